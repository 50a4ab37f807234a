package com.valtevio.rhsdk;

/**
 * Listener that the game hands to YDUser.customInterface; YDUser only passes it on to the user
 * plugin, which declares its own answers.
 */
public interface CustomListener {
}
