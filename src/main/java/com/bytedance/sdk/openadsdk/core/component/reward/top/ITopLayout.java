package com.bytedance.sdk.openadsdk.core.component.reward.top;

import android.view.View;

/** The reward screen's top bar as the top controller drives it. */
public interface ITopLayout {

    void setVisible(boolean visible);

    void setShowDislike(boolean show);

    void setDislikeLeft(boolean left);

    void setSoundMute(boolean mute);

    void setShowSound(boolean show);

    void setShowBack(boolean show);

    /**
     * The skip/close control: close (true) or skip, its countdown text and sub text (null keeps
     * none), whether a tap acts, and whether its arrow/close mark shows.
     */
    void showDialog(boolean close, String text, String subText, boolean clickable, boolean showMark);

    void showTop();

    void dismissTop();

    /** Back on screen: the bar shows again as it was. */
    void resume();

    View getCloseButton();

    boolean getSkipOrCloseVisible();

    void setListener(TopListener listener);

    void setShowAgain(boolean show);

    void setPlayAgainEntranceText(String text);

    void setSkipVisible(boolean visible);

    void setCloseClickable(boolean clickable);

    /** The bar's progress line (the app download's state). */
    void setProgressVisible(boolean visible);

    void setDownloadState(boolean finished);
}
