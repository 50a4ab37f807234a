package com.bytedance.sdk.openadsdk.core.ugeno.component.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.bytedance.sdk.openadsdk.core.multipro.state.ProcessState;
import com.xiaomi.ad.mediation.sdk.MediaListener;
import com.xiaomi.ad.mediation.sdk.gs;

/**
 * The template engine's video node ("Video", see com.xiaomi.ad.mediation.sdk.in): plays the video
 * its "src" prop names. In template mode it plays as soon as it has a source; the sound setting is
 * the player's volume, kept in the bound process state for the next page and told to the template's
 * media listener.
 */
public class VideoComponent extends gs<VideoView> {
    private MediaPlayer player;
    private String source;
    private boolean soundOn = true;
    private boolean templateMode;
    private ProcessState processState;
    private MediaListener mediaListener;
    private java.util.Map<String, Object> extraParams;

    public VideoComponent(Context context) {
        super(context);
    }

    @Override
    public View e() {
        VideoView view = new VideoView(yp_3);
        view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player = mp;
                applySound();
            }
        });
        return view;
    }

    @Override
    public gs.a p() {
        return new gs.b();
    }

    @Override
    public void ut() {
        super.ut();
        String src = attributes.get("src");
        if (src != null && !src.startsWith("${") && !src.equals(source)) {
            source = src;
            b_3.setVideoURI(Uri.parse(src));
            if (templateMode) b_3.start();
        }
    }

    public void setTemplateMode(boolean templateMode) {
        this.templateMode = templateMode;
        if (templateMode) resume();
    }

    /** The process state the sound setting is kept in. */
    public void bindProcessState(ProcessState state) {
        this.processState = state;
    }

    /** Who hears the node's sound state (the template's media listener). */
    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    public void setSoundOn(boolean on) {
        soundOn = on;
        applySound();
        if (processState != null) processState.setReady(on);
        if (mediaListener != null) mediaListener.setSoundMute(!on);
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    public boolean isMuted() {
        return !soundOn;
    }

    public void setMuted(boolean muted) {
        setSoundOn(!muted);
    }

    /** Plays the video (the list's bound video starts here). */
    public void play() {
        resume();
    }

    /** The template's play action: pauses a playing video, else plays it. */
    public void handleAction() {
        if (b_3.isPlaying()) pause();
        else resume();
    }

    /** The list view's click extras for this video (RecyclerVideoController hands them before it plays). */
    public void setExtraParams(java.util.Map<String, Object> extras) {
        this.extraParams = extras;
    }

    public void pause() {
        b_3.pause();
    }

    public void resume() {
        if (source != null) b_3.start();
    }

    /** The list's name of resume: an item coming on screen plays (RecyclerVideoController). */
    public void startPlay() {
        resume();
    }

    /** The list's name of stop: an item going off screen stops (RecyclerVideoController). */
    public void stopPlay() {
        stop();
    }

    /** Stops the video; it plays again from its source on resume. */
    public void stop() {
        b_3.stopPlayback();
        player = null;
        if (source != null) b_3.setVideoURI(android.net.Uri.parse(source));
    }

    private void applySound() {
        if (player == null) return;
        float volume = soundOn ? 1f : 0f;
        try {
            player.setVolume(volume, volume);
        } catch (IllegalStateException ignored) {
            // the player was released with its view
        }
    }
}
