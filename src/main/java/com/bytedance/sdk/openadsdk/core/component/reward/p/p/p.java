package com.bytedance.sdk.openadsdk.core.component.reward.p.p;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.config3.AdModel;

/**
 * The reward screen's "next ad" popup (p.p.yp implements it): it launches the next ad of the
 * screen's ad list with a config, and shows a countdown text over the screen while it may.
 */
public interface p {

	/** Launches the next ad with config; false when nothing was launched. */
	boolean p(e config);

	/** Keeps the config the popup was set up with. */
	void yp(e config);

	/** The kept config's type. */
	int p();

	/** Turns the popup on or off. */
	void p(boolean enabled);

	/** Whether the popup may show now. */
	boolean yp();

	/** Shows the countdown text in parent. */
	void p(FrameLayout parent);

	/** Whether a config is kept. */
	boolean e();

	/** The screen that hosts the popup. */
	interface p_2 {
		/** The screen's ad. */
		AdModel p();

		Activity getActivity();

		/** The screen's state the popup's check takes. */
		int yp();

		/** The screen's remaining countdown seconds. */
		int e();
	}
}
