/*
 * Keeps a small in-memory cache of icon bitmaps keyed by a long id, and lets one waiting listener
 * per id receive the bitmap. loadBitmap returns the cached bitmap at once if it has one. Otherwise
 * it downloads the image on a background task, decodes it scaled toward a 60dp square, reports its
 * size as an event and stores it. A follow-up task then hands the cached value to the listener
 * that requestBitmap registered for that id.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.downloadlib.jump.AdEventUtils;
import com.ss.android.downloadlib.jump.TaskExecutor;
import com.ss.android.downloadlib.logging.ExceptionLogger;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.network.ResponseConnection;
import com.ss.android.socialbase.downloader.util.DownloadUtils;
import com.ss.android.socialbase.downloader.util.SizedCache;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BitmapCache extends SizedCache<Long, Bitmap> {

    /**
     * At most one listener per id; a later requestBitmap for the same id overwrites the earlier
     * one. Each listener is held softly and removed when delivered.
     */
    private final Map<Long, SoftReference<BitmapCallback>> pendingCallbacks = new HashMap<>();

    public static BitmapCache getInstance() {
        return InstanceHolder.instance;
    }

    private BitmapCache() {
        super(8, 8);
    }

    /**
     * Delivers immediately on a cache hit. Otherwise it parks the callback until loadBitmap
     * finishes for the same id, so loadBitmap must be called for that id or the callback never
     * fires.
     */
    public void requestBitmap(long id, BitmapCallback callback) {
        if (get(id) != null) {
            callback.onBitmapLoaded(get(id));
        } else {
            pendingCallbacks.put(id, new SoftReference<>(callback));
        }
    }

    public void loadBitmap(final long id, final long eventId, final String url) {
        // On a cache hit, any parked callback is delivered and no download occurs.
        if (get(id) != null) {
            SoftReference<BitmapCallback> cb = pendingCallbacks.remove(id);
            if (cb != null && cb.get() != null) {
                cb.get().onBitmapLoaded(get(id));
            }
            return;
        }
        // Without a URL there is nothing to fetch; status 12 is reported and any parked callback
        // stays waiting.
        if (TextUtils.isEmpty(url)) {
            ComplianceEvents.reportStatusById(12, eventId);
            return;
        }
        TaskExecutor.submit(new TaskExecutor.Task<Object, Object>() {
            @Override
            public Object run(Object o) {
                InputStream is = null;
                try {
                    ResponseConnection respConnection = DownloadManager.downloadWithRetry(true, 0, url, null);
                    if (respConnection == null) {
                        return null;
                    }
                    is = new BufferedInputStream(respConnection.getInputStream());
                    // Read the bounds first, then rewind and decode with a sample size
                    is.mark(Integer.MAX_VALUE);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The first pass reads only the image dimensions into outWidth and outHeight,
                    // without allocating pixel memory.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(is, null, options);
                    int width = options.outWidth;
                    int height = options.outHeight;
                    // The target is a square of 60dp converted to pixels for the current device.
                    int size = AdEventUtils.dpToPx(DownloadGlobals.getContext(), 60.0F);
                    options.inSampleSize = calcInSampleSize(size, size, options);
                    options.inJustDecodeBounds = false;
                    // Rewinds to the mark so the second decode sees the stream from the start;
                    // this works because mark was set with an unlimited read-ahead before the
                    // first pass.
                    is.reset();
                    Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                    JSONObject jo = new JSONObject();
                    try {
                        jo.putOpt(decrypt_string.decrypt(new int[]{5270, 226, 226, 242, 249, 225, 248, 250, 249, 247, 242, 243, 228, 201, 226, 239, 230, 243}), decrypt_string.decrypt(new int[]{29868, 192, 195, 205, 200, 243, 206, 197, 216, 193, 205, 220}));
                        jo.putOpt(decrypt_string.decrypt(new int[]{9068, 14, 1, 51, 3, 30, 5, 11, 5, 2, 13, 0, 51, 27}), width);
                        jo.putOpt(decrypt_string.decrypt(new int[]{61612, 206, 193, 243, 195, 222, 197, 203, 197, 194, 205, 192, 243, 196}), height);
                        // A byte count of -1 signals that the full decode returned no bitmap.
                        jo.putOpt(decrypt_string.decrypt(new int[]{3519, 221, 210, 224, 221, 198, 203, 218, 204}), bitmap == null ? -1 : bitmap.getByteCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DownloadEventSender.getInstance().sendEventWithExtraById(decrypt_string.decrypt(new int[]{52301, 57, 57, 41, 18, 61, 63, 40, 43, 18, 32, 34, 35, 36, 57, 34, 63}), jo, eventId);
                    // A bitmap is cached only on this path; any earlier exception skips put, so a
                    // later call will download again.
                    put(id, bitmap);
                } catch (Exception e) {
                    ExceptionLogger.getInstance().logError(e, decrypt_string.decrypt(new int[]{12648, 42, 1, 28, 5, 9, 24, 43, 9, 11, 0, 13, 72, 4, 7, 9, 12, 42, 1, 28, 5, 9, 24}));
                } finally {
                    // Runs on success or failure alike, so the stream is closed in both cases.
                    DownloadUtils.closeAll(is);
                }
                return null;
            }
        }, null).then(new TaskExecutor.Task<Object, Object>() {
            @Override
            public Object run(Object o) {
                // Delivers get(id), which may be null when the download or decode failed.
                SoftReference<BitmapCallback> cb = pendingCallbacks.remove(id);
                if (cb != null && cb.get() != null) {
                    cb.get().onBitmapLoaded(get(id));
                }
                return null;
            }
        }).start();
    }

    /**
     * Picks the smaller of the rounded width and height ratios. For example, a 400x250 image with
     * a 100x100 target gives round(4.0)=4 and round(2.5)=3, so the result is 3. A 90x120 image
     * gives round(0.9)=1 and round(1.2)=1, so the result is 1. If neither side exceeds the target,
     * the result stays 1.
     */
    private static int calcInSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        int inSampleSize = 1;

        if (options.outWidth > reqWidth || options.outHeight > reqHeight) {
            inSampleSize = Math.min(Math.round((float) options.outWidth / (float) reqWidth), Math.round((float) options.outHeight / (float) reqHeight));
        }
        return inSampleSize;
    }

    /**
     * Receives the cached bitmap for a requested id, either at once or after loading completes.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /**
     * Same lazy holder pattern as in AdDownloadHandler: the cache is created on the first
     * getInstance call.
     */
    public static class InstanceHolder {
        private static BitmapCache instance = new BitmapCache();
    }


}
