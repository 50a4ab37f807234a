package com.valtevio.rhsdk.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asked again when the user went on without ticking the agreement: agreeing tells the listener,
 * reading opens the protocol page, declining closes the game's activity.
 */
public class YDProtocolDialog {

    public static void showDialog(final Activity context, final String protocolUrl, final IProtocolListener listener) {
        new AlertDialog.Builder(context).setCancelable(false)
                .setMessage("Please agree to the privacy policy to go on.")
                .setPositiveButton("Agree", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onAgreed();
                        }
                    }
                })
                .setNeutralButton("Read", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        YDProtocolActivity.showProtocol(context, protocolUrl, null);
                        showDialog(context, protocolUrl, listener);
                    }
                })
                .setNegativeButton("Decline", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.finish();
                    }
                }).show();
    }
}
