package com.ss.android.download.api.impl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.ss.android.download.api.config.DownloadProvider;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DownloadAlertDialogInfo;

/** The provider used while the host has set none: plain toasts and plain alert dialogs. */
public class DefaultDownloadProvider implements DownloadProvider {

    @Override
    public void showToast(int type, Context context, DownloadModel model, String message, Drawable icon, int duration) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Dialog createDialog(final DownloadAlertDialogInfo info) {
        if (info == null || info.context == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(info.context)
                .setTitle(info.title)
                .setMessage(info.message)
                .setIcon(info.icon)
                .setCancelable(info.cancelable);
        if (info.positiveText != null) {
            builder.setPositiveButton(info.positiveText, (dialog, which) -> {
                if (info.listener != null) {
                    info.listener.onPositiveClick(dialog);
                }
            });
        }
        if (info.negativeText != null) {
            builder.setNegativeButton(info.negativeText, (dialog, which) -> {
                if (info.listener != null) {
                    info.listener.onNegativeClick(dialog);
                }
            });
        }
        builder.setOnCancelListener((DialogInterface dialog) -> {
            if (info.listener != null) {
                info.listener.onCancel(dialog);
            }
        });
        return builder.create();
    }

    @Override
    public Dialog showAlertDialog(DownloadAlertDialogInfo info) {
        Dialog dialog = createDialog(info);
        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }
}
