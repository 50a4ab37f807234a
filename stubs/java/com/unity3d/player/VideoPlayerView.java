/*
 * Stand-in for the engine's full-screen video player (com.unity3d.player.VideoPlayerView, not in
 * this source). No video is decoded here: a local file that exists counts as prepared, and play,
 * pause and cancel are states of the view.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.io.File;

final class VideoPlayerView extends View {
    final String fileName;
    final boolean prepared;
    private boolean paused;
    boolean playing;
    boolean cancelled;
    int layouts;

    VideoPlayerView(Context context, String fileName, int backgroundColor, boolean isUrl) {
        super(context);
        this.fileName = fileName;
        setBackgroundColor(backgroundColor);
        prepared = !isUrl && new File(fileName).isFile();
        Log.i("Unity", "video " + fileName + (prepared ? " prepared" : " cannot be opened"));
    }

    void updateVideoLayout() {
        layouts++;
    }

    void cancelOnPrepare() {
        cancelled = true;
    }

    boolean isPaused() {
        return paused;
    }

    void pause() {
        paused = true;
    }

    void start() {
        paused = false;
        playing = true;
    }
}
