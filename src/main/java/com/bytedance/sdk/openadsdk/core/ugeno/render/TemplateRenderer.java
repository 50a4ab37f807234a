/*
 * Renderer that builds an ad view from a template and routes its widget events. yp(callback) first
 * registers render parameters and this object as listeners with the engine held in p. It then
 * renders into e_3 and looks up two widgets by id, choosing one id pair or another from the ad's
 * type name. Widget events pass through p(widget, eventName, event). For two event names, that
 * method waits for the ad view's exposure before reportClick maps the action to a click type and
 * forwards the touch data to the click listener o. The countdown callback p(text, current,
 * remaining, forceHide) updates or removes the text widget and reveals the placeholder.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.yp.av;
import com.bytedance.sdk.openadsdk.core.callback.ExposureCallback;
import com.bytedance.sdk.openadsdk.core.util.ExposureTracker;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.ugeno.component.hint.PlaceholderTextView;
import com.bytedance.sdk.openadsdk.core.ugeno.component.text.JoinedTextView;
import com.bytedance.sdk.openadsdk.core.ugeno.render.e;
import com.bytedance.sdk.openadsdk.core.ugeno.render.p;
import com.bytedance.sdk.openadsdk.core.config3.AdMeta;
import com.bytedance.sdk.openadsdk.core.config3.AdResponse;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.gt;
import com.xiaomi.ad.mediation.sdk.ht;
import com.xiaomi.ad.mediation.sdk.il;
import com.xiaomi.ad.mediation.sdk.io_2;
import com.xiaomi.ad.mediation.sdk.is;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TemplateRenderer extends e {

    private gt textComponent;
    private gt placeholderComponent;

    public TemplateRenderer(Context context, AdModel adModel, p renderContext, ViewGroup viewGroup) {
        super(context, adModel, renderContext, viewGroup);
    }

    @Override
    protected JSONObject p() {
        // Returns one sub-object of the shared configuration that t() returns whole. optJSONObject
        // yields null when the key is absent.
        return av.e().optJSONObject(decrypt_string.decrypt(new int[]{61915, 163, 143, 190, 182, 171, 183, 186, 175, 190}));
    }

    @Override
    protected void yp(av callback) {
        // Parameters are registered first, and the two casts register this same renderer under two
        // listener interfaces, all before the render call below.
        collectParams();
        this.p.a((is) this);
        this.p.a((il) this);

        AdMeta adMeta = this.q.getAdMeta();
        try {
            if (adMeta != null) {
                JSONObject extras = adMeta.getExtras();
                // When AdMeta is present its extras are passed as the template data; without it
                // the render receives null.
                this.e_3 = this.p.a(this.ut, this.b_3, extras);
            } else {
                this.e_3 = this.p.a(this.ut, this.b_3, null);
            }

            String typeName = SdkUtils2.getTypeName(this.q);
            // If rendering returns null, both widget fields keep their earlier values (null on a
            // first render), and the countdown callback then returns early.
            if (this.e_3 != null) {
                // One type name selects the first pair of widget ids. Any other name, including
                // null, selects the second pair.
                if (TextUtils.equals(typeName, decrypt_string.decrypt(new int[]{643, 241, 230, 244, 226, 241, 231, 230, 231, 220, 245, 234, 231, 230, 236}))) {
                    this.textComponent = this.e_3.ut(decrypt_string.decrypt(new int[]{21651, 193, 197, 208, 252, 230, 253, 231, 247, 252, 228, 253}));
                    this.placeholderComponent = this.e_3.ut(decrypt_string.decrypt(new int[]{61906, 128, 132, 129, 185, 187, 162}));
                } else {
                    this.textComponent = this.e_3.ut(decrypt_string.decrypt(new int[]{64183, 241, 225, 244, 216, 194, 217, 195, 211, 216, 192, 217}));
                    this.placeholderComponent = this.e_3.ut(decrypt_string.decrypt(new int[]{24352, 102, 118, 115, 75, 73, 80}));
                }
            }
            av.dj().yp();

            av.dj().e();
        } catch (UnsatisfiedLinkError error) {
            if (callback != null) {
                callback.p(139, decrypt_string.decrypt(new int[]{10127, 250, 232, 234, 225, 175, 246, 224, 232, 238, 175, 252, 224, 175, 227, 224, 238, 235, 175, 233, 238, 230, 227}));
            }
        }
    }

    // Collects the render parameters and registers them with the template engine.
    private void collectParams() {
        // Nine configuration values, all read from av, go into one map. The fields yp_3, ut and
        // b_3 are then attached to the same parameter object, which is registered with the engine
        // under a short key.
        io_2 params = new io_2();
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put(decrypt_string.decrypt(new int[]{61017, 42, 49, 56, 50, 60, 6, 47, 56, 53, 44, 60}), av.a());
        hashMap.put(decrypt_string.decrypt(new int[]{12242, 177, 179, 190, 177, 167, 190, 179, 166, 187, 189, 188, 141, 191, 183, 166, 186, 189, 182}), av.se());
        hashMap.put(decrypt_string.decrypt(new int[]{61026, 16, 13, 22, 3, 22, 11, 13, 12, 61, 3, 12, 5, 14, 7}), av.wo());
        hashMap.put(decrypt_string.decrypt(new int[]{29760, 35, 33, 44, 35, 53, 44, 33, 52, 41, 47, 46, 31, 45, 37, 52, 40, 47, 36, 31, 52, 55, 41, 51, 52}), av.g());
        hashMap.put(decrypt_string.decrypt(new int[]{34393, 45, 46, 48, 42, 45, 6, 58, 54, 55, 63, 48, 62}), av.is());
        hashMap.put(decrypt_string.decrypt(new int[]{36754, 251, 255, 243, 245, 247, 205, 251, 252, 244, 253}), av.nb());
        hashMap.put(decrypt_string.decrypt(new int[]{39228, 95, 93, 95, 84, 89, 99, 88, 85, 78}), av.pm());
        hashMap.put(decrypt_string.decrypt(new int[]{28723, 64, 91, 82, 88, 86, 108, 90, 93, 71, 86, 65, 82, 80, 71, 108, 80, 92, 93, 85}), av.uu());
        hashMap.put(decrypt_string.decrypt(new int[]{45724, 232, 235, 245, 239, 232, 195, 245, 242, 232, 249, 238, 253, 255, 232, 195, 255, 243, 242, 250}), av.x());
        params.a(hashMap);

        params.a(this.yp_3);
        params.a(this.ut);
        params.b(this.b_3);
        this.p.a(decrypt_string.decrypt(new int[]{59423, 126, 123}), params);
    }

    @Override
    protected gt ut() {
        // Returns null until a render has produced e_3; after that it looks up one widget by a
        // fixed id.
        if (this.e_3 == null) {
            return null;
        }
        return this.e_3.ut(decrypt_string.decrypt(new int[]{49828, 242, 205, 192, 193, 203, 242, 151}));
    }

    @Override
    protected JSONObject t() {
        // Whole shared configuration, of which p() returns one sub-object.
        return av.e();
    }

    @Override
    public void p(gt widget, String eventName, ht.a event) {
        if (event == null) {
            return;
        }
        // Two event names are gated on exposure. If the view reference po is missing or cleared,
        // the event is dropped. Otherwise the click is reported only from the exposure callback.
        // All other events are reported at once.
        if (android.text.TextUtils.equals(eventName, decrypt_string.decrypt(new int[]{18662, 149, 142, 135, 141, 131})) || android.text.TextUtils.equals(eventName, decrypt_string.decrypt(new int[]{45183, 11, 8, 22, 12, 11}))) {
            if (this.po != null && this.po.get() != null) {
                // Reports the click only once the ad view has been exposed.
                ExposureTracker.trackGroupWithCallback(this.po, new ExposureCallback() {
                    @Override
                    public void onExposure() {
                        // The reference and its exposure are checked again when the callback runs,
                        // since the view may have been cleared in the meantime.
                        if (TemplateRenderer.this.po != null && TemplateRenderer.this.po.get() != null && ExposureTracker.isExposed(TemplateRenderer.this.po.get())) {
                            reportClick(widget, eventName, event);
                        }
                    }
                });
                return;
            }
            return;
        }
        reportClick(widget, eventName, event);
    }

    private void reportClick(final gt widget, final String eventName, ht.a event) {
        // actionType must be non-null, because equals is called on it. Each known action string
        // maps to a click type. Two different strings both map to 4, and any unknown string maps
        // to 0.
        String actionType = event.b();
        int clickType;
        if (actionType.equals(decrypt_string.decrypt(new int[]{21614, 1, 30, 11, 0, 47, 30, 30, 62, 11, 28, 3, 7, 29, 29, 7, 1, 0}))) {
            clickType = 10;
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{34718, 241, 238, 251, 240, 206, 236, 247, 232, 255, 253, 231}))) {
            clickType = 7;
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{11729, 161, 176, 164, 162, 180, 135, 184, 181, 180, 190}))) {
            clickType = 4;
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{45287, 148, 140, 142, 151}))) {
            clickType = 6;
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{6257, 18, 29, 30, 2, 20}))) {
            clickType = 8;
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{32561, 94, 65, 84, 95, 112, 65, 65, 119, 68, 95, 82, 69, 88, 94, 95}))) {
            clickType = 12;
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{29752, 78, 81, 92, 93, 87, 123, 87, 86, 76, 74, 87, 84}))) {
            clickType = 4;
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{61778, 49, 61, 60, 36, 55, 32, 38}))) {
            clickType = 2;
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{8784, 61, 37, 36, 53, 6, 57, 52, 53, 63}))) {
            clickType = 5;
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{27439, 64, 95, 74, 65, 110, 95, 95, 127, 64, 67, 70, 76, 86}))) {
            clickType = 9;
        } else if (actionType.equals(decrypt_string.decrypt(new int[]{41654, 210, 223, 197, 218, 223, 221, 211}))) {
            clickType = 3;
        } else {
            clickType = 0;
        }
        // Touch coordinates and times come from the gesture recorded in nb_3, and the widget's
        // qx() value becomes the attra type.
        AdResponse.Builder builder = new AdResponse.Builder().setDownX(this.nb_3.getDownX()).setDownY(this.nb_3.getDownY()).setUpX(this.nb_3.getUpX());
        AdResponse.Builder clickBuilder = builder.setUpY(this.nb_3.getUpY()).setAttraType(widget.qx()).setDownTime(this.nb_3.getDownTime()).setUpTime(this.nb_3.getUpTime());
        JSONObject jSONObject = new JSONObject();
        // Two event names add a numeric flag of 1 to the extra JSON. Any error from put is
        // ignored.
        if (android.text.TextUtils.equals(eventName, decrypt_string.decrypt(new int[]{38157, 126, 101, 108, 102, 104})) || android.text.TextUtils.equals(eventName, decrypt_string.decrypt(new int[]{39782, 18, 17, 15, 21, 18}))) {
            try {
                jSONObject.put(decrypt_string.decrypt(new int[]{46104, 123, 119, 118, 110, 125, 106, 108, 89, 123, 108, 113, 119, 118, 76, 97, 104, 125}), 1);
            } catch (Throwable ignored) {
            }
        }
        View view = widget.o();
        try {
            // When the clicked view is a TextView whose text contains a fixed substring, a boolean
            // flag set to true is added as well.
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.toString().contains(decrypt_string.decrypt(new int[]{47026, 129465, 80079}))) {
                    jSONObject.put(decrypt_string.decrypt(new int[]{39819, 226, 248, 212, 232, 228, 230, 251, 231, 226, 234, 229, 255, 212, 239, 228, 252, 229, 231, 228, 234, 239}), true);
                }
            }
        } catch (JSONException ignored) {
        }
        clickBuilder.setExtraJson(jSONObject);
        AdResponse clickInfo = clickBuilder.build();
        // Without a click listener o, the built click info is discarded.
        if (this.o != null) {
            this.o.onClick(view, clickType, clickInfo);
        }
    }

    @Override
    public void p(CharSequence text, int current, int remaining, boolean forceHide) {
        // If the text widget was never found, the whole update is ignored, and the placeholder
        // stays as it was.
        gt textWidget = this.textComponent;
        if (textWidget == null) {
            return;
        }
        // remaining == 0 is the end of the countdown. The text widget is hidden and detached when
        // the text equals a fixed string or forceHide is set; otherwise it is shown with the final
        // text. In both cases the placeholder is then made visible.
        if (remaining == 0) {
            if (android.text.TextUtils.equals(text, decrypt_string.decrypt(new int[]{46918, 118})) || forceHide) {
                gt hiddenWidget = this.textComponent;
                if (hiddenWidget != null) {
                    // 8 matches View.GONE. The view is also removed from its parent, which is
                    // looked up each time and may be null.
                    hiddenWidget.yp(8);
                    ViewGroup viewGroup = (ViewGroup) this.textComponent.o().getParent();
                    if (viewGroup != null) {
                        viewGroup.removeView(this.textComponent.o());
                    }
                }
            } else {
                gt shownWidget = this.textComponent;
                // Only a JoinedTextView gets the final text; another widget type is left as it
                // was.
                if (shownWidget instanceof JoinedTextView) {
                    shownWidget.yp(0);
                    ((JoinedTextView) this.textComponent).av(String.valueOf(text));
                }
            }
            gt placeholder = this.placeholderComponent;
            if (placeholder instanceof PlaceholderTextView) {
                placeholder.yp(0);
            }
        } else if (textWidget instanceof JoinedTextView) {
            ((JoinedTextView) textWidget).av(String.valueOf(text));
            ((JoinedTextView) this.textComponent).yp(0);
        }
    }
}
