package com.valtevio.rhsdk.verify.interfaces;

/**
 * What the web page's payment is handed to when the player comes back from it; WebViewActivity
 * keeps one (setGoPay / getGoPay).
 */
public interface IPayStateByGone {
}
