package com.bytedance.sdk.openadsdk.core.feedback.action;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.action.click.handler.webpage.WebPageOpener;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.video.playback2.PlaybackState;
import com.common.decrypt_string;

import java.util.Map;

/**
 * Plays a clicked video ad on: opens the ad's page (the video page where the ad and the click let
 * it) and hands the video's state on with the click.
 */
public class PlayStateHelper {
    private final ShowConfig showConfig;

    public PlayStateHelper(ShowConfig showConfig) {
        this.showConfig = showConfig;
    }

    /**
     * Opens the clicked ad's page through WebPageOpener: the click's parameters go with it, the
     * click is reported to the page when reportEnabled, and the video page may be chosen when
     * fromVideo (the click was on the playing video). A live ad's page is the playable page when
     * playable. Returns whether a page was started.
     */
    public boolean tryPlay(Map<String, Object> clickArea, boolean playable, String sourceTag, boolean fromVideo,
                           boolean reportEnabled, boolean forceVideo) {
        AdModel ad = showConfig.getNativeModel();
        if (ad == null) {
            return false;
        }
        Context context = showConfig.getContext() != null ? showConfig.getContext() : SdkContext.getContext();
        String tag = sourceTag != null ? sourceTag : showConfig.getStateTag();
        WebPageOpener opener = new WebPageOpener(ad, context, tag, tag == null ? -1 : SdkUtils2.getTypeFromString(tag));
        opener.setPlayable(playable && ad.isAdPlayable());
        opener.setOpenFlag(fromVideo);
        opener.setReportEnabled(reportEnabled);
        opener.setForceVideo(forceVideo);
        fillPlayInfo(clickArea);
        opener.setExtras(clickArea);
        return opener.handle(clickArea);
    }

    /**
     * Writes the video's play state into the caller's runtime parameters (ShowConfig.setExtras) as
     * the page's video state JSON (ProcessState, under the key WebPageOpener hands it on with):
     * active while playing, the position as its duration.
     */
    public void fillPlayInfo() {
        fillPlayInfo(showConfig.getExtras());
    }

    /** VideoClickHandler's name for writing the video's play state into the click's parameters before tryPlay. */
    public void appendCacheInfo(AdModel ad, Map<String, Object> clickArea) {
        fillPlayInfo(clickArea);
    }

    private void fillPlayInfo(Map<String, Object> target) {
        PlaybackState playback = showConfig.getPlaybackState();
        if (target == null || playback == null) {
            return;
        }
        ProcessState state = new ProcessState().setActive(playback.isPlaying()).setDuration(playback.getPosition());
        target.put(decrypt_string.decrypt(new int[]{46866, 127, 103, 126, 102, 123, 77, 98, 96, 125, 113, 119, 97, 97, 77, 118, 115, 102, 115}), state.toJson().toString());
    }
}
