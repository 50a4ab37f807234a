/*
 * Stand-in for the ad SDK's splash base activity (com.uniadsdk.ui.BaseActivity); the ad SDK is not
 * part of this source. On create it asks the subclass to show its splash; goToMainAcivity (sic,
 * the callers' spelling) opens the game's activity and closes the splash.
 */
package com.uniadsdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showSplash();
    }

    public void showSplash() {
    }

    public void goToMainAcivity(Activity activity, Class<?> mainActivity) {
        activity.startActivity(new Intent(activity, mainActivity));
        activity.finish();
    }
}
