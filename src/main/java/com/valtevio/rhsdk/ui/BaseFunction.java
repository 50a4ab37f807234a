/*
 * Helpers for one shared indeterminate progress dialog and two alert dialogs with fixed texts. The
 * progress dialog lives in loadingActivity across calls. showProgressDialog creates it or reuses
 * it for the top-level activity. hideProgressDialog cancels and dismisses it but keeps the object,
 * while isShowingHideProgressDialog dismisses it and drops the reference so the next show builds a
 * new one. Exceptions in these three methods are logged, not rethrown.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

public class BaseFunction {

    public BaseFunction baseFunction;
    /**
     * Null until the first show, and null again after isShowingHideProgressDialog closes a visible
     * dialog.
     */
    private ProgressDialog loadingActivity = null;

    public void showProgressDialog(Activity activity,
                                   final String msg) {
        if (activity == null) {
            return;
        }
        try {
            Activity temp = activity;
            // Walks up getParent to the outermost activity and attaches the dialog there. For an
            // activity with no parent, temp stays the argument.
            while (null != temp.getParent())
                temp = temp.getParent();
            // The dialog is built once per top-level activity and reused while calls come from
            // that same activity.
            if (loadingActivity == null || loadingActivity.getOwnerActivity() != temp) {
                loadingActivity = new ProgressDialog(temp);
                loadingActivity.setOwnerActivity(temp);
            }
            // If the dialog is already showing, the call does nothing, so a second call with a
            // different msg leaves the old message on screen.
            if (!loadingActivity.isShowing()) {
                loadingActivity.setIndeterminate(true);
                // The user can cancel with the back key. The cancel listener is empty, so
                // cancelling only closes the dialog, and loadingActivity still holds it.
                loadingActivity.setCancelable(true);
                loadingActivity.setMessage(msg);
                loadingActivity.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                loadingActivity.show();
            }
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{1473,133,168,160,173,174,166,225,164,179,179,174,179,251}) + e.getMessage());
        }
    }


    /**
     * The activity argument is not used. The shared dialog is hidden no matter which activity it
     * belongs to.
     */
    public void hideProgressDialog(Activity activity) {

        try {
            if(loadingActivity==null){
                return;
            }
            if (loadingActivity.isShowing()) {
                // cancel also fires the empty cancel listener before dismiss runs. The object is
                // kept, so a later show on the same top-level activity reuses it.
                loadingActivity.cancel();
                loadingActivity.dismiss();
            }

        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{8303,43,6,14,3,0,8,79,10,29,29,0,29,85}) + e.getMessage());
        }
    }



    public void isShowingHideProgressDialog() {
        try {
            if(loadingActivity==null){
                return;
            }
            if (loadingActivity.isShowing()) {
                loadingActivity.dismiss();
                // The reference is cleared only when the dialog was visible. A dialog that is
                // already hidden stays cached.
                loadingActivity = null;
            }

        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{36611,71,106,98,111,108,100,35,102,113,113,108,113,57}) + e.getMessage());
        }
    }


    /**
     * Both alert variants show fixed decrypted title, message and button labels. This one passes
     * the caller's listeners to the positive and neutral buttons.
     */
    public void showAlertDialog(Activity context,
                                DialogInterface.OnClickListener positiveListener,
                                DialogInterface.OnClickListener neutralListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(decrypt_string.decrypt(new int[]{54772,83444,99342,109978,89680}));
        builder.setMessage(decrypt_string.decrypt(new int[]{26561,76282,79533,104653,70769,78057,124953,66088,104653,126528,76236,126528,79436,70760,76225,75995,104670}));
        builder.setCancelable(true);
        builder.setPositiveButton(decrypt_string.decrypt(new int[]{33177,121060,120254,97941,118804,127536,118681,118403}), positiveListener);
        builder.setNeutralButton(decrypt_string.decrypt(new int[]{39858,120255,70195,91326,129443,70195,68530,117320}), neutralListener);
        builder.show();
    }


    public void showAlertDialog(Activity context,
                                DialogInterface.OnClickListener neutralListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(decrypt_string.decrypt(new int[]{40418,69090,117784,124300,71238}));
        builder.setMessage(decrypt_string.decrypt(new int[]{48629,127950,126105,82681,118341,125661,78381,120860,82681,78964,127992,78964,126072,118364,127989,127727,82666}));
        builder.setCancelable(true);
        // The positive button gets a no-op listener, so tapping it only closes the dialog.
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        };
        builder.setPositiveButton(decrypt_string.decrypt(new int[]{13230,92883,92041,117922,90659,81927,97710,97460}), positiveListener);
        builder.setNeutralButton(decrypt_string.decrypt(new int[]{17138,68863,117619,114174,73955,117619,119538,70408}), neutralListener);
        builder.show();
    }

}
