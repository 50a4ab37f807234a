/*
 * Adapts the downloader's DialogBuilder interface onto DownloadAlertDialogInfo.Builder. Each
 * setter either records text, resolving string resource ids through the given activity, or stores
 * a listener in a field. create combines the stored listeners into one OnDialogClickListener,
 * fixes the dialog type, builds the info and asks the globally configured download provider for a
 * Dialog. It wraps that Dialog in DialogHolder, which shows it at once. Text set after create is
 * not in the built info. Listeners are read from the fields at click time, so a listener replaced
 * later still takes effect.
 */
package com.ss.android.downloadlib.download;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.common.decrypt_string;
import com.ss.android.download.api.model.DownloadAlertDialogInfo;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.jump.AdLog;
import com.ss.android.socialbase.appdownloader.depend.DialogBuilder;
import com.ss.android.socialbase.appdownloader.depend.DownloadDialog;
import com.ss.android.socialbase.appdownloader.depend.ReflectionNames;

public class DownloadDialogFactory implements ReflectionNames {

    /**
     * This is the log tag passed to AdLog in create.
     */
    private static String TAG = "av";

    @Override
    public DialogBuilder createDialogBuilder(Activity context) {
        // Every call returns a fresh anonymous builder, so no state is shared between dialogs.
        return new DialogBuilder() {
            private DownloadAlertDialogInfo.Builder builder;
            private DialogInterface.OnClickListener positiveListener;
            private DialogInterface.OnClickListener negativeListener;
            private DialogInterface.OnCancelListener cancelListener;

            {
                // The instance initializer runs before any setter can be called, so builder is
                // never null in the methods below. It captures the method's context parameter.
                builder = new DownloadAlertDialogInfo.Builder(context);
            }

            @Override
            public DialogBuilder setTitle(int i) {
                // The int is a string resource id resolved through the activity's resources. An
                // unknown id makes Android's getString throw Resources.NotFoundException.
                builder.setTitle(context.getResources().getString(i));
                return this;
            }

            @Override
            public DialogBuilder setMessage(String str) {
                builder.setMessage(str);
                return this;
            }

            @Override
            public DialogBuilder setPositiveButton(int i, DialogInterface.OnClickListener onClickListener) {
                builder.setPositiveText(context.getResources().getString(i));
                this.positiveListener = onClickListener;
                return this;
            }

            @Override
            public DialogBuilder setNegativeButton(int i, DialogInterface.OnClickListener onClickListener) {
                builder.setNegativeText(context.getResources().getString(i));
                this.negativeListener = onClickListener;
                return this;
            }

            @Override
            public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
                // The cancel listener is not passed to the builder. It is only stored here and
                // called from the combined listener's onCancel.
                this.cancelListener = onCancelListener;
                return this;
            }

            @Override
            public DialogBuilder setCanceledOnTouchOutside(boolean cancelable) {
                // The flag is forwarded as the builder's cancelable setting.
                builder.setCancelable(cancelable);
                return this;
            }

            @Override
            public DownloadDialog create() {
                // The listener is installed only here, at build time, which is why the setters
                // just store their callbacks in fields.
                builder.setListener(new DownloadAlertDialogInfo.OnDialogClickListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialogInterface) {
                        if (positiveListener != null) {
                            // -1 and -2 equal Android's DialogInterface.BUTTON_POSITIVE and
                            // BUTTON_NEGATIVE, so callers written against AlertDialog receive the
                            // button values they expect.
                            positiveListener.onClick(dialogInterface, -1);
                        }
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialogInterface) {
                        if (negativeListener != null) {
                            negativeListener.onClick(dialogInterface, -2);
                        }
                    }

                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // The cancel callback is skipped for a null dialog interface, so callers
                        // never receive null.
                        if (cancelListener != null && dialogInterface != null) {
                            cancelListener.onCancel(dialogInterface);
                        }
                    }
                });
                AdLog.log(TAG, decrypt_string.decrypt(new int[]{43057,86,84,69,101,89,84,92,84,85,112,93,84,67,69,117,93,86,115,68,88,93,85,84,67}), null);
                // Every dialog built by this factory carries the fixed type 3.
                builder.setDialogType(3);
                // If the provider returns null, DialogHolder keeps a null dialog: show does
                // nothing and isShowing returns false.
                Dialog dialog = DownloadGlobals.getDownloadProvider().createDialog(builder.build());
                return new DialogHolder(dialog);
            }
        };
    }

    /**
     * The constructor shows the dialog at once. show shows it again, and
     * isShowing reports whether it is showing.
     */
    public static class DialogHolder implements DownloadDialog {

        private Dialog dialog;

        /**
         * Showing from the constructor means create displays the dialog without a separate show
         * call.
         */
        public DialogHolder(Dialog dialog) {
            if (dialog != null) {
                this.dialog = dialog;
                show();
            }
        }

        @Override
        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }

        @Override
        public boolean isShowing() {
            if (dialog != null) {
                return dialog.isShowing();
            }
            return false;
        }
    }
}
