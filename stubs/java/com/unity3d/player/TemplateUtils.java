/*
 * Stand-in for the engine's volume observer (com.unity3d.player.TemplateUtils, not in this source):
 * on a settings change it reads the music stream's volume and tells the callback when it changed.
 */
package com.unity3d.player;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

final class TemplateUtils extends ContentObserver {
    private final AudioManager audioManager;
    private final VolumeChangeListener callback;
    private int volume = -1;

    TemplateUtils(Handler handler, AudioManager audioManager, VolumeChangeListener callback) {
        super(handler);
        this.audioManager = audioManager;
        this.callback = callback;
    }

    @Override
    public void onChange(boolean selfChange) {
        int now = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (now != volume) {
            volume = now;
            callback.onVolumeChanged(now);
        }
    }
}
