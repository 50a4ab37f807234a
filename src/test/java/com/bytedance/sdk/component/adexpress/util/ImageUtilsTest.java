package com.bytedance.sdk.component.adexpress.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.widget.GifView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {
    private static byte[] encode(String format) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), format, out);
        return out.toByteArray();
    }

    @Test
    public void bytesAreTypedAndDecodedIntoTheView() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        ImageUtils.setImageBytes(view, encode("png"), 8, 8);
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(8, bitmap.getWidth());

        GifView gif = new GifView(RuntimeEnvironment.getApplication());
        ImageUtils.setImageBytes(gif, encode("gif"), 8, 8);
        assertNotNull(gif.getDrawable());
    }

    @Test
    public void missingOrShortDataLeavesTheViewAsItWas() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Drawable before = new BitmapDrawable();
        view.setImageDrawable(before);
        ImageUtils.setImageBytes(view, null, 8, 8);
        assertSame(before, view.getDrawable());
        assertEquals(false, ImageUtils.isAnimatedWebp(new byte[10], 0));
    }
}
