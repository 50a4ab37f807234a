package com.brabedex.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.gms.Docking;

/**
 * Reward dialog of the game: offers the reward of the given amount for watching a rewarded video.
 * Accepting plays the video (the reward reaches the game when it closes); declining only closes
 * the dialog.
 */
public class GameRwDialog2 {

    public static AlertDialog show(Activity activity, String message, int amount, boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("+" + amount)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Docking.ShowRewardVideo();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
        return dialog;
    }
}
