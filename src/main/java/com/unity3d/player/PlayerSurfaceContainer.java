/*
 * A frame layout that hosts the player's render surface and holds a splash screen. The constructor
 * creates the surface and gives it a view id and an accessibility description, both looked up by
 * name in the app's resources. It picks a translucent or opaque pixel format from the current
 * activity's theme and attaches a surface-holder callback. It then fills the container with the
 * centred surface. removeSplashView detaches the splash view from the player and drops the
 * reference to it.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.common.decrypt_string;

final class PlayerSurfaceContainer extends FrameLayout {
  SplashScreen splashScreen;
  UnityPlayer unityPlayer;
  PlayerSurfaceView surfaceView;

  public PlayerSurfaceContainer(Context context, UnityPlayer unityPlayer) {
    super(context);
    splashScreen = new SplashScreen(context);
    this.unityPlayer = unityPlayer;
    surfaceView = new PlayerSurfaceView(context, unityPlayer);

    int defaultColor;
    PlayerSurfaceView surface = surfaceView;
    Resources resources = context.getResources();
    String name = context.getPackageName();
    // The id is resolved by name in the app package; getIdentifier returns 0 when no such resource
    // exists.
    surface.setId(resources.getIdentifier(decrypt_string.decrypt(new int[]{32367, 26, 1, 6, 27, 22, 60, 26, 29, 9,
        14, 12, 10, 57, 6, 10, 24}), decrypt_string.decrypt(new int[]{51204, 109, 96}), name));
    // For a translucent theme the surface is placed above the window and the background is
    // transparent, so what lies behind shows through. Otherwise the surface is opaque on black.
    if (isTranslucentWindow()) {
      surface.getHolder().setFormat(PixelFormat.TRANSLUCENT);
      surface.setZOrderOnTop(true);
      defaultColor = Color.TRANSPARENT;
    } else {
      surface.getHolder().setFormat(PixelFormat.OPAQUE);
      defaultColor = Color.BLACK;
    }
    setBackgroundColor(defaultColor);

    surface.getHolder().addCallback(new SurfaceHolderCallback(this));

    surface.setFocusable(true);
    surface.setFocusableInTouchMode(true);
    surface.setContentDescription(getSurfaceDescription(context));

    addView(surface, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                                   FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
  }

  private static String getSurfaceDescription(Context context) {
    Resources resources = context.getResources();
    String packageName = context.getPackageName();
    // The named string must exist, since getString throws Resources.NotFoundException for an id of
    // 0.
    return resources.getString(context.getResources().getIdentifier(
        decrypt_string.decrypt(new int[]{13449, 238, 232, 228, 236, 214, 255, 224, 236, 254, 214, 234, 230, 231, 253,
            236, 231, 253, 214, 237, 236, 250, 234, 251, 224, 249, 253, 224, 230, 231}),
        decrypt_string.decrypt(new int[]{15497, 250, 253, 251, 224, 231, 238}), packageName));
  }

  private static boolean isTranslucentWindow() {
    // Reads the static current activity; when it is null the surface is treated as opaque.
    Context context = UnityPlayer.currentActivity;

    if (context == null) {
      return false;
    }

    TypedArray a = context.getTheme().obtainStyledAttributes(new int[] {
        android.R.attr.windowIsTranslucent
    });
    boolean translucent = a.getBoolean(0, false);
    // The TypedArray is recycled straight after reading its single attribute.
    a.recycle();

    return translucent;
  }

  final void setSurfaceAlpha(float alpha) {
    surfaceView.updateAlpha(alpha);
  }

  public final void removeSplashView() {
    SplashScreen splashController = splashScreen;
    UnityPlayer unityPlayer = this.unityPlayer;
    View splashView = splashController.splashView;
    // The splash view is removed only if attached, and the removal is asked of unityPlayer rather
    // than this container.
    if (splashView != null && splashView.getParent() != null) {
      unityPlayer.removeView(splashController.splashView);
    }
    // release splashview
    splashScreen.splashView = null;
  }

  public final boolean isSurfaceReady() {
    PlayerSurfaceView surface = surfaceView;
    // False both when there is no surface and when it reports not ready.
    return (surface != null) && surface.isReady();
  }
}
