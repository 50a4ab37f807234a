/*
 * Template-based end card built from one TemplateInfo. It is usable only when both inherited
 * strings z and nb are non-empty. It renders through the inherited e(listener) and can serialize
 * z, nb and p into a JSON string.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.p.e.p;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.component.reward.dialog.EndCardListener;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.TemplateInfo;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class e extends com.bytedance.sdk.openadsdk.core.component.reward.p.e.p.p {

	public e(Activity activity, AdModel adInfo, TemplateInfo info) {
		super(activity, adInfo, info);
	}

	@Override
	public boolean yp() {
		// TextUtils.isEmpty counts null as empty, so a null value in either field also makes this
		// variant unusable.
		return !TextUtils.isEmpty(z) && !TextUtils.isEmpty(nb);
	}

	@Override
	public com.bytedance.sdk.openadsdk.core.component.reward.ut.yp.p p(EndCardListener listener) {
		return e(listener);
	}

	@Override
	public String p() {
		JSONObject json = new JSONObject();
		try {
			json.put(decrypt_string.decrypt(new int[]{39187, 97, 118, 100, 114, 97, 119, 76, 125, 114, 126, 118}), z);
			json.put(decrypt_string.decrypt(new int[]{42208, 146, 133, 151, 129, 146, 132, 191, 129, 141, 143, 149, 142, 148}), nb);
			json.put(decrypt_string.decrypt(new int[]{61170, 151, 138, 134, 128, 147, 173, 155, 156, 148, 157}), p);
		} catch (JSONException e) {
			// A failed put is only logged, so the returned string can lack the keys that come
			// after it.
			e.printStackTrace();
		}
		return json.toString();
	}

	@Override
	public int e() {
		return 1;
	}

	@Override
	public float ut() {
		return 0.75f;
	}

}
