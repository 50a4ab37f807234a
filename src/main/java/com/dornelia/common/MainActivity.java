/*
 * Unity activity that forwards each lifecycle event to YDSDK and YDUniAdSDK, reports touches to
 * the ad SDK, and plays background music from an asset through a static MediaPlayer shared by the
 * static start and stop methods. In onCreate, checkBgMusic copies a stored preference into the
 * static first flag, and onResume then starts music only when that flag is true. onPause and
 * onStop release the player and set it to null, so each later resume builds a fresh one. The back
 * key routes to exit on the main thread. The SDK listener acts only on result codes 4 and 5, which
 * it passes to AdManager as login reports.
 */
package com.dornelia.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.common.decrypt_string;
import com.google.android.gms.AdManager;
import com.google.android.gms.Docking;
import com.uniadsdk.plugin.YDUniAdSDK;
import com.unity3d.player.UnityPlayerActivity;
import com.valtevio.rhsdk.IYDActivitySDKListener;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.plugin.YDUser;
import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;

import java.io.IOException;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Static so the static music methods can use it without an activity; it is reassigned each
     * time a player is built.
     */
    private static AssetManager assetManager = null;
    /**
     * Shared player, where null means none is active and the next startMusic call builds a new one
     * from the asset.
     */
    private static MediaPlayer player;
    /**
     * Only checkBgMusic sets this, and only to true, so once it is set every later onResume starts
     * music.
     */
    static boolean first = false;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        // Feature id 1 is Window.FEATURE_NO_TITLE. It is requested before super.onCreate because
        // window features must be requested before content is added.
        requestWindowFeature(1);
        super.onCreate(saveInstanceState);

        Docking.fromActivityOnCreate(this); //调用add对接集成接入SDK
        // 设置背景音乐
        checkBgMusic(this);
        // The listener is registered before init and onCreate, so any result those calls report
        // already finds it in place.
        setYDRHSDKListener();
        YDSDK.getInstance().init(this);
        YDSDK.getInstance().onCreate();

        YDUniAdSDK.getInstance().onCreate();
        YDUniAdSDK.getInstance().setContext(this);
        YDUniAdSDK.getInstance().showFloatingView(this);
    }

    /**
     * 設置 ydrhsdk 回調 監聽
     */
    private void setYDRHSDKListener(){
        YDSDK.getInstance().setSDKListener(new IYDActivitySDKListener() {

            @Override
            public void onSwitchAccount(String s) {

            }

            @Override
            public void onAuthResult(UToken token) {

            }

            @Override
            public void onSwitchAccount() {

            }

            @Override
            public void onRealNameResult(URealNameInfo info) {

            }

            @Override
            public void onLogout() {

            }

            @Override
            public void onLoginResult(String result) {

            }

            @Override
            public void onResult(int errorCode, String msg) {
                // Only codes 4 and 5 are handled, and every other code and callback in this
                // listener does nothing. Code 4 reports with flag 1 and a fixed decoded message,
                // while code 5 reports with flag 0 and the SDK's own msg. Report failures are
                // printed and swallowed.
                switch (errorCode) {
                    case 4:
                        try {
                            AdManager.getInstance().doLoginReport(decrypt_string.decrypt(new int[]{40490, 70, 69, 77, 67, 68, 117, 88, 79, 89, 95, 70, 94}), 1, decrypt_string.decrypt(new int[]{42222, 119445, 129979, 116478, 128625}));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 5:
                        try {
                            AdManager.getInstance().doLoginReport(decrypt_string.decrypt(new int[]{40490, 70, 69, 77, 67, 68, 117, 88, 79, 89, 95, 70, 94}), 0, msg);
                            // Returning here has the same effect as a break, since nothing follows
                            // the switch.
                            return;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            return;
                        }

                }
            }

            @Override
            public void onSureQuitResult() {

            }

            @Override
            public void onCancelQuitResult() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        YDSDK.getInstance().onResume();

        YDUniAdSDK.getInstance().onResume();

        // Because onPause has already released the player and set it to null, startMusic builds a
        // new one here rather than resuming the old one.
        if (first) {
            startMusic(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        YDSDK.getInstance().onPause();

        YDUniAdSDK.getInstance().onPause();

        // The player is released and set to null so a later startMusic builds a new one instead of
        // calling start on a released instance. Any exception during release is ignored.
        try {
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        YDSDK.getInstance().onStop();

        YDUniAdSDK.getInstance().onStop();

        // This repeats the release in onPause. The player is normally already null by this point,
        // so the block usually does nothing.
        try {
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
        } catch (Exception e) {
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        YDSDK.getInstance().onStart();

        YDUniAdSDK.getInstance().onStart();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        YDSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YDSDK.getInstance().onDestroy();

        YDUniAdSDK.getInstance().onDestory();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        YDSDK.getInstance().onRestart();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YDSDK.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YDSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key posts exit to the main thread. False is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YDSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.exit();
                }
            });
        }
        return false;
    }

    /**
     * Returns true for every key without calling super, so Activity's own key-up handling, where
     * the default back action runs, is skipped.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    public void exit() {
        // exit runs only when the user plugin reports support for the feature named by the decoded
        // string. Otherwise the back press does nothing.
        if (YDUser.getInstance().isSupport(decrypt_string.decrypt(new int[]{2322, 119, 106, 123, 102}))) {
            YDUser.getInstance().exit();
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        YDUniAdSDK.getInstance().onScreenTouchEvent();

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // onUserInteraction reports touch-down, so move events are reported here as well. Every
        // event also passes its coordinates, and super is still called so the Unity view receives
        // the touch.
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            YDUniAdSDK.getInstance().onScreenTouchEvent();
        }
        YDUniAdSDK.getInstance().onScreenTouchEventXY(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Unlike startMusic, this reads assets from this activity and starts playback once, with no
     * completion listener.
     */
    public void prepareMusic() {
        player = new MediaPlayer();
        assetManager = getAssets();
        try {
            // openFd requires the asset to be stored uncompressed. The descriptor's offset and
            // length select that asset's slice of the shared package file.
            AssetFileDescriptor fileDescriptor =
                    assetManager.openFd(decrypt_string.decrypt(new int[]{34275, 130, 130, 205, 142, 147, 208}));

            player.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            // prepare is synchronous, so start can follow it directly.
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This can be called when nothing is playing. It resets and releases the player, then sets it
     * to null so startMusic rebuilds it.
     */
    public static void stopMusic(Context c) {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }

    /**
     * An existing player is simply resumed, and otherwise a new one is built from the asset. Only
     * IOException is caught.
     */
    public static void startMusic(Context c) {
        try {
            if (player != null) {
                player.start();
            } else {
                player = new MediaPlayer();
                assetManager = c.getAssets();
                AssetFileDescriptor fileDescriptor =
                        assetManager.openFd(decrypt_string.decrypt(new int[]{56387, 34, 34, 109, 46, 51, 112}));

                player.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                player.prepare();
                player.start();
                // On the first completion the listener restarts playback and turns on looping.
                // After that, playback repeats on its own and this listener is not called again.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        player.start();
                        player.setLooping(true);
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void checkBgMusic(Context context) {
        // Reads a boolean from the preferences file named by the package name plus a decoded
        // suffix, in mode 0 (MODE_PRIVATE). The default is false, so a missing file or key leaves
        // first unchanged.
        if (context.getSharedPreferences(context.getPackageName() +decrypt_string.decrypt(  new int[]{49813, 187, 227, 167, 187, 229, 249, 244, 236, 240, 231, 229, 231, 240, 243, 230}),0).getBoolean(decrypt_string.decrypt( new int[]{11704, 218, 223, 213, 205, 203, 209, 219}),false)) {
            first = true;
        }
    }
}
