/*
 * Places raw image bytes into an ImageView, choosing the decoding route from the data itself.
 * setImageBytes is the entry point. A GifView gets the bytes directly. Otherwise the header type
 * from ImageTypeUtils chooses between the SVG path, ImageDecoder for animated WebP, and a Decoder
 * that produces an RGB_565 bitmap. Animated WebP is recognised by matching headerMagic at offset
 * 12 and testing a flag bit at offset 20.
 */
package com.bytedance.sdk.component.adexpress.util;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.sdk.component.adexpress.widget.GifView;
import com.bytedance.sdk.component.image.core.decode.Decoder;
import com.bytedance.sdk.component.utils.ImageTypeUtils;
import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.SvgDrawables;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class ImageUtils {
    /**
     * The pattern is built once at class load through toBytes and compared by isAnimatedWebp.
     */
    private static final byte[] headerMagic = toBytes(decrypt_string.decrypt(new int[]{23309, 91, 93, 53, 85}));
    private static byte[] toBytes(String str) {
        String charsetName = decrypt_string.decrypt(new int[]{26393, 88, 74, 90, 80, 80});
        try {
            return str.getBytes(charsetName);
        } catch (UnsupportedEncodingException unsupported) {
            // When the charset is unsupported, a one-element array is returned instead of
            // throwing, so class initialisation still completes.
            return new byte[1];
        }
    }

    private static void setSvgOrBitmap(ImageView imageView, byte[] data, int width, int height) {
        // Even when the header says SVG, isSvg re-checks the text, and data that fails the check
        // is decoded as a bitmap.
        if (isSvg(data)) {
            imageView.setImageDrawable(SvgDrawables.fromBuffer(ByteBuffer.wrap(data)));
        } else {
            setBitmapImage(imageView, data, width, height);
        }
    }

    public static boolean isSvg(byte[] data) {
        if (data != null && data.length > 0) {
            // The bytes are decoded with the platform default charset. The text before the first
            // occurrence of one fixed tag is searched for a second fixed marker, and only a
            // position above zero counts. If the tag is absent, substring(0, -1) throws, and
            // setImageBytes catches it.
            String str = new String(data);
            String startTag = decrypt_string.decrypt(new int[]{29244, 117, 120, 125, 104});
            return str.substring(0, str.indexOf(startTag)).indexOf(decrypt_string.decrypt(new int[]{58393, 120, 122, 77, 85})) > 0;
        }
        return false;
    }

    private static void setBitmapImage(ImageView imageView, byte[] data, int width, int height) {
        // The target width and height are passed to Decoder twice, along with the view's scale
        // type. The result is decoded as RGB_565, which has no alpha channel. A null result leaves
        // the view untouched.
        Bitmap bitmap = new Decoder(width, height,imageView.getScaleType(), Bitmap.Config.RGB_565, width, height).decode(data);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    public static void setImageDecoded(ImageView imageView, byte[] data, int width, int height) {
        ByteBuffer wrap = ByteBuffer.wrap(data);
        // ImageDecoder exists from API 28. An AnimatedImageDrawable from it has to be started, or
        // it will not play.
        if (Build.VERSION.SDK_INT >= 28) {
            ImageDecoder.Source createSource = ImageDecoder.createSource(wrap);
            try {
                Drawable decodeDrawable = ImageDecoder.decodeDrawable(createSource);
                if (decodeDrawable instanceof AnimatedImageDrawable) {
                    ((AnimatedImageDrawable) decodeDrawable).start();
                }
                imageView.setImageDrawable(decodeDrawable);
            } catch (IOException e) {
                // A decode failure is only printed, and the view keeps its previous drawable.
                e.printStackTrace();
            }
        } else {
            setBitmapImage(imageView, data, width, height);
        }
    }

    public static void setImageBytes(ImageView imageView, byte[] data, int width, int height) {
        try {
            if (imageView instanceof GifView) {
                ((GifView) imageView).setGifData(data, false);
            } else {
                // Only the first getHeaderLength bytes are copied for type detection. copyOfRange
                // pads with zeros when the data is shorter. Null data throws, and the catch below
                // handles it.
                String typeByHeader = ImageTypeUtils.getImageType(Arrays.copyOfRange(data, 0, ImageTypeUtils.getHeaderLength()));
                String svg = decrypt_string.decrypt(new int[]{9145, 201, 215, 222});
                boolean equal = TextUtils.equals(svg, typeByHeader);
                if (equal) {
                    setSvgOrBitmap(imageView, data, width, height);
                } else if (isAnimatedWebp(data, 0)) {
                    setImageDecoded(imageView, data, width, height);
                } else {
                    setBitmapImage(imageView, data, width, height);
                }
            }
        } catch (Throwable throwable) {
            // Every Throwable from the branches above is logged here and not rethrown.
            Logger2.log(decrypt_string.decrypt(new int[]{5302, 255, 219, 215, 209, 211, 250, 217, 215, 210, 227, 194, 223, 218, 197}), throwable.getMessage());
        }
    }

    public static boolean isAnimatedWebp(byte[] data, int offset) {
        try {
            // Both offsets are relative to the container start: the pattern sits 12 bytes in and
            // the flags byte 20 bytes in. The result also needs the bit with value 2 in the flags
            // byte to be set.
            int magicOffset = offset + 12;
            boolean matches = matchesAt(data, magicOffset, headerMagic);
            int flagsOffset = offset + 20;
            // Without a byte at offset + 20 there is nothing to test. For offset 0, at least 21
            // bytes are needed.
            if (data.length <= flagsOffset) {
                return false;
            }
            return matches && (data[flagsOffset] & 2) == 2;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        }
    }
    /**
     * Returns true only when every byte of bytes equals data starting at pos, so an empty pattern
     * matches. A null argument, or a pattern running past the end of data, returns false. result
     * records a mismatch, which is why it is inverted on return.
     */
    private static boolean matchesAt(byte[] data, int pos, byte[] bytes) {
        boolean result = false;
        if (bytes == null || data == null) {
            return false;
        }
        if (bytes.length + pos > data.length) {
            return false;
        }
        for (int i = 0; i < bytes.length; ++i) {
            if (data[i + pos] != bytes[i]) {
                result = true;
                break;
            }
        }
        return !result;
    }
}
