package com.ss.android.socialbase.appdownloader.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ss.android.socialbase.appdownloader.depend.DialogBuilder;
import com.ss.android.socialbase.appdownloader.depend.DownloadDialog;

/** The dialogs of the install and delete flows as plain system alert dialogs. */
public class DefaultDialogBuilder implements DialogBuilder {
    private final AlertDialog.Builder builder;
    private DialogInterface.OnCancelListener cancelListener;
    private boolean canceledOnTouchOutside = true;

    public DefaultDialogBuilder(Activity activity) {
        this.builder = new AlertDialog.Builder(activity);
    }

    @Override
    public DialogBuilder setTitle(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    @Override
    public DialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    @Override
    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(textId, listener);
        return this;
    }

    @Override
    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    @Override
    public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
        this.cancelListener = listener;
        return this;
    }

    @Override
    public DialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
        return this;
    }

    @Override
    public DownloadDialog create() {
        final AlertDialog dialog = builder.create();
        dialog.setOnCancelListener(cancelListener);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return new DownloadDialog() {
            @Override
            public boolean isShowing() {
                return dialog.isShowing();
            }

            @Override
            public void show() {
                dialog.show();
            }
        };
    }
}
