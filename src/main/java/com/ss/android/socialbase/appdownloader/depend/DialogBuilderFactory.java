package com.ss.android.socialbase.appdownloader.depend;

import android.app.Activity;

/** Makes the dialogs of the install and delete flows. */
public interface DialogBuilderFactory {
    DialogBuilder createDialogBuilder(Activity activity);
}
