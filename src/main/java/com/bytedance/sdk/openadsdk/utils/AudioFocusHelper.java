/*
 * Requests and releases transient audio focus for media playback, but only when the SDK settings
 * enable it at construction time. The constructor reads that setting once. When it is on, the
 * constructor builds a listener that only logs focus changes and looks up the system audio
 * service; otherwise both stay null. Call requestFocus before abandonFocus: on API 26 and up,
 * abandonFocus hands back the request object that requestFocus built.
 */
package com.bytedance.sdk.openadsdk.utils;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

public class AudioFocusHelper {

     private AudioFocusRequest focusRequest;
     private AudioAttributes audioAttributes;
     /**
      * Fixed at construction. When false, both public methods return early without touching the
      * audio service.
      */
     private boolean enabled = false;
     private AudioManager.OnAudioFocusChangeListener focusListener;
     private AudioManager audioManager;

     public AudioFocusHelper() {
        enabled = SdkContext.getSettings().isAudioFocusEnabled();
         if (enabled) {
             focusListener = new AudioManager.OnAudioFocusChangeListener() {
                 @Override
                 public void onAudioFocusChange(int i) {
                     Logger2.log(decrypt_string.decrypt(new int[]{31695, 183, 174, 186, 171, 169, 245}) + i);
                 }
             };
             audioManager = (AudioManager) SdkContext.getContext().getSystemService(decrypt_string.decrypt(new int[]{
                 55332, 69, 81, 64, 77, 75
             })
             );
         }
    }


     public int requestFocus() {
        if (!enabled) {
            return -1;
        }
         // The attributes are only built on API 21 and up, and they are only read on the API 26+
         // branch below.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
        }

         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Because delayed gain is accepted, the result can also be the platform's
            // delayed-grant code, not only granted or failed.
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setWillPauseWhenDucked(true)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(focusListener)
                    .setAudioAttributes(audioAttributes)
                    .build();
             if (audioManager != null) {
                 return audioManager.requestAudioFocus(focusRequest);
             }
        } else if (audioManager != null) {
            return audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        // -1 means the feature is off or the audio service lookup gave null. It lies outside the
        // platform's own request result codes.
        return -1;
    }

     public void abandonFocus() {
        if (!enabled) {
            return;
        }

         // On API 26+ this passes the request from the last requestFocus call; if none was made,
         // focusRequest is still null.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
             if (audioManager != null) {
                 audioManager.abandonAudioFocusRequest(focusRequest);
             }
         } else if (audioManager != null) {
             audioManager.abandonAudioFocus(focusListener);
         }
     }

}
