package com.unity3d.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.common.decrypt_string;

final class VolumeObserverRegistry {
  private final Context context;
  private final AudioManager audioManager;
  private TemplateUtils observer;

  /**
   * Creates a VolumeObserverRegistry instance.
   * 
   * @param context Context that is used to register content observer.
   */
  public VolumeObserverRegistry(Context context) {
    this.context = context;
    audioManager = (AudioManager) context.getSystemService(
        decrypt_string.decrypt(new int[]{56451, 226, 246, 231, 234, 236}));
  }

  /**
   * Unregisters previously registered content observer.
   */
  public final void unregisterObserver() {
    // The field is cleared afterwards, so a repeated call does nothing.
    if (observer != null) {
      context.getContentResolver().unregisterContentObserver(observer);
      observer = null;
    }
  }

  /**
   * Registers a content observer on the system settings that notifies the callback.
   *
   * @param callback Callback that the observer notifies.
   */
  public final void registerObserver(VolumeChangeListener callback) {
    // Call unregisterObserver before registering again; the field keeps only the latest observer.
    // Notifications run on the main looper.
    observer = new TemplateUtils(new Handler(Looper.getMainLooper()), audioManager, callback);
    // With notifyForDescendants true, a change to any single system setting reaches the observer.
    context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);
  }
}
