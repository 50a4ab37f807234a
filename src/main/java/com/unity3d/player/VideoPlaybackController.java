/*
 * Lets a calling thread show a video on the UI thread and block until playback signals an outcome.
 * lock guards the shared fields. showVideoPlayer sets up state and posts a setup task, then drops
 * the lock and waits on frameSemaphore. Afterwards it posts a cleanup task and then either an
 * abort or a resume task. Pause and resume act on the current view while holding the lock.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;

import com.common.decrypt_string;

import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.ReentrantLock;

final class VideoPlaybackController {
  VideoPlayerListener listener;
  VideoPlayerView videoPlayer;
  UnityPlayer player = null;
  Context context = null;
  final Semaphore frameSemaphore = new Semaphore(0);
  final ReentrantLock lock = new ReentrantLock();
  /**
   * Starts at 2 and is reset to 2 before each show. The show counts as successful only if
   * something changes it before the semaphore is released.
   */
  int playbackState = 2;
  boolean isPlaying = false;
  /**
   * Records whether the view was already paused when pausePlayback ran, so resumePlayback does not
   * restart a video that was paused before.
   */
  private boolean wasPaused = false;

  VideoPlaybackController(UnityPlayer unityPlayer) {
    videoPlayer = null;
    player = unityPlayer;
  }

  public final void updateVideoLayout() {
    lock.lock();
    VideoPlayerView videoPlayer = this.videoPlayer;
    if (videoPlayer != null) {
      videoPlayer.updateVideoLayout();
    }

    lock.unlock();
  }

  public final boolean showVideoPlayer(
      Context context, String fileName, int backgroundColor, int controlMode, int scalingMode, boolean isUrl,
      long offset, long length, VideoPlayerListener listener) {
    boolean success = false;
    lock.lock();
    this.listener = listener;
    this.context = context;
    // Drain outstanding permits so that acquire() blocks until a playback event occurs.
    frameSemaphore.drainPermits();
    playbackState = 2;
    runOnUiThread(new VideoSetupTask(this, fileName, backgroundColor, controlMode, scalingMode, isUrl, offset,
        length));
    try {
      // The lock is released before waiting so other threads can take it and update playbackState
      // while this thread blocks.
      lock.unlock();
      frameSemaphore.acquire();
      lock.lock();
      if (playbackState != 2) {
        success = true;
      }
    } catch (InterruptedException e) {
      // Re-taking the lock on interruption keeps the final unlock balanced.
      lock.lock();
      success = false;
    }

    runOnUiThread(new VideoCleanupTask(this));
    // State 2 after waking means failure and an abort; state 3 succeeds but still aborts. Any
    // other state resumes.
    runOnUiThread(
        !success || playbackState == 3 ? ((Runnable) (new VideoAbortTask(this)))
            : ((Runnable) (new VideoResumeTask(this))));
    lock.unlock();
    return success;
  }

  public final void pausePlayback() {
    lock.lock();
    if (videoPlayer != null) {
      // In state 0, preparation is cancelled instead of pausing.
      if (playbackState == 0) {
        videoPlayer.cancelOnPrepare();
      } else {
        // wasPaused is updated only while isPlaying; the view is paused only if it was not already
        // paused.
        if (isPlaying && !(wasPaused = videoPlayer.isPaused())) {
          videoPlayer.pause();
        }
      }
    }
    lock.unlock();
  }

  public final void resumePlayback() {
    lock.lock();
    if (videoPlayer != null && isPlaying && !wasPaused) {
      videoPlayer.start();
    }

    lock.unlock();
  }

  protected void runOnUiThread(final Runnable runnable) {
    Context context = this.context;
    // Tasks run only with an Activity context; otherwise the task is dropped and a priority 5 log
    // entry is written.
    if (context instanceof Activity) {
      ((Activity) context).runOnUiThread(runnable);
    } else {
      UnityLog.Log(5, decrypt_string.decrypt(new int[]{56230, 232, 201, 210, 134, 212, 211, 200, 200, 207, 200, 193,
          134, 192, 212, 201, 203, 134, 199, 200, 134, 231, 197, 210, 207, 208, 207, 210, 223, 157, 134, 239, 193,
          200, 201, 212, 207, 200, 193, 134, 195, 222, 195, 197, 211, 210, 207, 201, 200, 134, 212, 195, 215,
          211, 195, 213, 210, 136, 136, 136}));
    }
  }
}
