package com.ss.android.socialbase.appdownloader.depend;

import android.content.DialogInterface;

/** Builds a dialog. */
public interface DialogBuilder {
    DialogBuilder setTitle(int titleId);

    DialogBuilder setMessage(String message);

    DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener);

    DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener);

    DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener);

    DialogBuilder setCanceledOnTouchOutside(boolean cancel);

    DownloadDialog create();
}
