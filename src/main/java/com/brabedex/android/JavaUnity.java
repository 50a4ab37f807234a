package com.brabedex.android;

import com.unity3d.player.UnityPlayer;

/**
 * Java-to-game bridge: tells the game's scripts how a rewarded ad ended, through the engine's
 * message call to the game object of this bridge.
 */
public class JavaUnity {
    static final String GAME_OBJECT = "JavaUnity";

    public static void RewardCallBackSeccess() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "RewardCallBackSeccess", "");
    }

    public static void RewardCallBackFail() {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "RewardCallBackFail", "");
    }
}
