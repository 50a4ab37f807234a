/*
 * Picks an end-card renderer from the ad's template list and returns the first successful render.
 * For each type-1 template it builds an e, copies this renderer's inherited values into it and
 * asks it to render. The delegate is kept in field yp, so p() and yp(String) forward to it
 * afterwards.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.p.e.p;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.core.component.reward.dialog.EndCardListener;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.MaterialMeta;
import com.bytedance.sdk.openadsdk.core.config3.TemplateInfo;
import com.common.decrypt_string;

import java.util.ArrayList;

public class ut extends com.bytedance.sdk.openadsdk.core.component.reward.p.e.p.p {

	/**
	 * Stays null until a type-1 template is seen. It keeps the last delegate tried, even when none
	 * of them succeeded.
	 */
	com.bytedance.sdk.openadsdk.core.component.reward.p.e.p.p yp;

	public ut(Activity activity, AdModel adInfo) {
		super(activity, adInfo);
	}

	@Override
	public com.bytedance.sdk.openadsdk.core.component.reward.ut.yp.p p(EndCardListener listener) {
		ArrayList<TemplateInfo> list = MaterialMeta.getItems(av);
		if (list == null) {
			// With no template list, the caller gets a failed result, as when every template
			// fails.
			return new com.bytedance.sdk.openadsdk.core.component.reward.ut.yp.p(false, 0, decrypt_string.decrypt(new int[]{43689}));
		}
		// Try each template in turn until one renders successfully
		for (TemplateInfo info : list) {
			if (info.getType() == 1) {
				yp = new e(t, av, info);
			}
			// Entries before the first type-1 template are skipped. After it, a later non-type-1
			// entry renders the previous delegate again.
			if (yp == null) continue;
			// The delegate checks and serializes its own copies of these values, so they must be
			// set before rendering.
			yp.e(nb);
			yp.ut(z);
			yp.p(p);
			yp.yp(b());
			yp.p(a);
			final com.bytedance.sdk.openadsdk.core.component.reward.ut.yp.p result = yp.p(listener);
			if (result.e()) {
				return result;
			}
		}
		return new com.bytedance.sdk.openadsdk.core.component.reward.ut.yp.p(false, 0, decrypt_string.decrypt(new int[]{43689}));
	}

	@Override
	public String p() {
		if (yp == null) {
			return null;
		}
		return yp.p();
	}

	@Override
	public void yp(String json) {
		super.yp(json);
		// Before any delegate exists, only the inherited handling runs.
		if (yp == null) return;
		yp.yp(json);
	}
}
