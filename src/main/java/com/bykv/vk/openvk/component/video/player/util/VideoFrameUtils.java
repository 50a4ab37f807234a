/*
 * Grabs one frame of a video at a given time off the main thread and hands the Bitmap to a
 * callback. extractFrame starts a new FrameTask, whose doInBackground calls retrieveFrame on a
 * worker thread. Its onPostExecute then passes the result to deliverFrame on the UI thread, which
 * calls onFrameLoaded.
 */
package com.bykv.vk.openvk.component.video.player.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.bykv.vk.openvk.component.video.api.util.Logger2;
import com.common.decrypt_string;

import java.util.HashMap;

/**
 * 获取视频某一帧的工具类
 */
public class VideoFrameUtils {

  public static class FrameTask extends android.os.AsyncTask {

    private FrameCallback callback;
    private long timeMs = 0L;
    public FrameTask(FrameCallback callback, long timeMs) {
      this.callback = callback;
      this.timeMs = timeMs;
    }

    @Override
    protected Object doInBackground(Object[] params) {
      // This cast holds because extractFrame passes its source inside a String array.
      return retrieveFrame((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
      deliverFrame((Bitmap) result);
    }

    protected Bitmap retrieveFrame(String... params) {
      Bitmap frame = null;
      try {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // Only the first parameter is used. A timeMs of 1500 becomes 1500000 microseconds in the
        // getFrameAtTime call below, and OPTION_CLOSEST returns the frame nearest that time rather
        // than the nearest key frame.
        String videoSource = params[0];
        // Sources that start with the prefix from decrypt_string use the overload that takes a
        // header map, here empty; all others use the plain path overload.
        if (videoSource.startsWith(decrypt_string.decrypt(new int[] { 41849, 17, 13, 13, 9 }))) {
          mediaMetadataRetriever.setDataSource(videoSource, new HashMap<String, String>());
        } else {
          mediaMetadataRetriever.setDataSource(videoSource);
        }
        //直接获取需要显示的帧
        frame =
            mediaMetadataRetriever.getFrameAtTime(
                timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
        mediaMetadataRetriever.release();
      } catch (Throwable throwable) {
        Logger2.error(decrypt_string.decrypt(new int[] {
                13155, 46, 6, 7, 10, 2, 54, 23, 10, 15, 16 }), decrypt_string.decrypt(new int[] {
                24560, 189, 149, 148, 153, 145, 165, 132, 153, 156, 131, 208, 148, 159, 185, 158,
                178, 145, 147, 155, 151, 130, 159, 133, 158, 148, 208, 202, 208 }), throwable);
      }
      // On any failure the error is logged and null comes back, so a callback must handle a null
      // Bitmap.
      return frame;
    }

    protected void deliverFrame(Bitmap bitmap) {
      super.onPostExecute(bitmap);
      // With no callback, the frame is simply dropped.
      if (null != callback) {
        callback.onFrameLoaded(bitmap);
      }
    }
  }


  public static void extractFrame(long timeMs, String videoSource, FrameCallback callback) {
    FrameTask task = new FrameTask(callback, timeMs);
    // A fresh task is made on every call, since an AsyncTask can be executed only once.
    task.execute(new String[] {videoSource});
  }

  public interface FrameCallback {

    void onFrameLoaded(Bitmap bitmap);
  }
}
