package com.bytedance.adsdk.ugeno.yoga.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.yoga.Display2;
import com.bytedance.adsdk.ugeno.yoga.YogaLayout;
import com.bytedance.adsdk.ugeno.yoga.YogaSize;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YogaImageComponentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void attributesReachTheNodeAndImageIsAddedBehindChildren() {
        YogaImageComponent component = new YogaImageComponent(context);
        YogaLayout layout = component.build();
        layout.addView(new View(context));
        // Attribute names are hidden; the test passes their tokens.
        component.p(decrypt_string.decrypt(new int[]{29827, 229, 239, 230, 251, 212, 241, 226, 243}), "none");
        component.p(decrypt_string.decrypt(new int[]{47461, 4, 9, 12, 2, 11, 38, 10, 11, 17, 0, 11, 17}), "center");
        component.ut();
        assertEquals(Display2.yp, layout.getYogaNode().getDisplay());
        assertEquals(View.GONE, layout.getVisibility());
        assertEquals(YogaSize.e, layout.getYogaNode().getAlignItems());
        component.u();
        assertEquals(2, layout.getChildCount());
        ImageView image = (ImageView) layout.getChildAt(0);
        assertEquals(ImageView.ScaleType.FIT_XY, image.getScaleType());
    }

    @Test
    public void imageParamsApplyOnlyGivenValues() {
        YogaImageComponent.ImageParams params = new YogaImageComponent.ImageParams();
        params.p(context, decrypt_string.decrypt(new int[]{29140, 182, 187, 160, 160, 187, 185}), "4");
        params.p(context, decrypt_string.decrypt(new int[]{26368, 111, 114, 100, 101, 114}), "3");
        params.p(context, decrypt_string.decrypt(new int[]{37305, 203, 216, 205, 208, 214}), "120");
        YogaLayout.p lp = params.toLayoutParams();
        float density = context.getResources().getDisplayMetrics().density;
        assertEquals((int) (4 * density), lp.getMarginStart());
        assertEquals(3, lp.flexGrow);
        // Wrap-content params take the max width; a match-parent width would not.
        assertEquals(120f, lp.maxWidth, 0f);
        assertTrue(Float.isNaN(lp.flexBasis));
        params.p = -1;
        params.yp = -1;
        assertTrue(Float.isNaN(params.toLayoutParams().maxWidth));
        // Unparsable numbers fall back to the defaults.
        params.p(context, decrypt_string.decrypt(new int[]{26368, 111, 114, 100, 101, 114}), "x");
        assertEquals(1, params.toLayoutParams().flexGrow);
    }
}
