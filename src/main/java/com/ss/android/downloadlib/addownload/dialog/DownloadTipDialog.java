package com.ss.android.downloadlib.addownload.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.ss.android.download.api.model.DownloadAlertDialogInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.callback.ConfirmCallback;
import com.ss.android.downloadlib.addownload.callback.DownloadCallback;
import com.ss.android.downloadlib.addownload.callback.WifiReserveCallback;
import com.ss.android.downloadlib.addownload.p.DeleteCallback;

/**
 * A tip shown by the delegate activity through the host's DownloadProvider: its button runs the
 * primary answer, an optional second button deletes the download, and a cancel gives the primary
 * refusal.
 */
public class DownloadTipDialog {

    public static class Builder {
        private final Activity activity;
        private final DownloadAlertDialogInfo.Builder info;
        private boolean hasButtonText;
        private Runnable onPrimary;
        private Runnable onRefuse;
        private DeleteCallback secondary;

        public Builder(Activity activity) {
            this.activity = activity;
            info = new DownloadAlertDialogInfo.Builder(activity);
        }

        public Builder setCancelable(boolean cancelable) {
            info.setCancelable(cancelable);
            return this;
        }

        public Builder setTitle(String title) {
            info.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            info.setMessage(message);
            return this;
        }

        public Builder setButtonText(String text) {
            info.setPositiveText(text);
            hasButtonText = text != null;
            return this;
        }

        public Builder setSecondaryText(String text) {
            info.setNegativeText(text);
            return this;
        }

        public Builder setPrimaryCallback(final DownloadCallback callback) {
            onPrimary = callback::onPositive;
            onRefuse = callback::onNegative;
            return this;
        }

        public Builder setPrimaryCallback(final ConfirmCallback callback) {
            onPrimary = callback::onContinue;
            onRefuse = callback::onCancel;
            return this;
        }

        public Builder setPrimaryCallback(final WifiReserveCallback callback) {
            onPrimary = callback::onPauseReserve;
            onRefuse = callback::onCancelReserve;
            return this;
        }

        public Builder setSecondaryCallback(DeleteCallback callback) {
            secondary = callback;
            return this;
        }

        public Dialog build() {
            // A tip always has its button: without a text of its own it says OK.
            if (!hasButtonText) {
                info.setPositiveText(activity.getString(android.R.string.ok));
            }
            info.setListener(new DownloadAlertDialogInfo.OnDialogClickListener() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    dialog.dismiss();
                    if (onPrimary != null) {
                        onPrimary.run();
                    }
                }

                @Override
                public void onNegativeClick(DialogInterface dialog) {
                    dialog.dismiss();
                    if (secondary != null) {
                        secondary.delete();
                    }
                }

                @Override
                public void onCancel(DialogInterface dialog) {
                    if (onRefuse != null) {
                        onRefuse.run();
                    }
                }
            });
            return DownloadGlobals.getDownloadProvider().createDialog(info.build());
        }
    }
}
