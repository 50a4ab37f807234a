/*
 * Implements p for a next-ad flow around a host p.p_2. It decides whether another ad may be shown
 * and launches the first eligible ad from the current ad's JSON list. It also runs a countdown
 * label inside a parent layout. tick refreshes the label once a second until the host's value or
 * the local budget b runs out, and then the label is removed. Config must be stored through yp(e)
 * before p() reads it.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.p.p;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.core.component.reward.RewardPageLauncher;
import com.bytedance.sdk.openadsdk.core.component.reward.cache.RewardCacheManager;
import com.bytedance.sdk.openadsdk.core.util.SdkUtils2;
import com.bytedance.sdk.openadsdk.core.util.mk;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.config3.AdModel;
import com.bytedance.sdk.openadsdk.core.config3.AdConfig2;
import com.bytedance.sdk.openadsdk.core.config3.qx;
import com.bytedance.sdk.openadsdk.core.AdModelParser;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class yp implements p {

	private final p.p_2 p;

	private e yp_3;
	/**
	 * Set through p(boolean); starts out allowing the next ad.
	 */
	private boolean e = true;
	private TextView ut;
	/**
	 * Ticks left for the label, reloaded from qx.e() each time p(FrameLayout) attaches it.
	 */
	private int b;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			ut();
		}
	};

	public yp(p.p_2 host) {
		this.p = host;
	}

	@Override
	public boolean p(e config) {
		// Nothing is launched when the global qx check fails.
		if (!qx.p()) {
			return false;
		}
		final AdModel adModel = p.p();
		try {
			JSONArray array = new JSONArray(adModel.sr());
			// Launch the first entry that passes the check, with that entry removed from the list
			for (int i = 0; i < array.length(); i += 1) {
				JSONObject noWaterMarkJson = array.getJSONObject(i);
				final AdModel first = AdModelParser.parse(noWaterMarkJson);
				if (qx.p(first) != 0) {
					// The launched ad gets the list without itself. For example, with [A, B, C]
					// where A fails and B passes, B is launched carrying [A, C].
					array.remove(i);
					first.mk(array.toString());
					com.bytedance.sdk.openadsdk.api.model.material.AdMaterial second = RewardCacheManager.getInstance().getInfo(SdkUtils2.getStringOrDefault(first, decrypt_string.decrypt(new int[]{5887})));
					RewardPageLauncher pageHandler = new RewardPageLauncher(SdkContext.getContext(), first, second);
					pageHandler.p(config);
					pageHandler.setActivity(p.getActivity());
					return true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void yp(e config) {
		this.yp_3 = config;
	}

	@Override
	public int p() {
		// Throws NullPointerException before yp(e) has run; e() reports whether the config was
		// set.
		return yp_3.yp();
	}

	@Override
	public void p(boolean enabled) {
		this.e = enabled;
	}

	@Override
	public boolean yp() {
		if (!e) {
			return false;
		}
		if (AdConfig2.isNextAdOff(p.p())) {
			return false;
		}
		return qx.p(AdModel.yp(p.p()), p.yp());
	}

	@Override
	public void p(FrameLayout parent) {
		if (parent == null) {
			return;
		}
		if (ut == null) {
			ut = mk.dq(p.getActivity());
		}
		// Cancels any pending tick, so repeated calls don't run two countdowns on one label.
		ut.removeCallbacks(tick);
		// A view can have only one parent, so it must be detached before addView, which would
		// otherwise throw IllegalStateException.
		if (ut.getParent() != null) {
			((ViewGroup) ut.getParent()).removeView(ut);
		}
		b = qx.e();
		parent.addView(ut);
		ut();
	}

	@Override
	public boolean e() {
		return yp_3 != null;
	}

	public void ut() {
		// A host value at or below zero removes the label at once.
		if (p.e() <= 0) {
			b();
		} else {
			ut.setText(decrypt_string.decrypt(new int[]{31145, 67406, 67396, 69282}) + p.e() + decrypt_string.decrypt(new int[]{65362, 99968, 109757, 92116, 109700, 108036, 110051}));
			// With b = 3, the text is set four times as b goes 3, 2, 1, 0, and the label is
			// removed on the fourth call.
			if (b <= 0) {
				b();
				return;
			} else {
				b -= 1;
			}
			if (ut != null) {
				ut.postDelayed(tick, 1000);
			}
		}
	}

	public void b() {
		if (ut != null && ut.getParent() != null) {
			((ViewGroup) ut.getParent()).removeView(ut);
			// Dropping the reference makes the next p(FrameLayout) create a fresh label. A label
			// without a parent keeps its reference.
			ut = null;
		}
	}

}
