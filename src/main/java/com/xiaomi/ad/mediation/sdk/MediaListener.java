package com.xiaomi.ad.mediation.sdk;

/** Hears what a template's media shows: the countdown text and the sound state. */
public interface MediaListener {
    /** type 0 is the skip countdown; isFinish when it ran out. */
    void onTextUpdate(CharSequence text, int remainder, int type, boolean isFinish);

    void setSoundMute(boolean isMute);
}
