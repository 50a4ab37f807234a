package com.bytedance.sdk.openadsdk.core.component.reward.p.e.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.component.reward.dialog.EndCardListener;
import com.bytedance.sdk.openadsdk.core.component.reward.ut.yp.p;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.MaterialMeta;
import com.bytedance.sdk.openadsdk.core.widget.av;
import com.bytedance.sdk.openadsdk.res.b;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The reward screen's end-card popup steps (reward.p.e.p). */
@RunWith(RobolectricTestRunner.class)
public class PopupStepsTest {

    private final List<String> heard = new ArrayList<>();
    private final EndCardListener listener = new EndCardListener() {
        @Override
        public void p() {
            heard.add("close");
        }

        @Override
        public void yp() {
            heard.add("cancel");
        }
    };

    @Test
    public void withoutATemplateThePopupShowsItsNativeDialogAndItsButtonsReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        yp popup = new yp(activity, new AdModel());

        p result = popup.p(listener);

        assertTrue(result.e());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof av);
        assertTrue(result.isShowing());
        dialog.findViewById(android.R.id.content).findViewWithTag(b.POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals("[close]", heard.toString());
    }

    @Test
    public void aTemplateStepWithoutRewardTextsIsNotShownAndTheChainFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject step = new JSONObject().put(decrypt_string.decrypt(new int[]{34386, 54, 59, 51, 62, 61, 53, 13, 38, 43, 34, 55}), 1)
                .put(decrypt_string.decrypt(new int[]{24581, 113, 96, 104, 117, 105, 100, 113, 96, 90, 112, 119, 105}), "popup");
        JSONObject meta = new JSONObject().put(decrypt_string.decrypt(new int[]{12787, 146, 148, 146, 154, 157, 172, 151, 154, 146, 159, 156, 148, 172, 144, 156, 157, 149, 154, 148}), new JSONArray().put(step));
        AdModel ad = new AdModel();
        ad.setMetaInfo(new MaterialMeta(new JSONObject().put(decrypt_string.decrypt(new int[]{18882, 178, 174, 163, 187, 157, 163, 165, 163, 171, 172}), meta)));
        ut chain = new ut(activity, ad);
        chain.ut("reward");

        p result = chain.p(listener);

        assertFalse(result.e());
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(heard.isEmpty());
    }
}
