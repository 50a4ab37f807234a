package com.ss.android.socialbase.appdownloader.depend;

import android.content.Context;
import androidx.core.app.NotificationCompat;

/** Lets the app build the notification of a download. */
public interface DownloadConfig {
    NotificationCompat.Builder createNotificationBuilder(Context context, String channelId);
}
