/*
 * Reports each reserve-wifi status change of a download as an event, attaching both status values
 * to the ad record found for that download.
 */
package com.ss.android.downloadlib.addownload;

import com.common.decrypt_string;
import com.ss.android.downloadad.api.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.matching.DownloadModelCache;
import com.ss.android.downloadlib.db.DownloadEventSender;
import com.ss.android.socialbase.downloader.downloader.ReserveWifiStatusListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadStateReporter implements ReserveWifiStatusListener {
   @Override
   public void onStatusChanged(DownloadInfo info, int firstValue, int secondValue) {
      AdDownloadInfo adInfo = DownloadModelCache.getInstance().findByDownloadInfo(info);
      JSONObject extra = new JSONObject();
      String key = decrypt_string.decrypt(new int[]{60131, 145, 134, 144, 134, 145, 149, 134, 188, 148, 138, 133, 138, 188, 144, 140, 150, 145, 128, 134});

      // The second value is put first. If that put throws, the first value is skipped and the
      // trace is printed, but the event is still sent.
      putDone: {
         JSONException error;
         putFailed: {
            try {
               extra.putOpt(key, secondValue);
            } catch (JSONException e) {
               error = e;
               break putFailed;
            }

            key = decrypt_string.decrypt(new int[]{38008, 10, 29, 11, 29, 10, 14, 29, 39, 15, 17, 30, 17, 39, 11, 12, 25, 12, 13, 11});

            try {
               extra.putOpt(key, firstValue);
               break putDone;
            } catch (JSONException e) {
               error = e;
            }
         }

         error.printStackTrace();
      }

      DownloadEventSender.getInstance().sendEventWithExtra(decrypt_string.decrypt(new int[]{53438, 206, 223, 203, 205, 219, 225, 204, 219, 205, 219, 204, 200, 219, 225, 201, 215, 216, 215}), extra, adInfo);
   }
}
