package com.bytedance.sdk.openadsdk.bridge.ad.splash.listener;

/** The app's listener for the splash ad's follow-up card: the app hands it in (setSplashCardListener). */
public interface SplashCardListener {
}
