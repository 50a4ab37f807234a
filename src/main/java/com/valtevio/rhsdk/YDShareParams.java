package com.valtevio.rhsdk;

/**
 * What the game shares through YDShare.share; YDShare only passes it on to the share plugin.
 */
public class YDShareParams {
}
