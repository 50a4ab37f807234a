/*
 * Shows a splash layout, fades an image in over two seconds, then opens a target activity whose
 * class is found by name at runtime, and closes itself. Resource and class names come from
 * decrypt_string.decrypt when each call runs. Resources are looked up by name with getIdentifier
 * in this package. The fade's end callback is the only path to startGameActivity, so the next
 * screen opens only after the fade finishes.
 */
package com.valtevio.rhsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.decrypt_string;

public class SplashActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Resources resources = this.getResources();
        String pkgName = this.getPackageName();
        int id = resources.getIdentifier(decrypt_string.decrypt(new int[]{0xaa00, 0x79, 0x64, 0x72, 0x68, 0x5f, 0x73, 0x70, 0x6c, 0x61, 0x73, 0x68}), decrypt_string.decrypt(new int[]{0xc63a, 0x56, 0x5b, 0x43, 0x55, 0x4f, 0x4e}), pkgName);
        setContentView(id);
        appendAnimation();
    }

    /**
     * Finds the image by resource name. If the current layout lacks it, a second layout is
     * inflated and installed, and its first child is used as the image, so that child must be an
     * ImageView.
     */
    private void appendAnimation()
    {
        AlphaAnimation mAnimation = new AlphaAnimation( 0, 1);
        // With a repeat count of zero the fade plays once, from alpha 0 to 1, so the reverse mode
        // never takes effect.
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setRepeatCount( 0 );
        mAnimation.setDuration(2000);

        Resources resources = this.getResources();
        String pkgName = this.getPackageName();
        int imageId = resources.getIdentifier(decrypt_string.decrypt(new int[]{0xdd4d, 0x34, 0x29, 0x3f, 0x25, 0x12, 0x3e, 0x3d, 0x21, 0x2c, 0x3e, 0x25, 0x12, 0x24, 0x20, 0x2a}), decrypt_string.decrypt(new int[]{0x928d, 0xe4, 0xe9}), pkgName);
        ImageView image = (ImageView) this.findViewById(imageId);
        if(image == null)
        {
            resources = this.getResources();
            pkgName = this.getPackageName();
            int layoutId = resources.getIdentifier(
                    decrypt_string.decrypt(new int[]{0xe985, 0xfc, 0xe1, 0xf7, 0xed, 0xda, 0xf6, 0xf5, 0xe9, 0xe4, 0xf6, 0xed, 0xda, 0xe9, 0xe4, 0xfc, 0xea, 0xf0, 0xf1}), decrypt_string.decrypt(new int[]{0x928d, 0xe4, 0xe9}), pkgName
            );
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(layoutId, null);
            setContentView(layout);
            image = (ImageView) layout.getChildAt(0);
        }
        image.setAnimation(mAnimation);

        // The listener can be attached after setAnimation because the animation starts on the
        // view's first drawn frame, not at this point.
        mAnimation.setAnimationListener( new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart( Animation animation )
            {

            }

            @Override
            public void onAnimationEnd( Animation animation )
            {
                startGameActivity();
            }

            @Override
            public void onAnimationRepeat( Animation animation )
            {

            }
        } );
    }

    private void startGameActivity()
    {
        // If the class cannot be loaded or the activity cannot start, the trace is printed and the
        // splash stays on screen.
        String mainActivityName = decrypt_string.decrypt(new int[]{0xb6ef, 0x94, 0xb6, 0xab, 0xbd, 0xa7, 0xbc, 0xab, 0xa4, 0xb0, 0xa8, 0x8e, 0x82, 0x8a, 0xb0, 0xae, 0x8c, 0x9b, 0x86, 0x99, 0x86, 0x9b, 0x96, 0x92});
        try
        {
            Class mainActivity = Class.forName(mainActivityName);

            Intent intent = new Intent( SplashActivity.this, mainActivity );
            startActivity( intent );
            // Finishing removes the splash so that Back does not return to it.
            finish();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
