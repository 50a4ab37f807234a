package com.ss.android.download.api.config;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DownloadAlertDialogInfo;

/** The host's UI for the layer: toasts and dialogs (DefaultDownloadProvider is used while the host sets none). */
public interface DownloadProvider {
    /** Shows a short message of the given kind about a download. */
    void showToast(int type, Context context, DownloadModel model, String message, Drawable icon, int duration);

    /** Builds the dialog without showing it. */
    Dialog createDialog(DownloadAlertDialogInfo info);

    /** Builds and shows the dialog. */
    Dialog showAlertDialog(DownloadAlertDialogInfo info);
}
