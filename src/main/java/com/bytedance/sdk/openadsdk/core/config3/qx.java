package com.bytedance.sdk.openadsdk.core.config3;

/**
 * The reward screen's "next ad" settings (reward.p.p.yp): the on/off switch, the countdown
 * budget in ticks, each ad's launch kind and the check of that kind against the screen's state.
 * No settings key of the first commit fills the switch or the budget: they start off and 0.
 */
public class qx {

	private static boolean enabled;
	private static int countdownTicks;

	/** Whether the next-ad popup is on. */
	public static boolean p() {
		return enabled;
	}

	/** The ad's launch kind (0: it is not launched as a next ad). */
	public static int p(AdModel ad) {
		return AdModel.yp(ad);
	}

	/** Whether an ad of this launch kind may show in the screen's state: a kind is set and the screen is in it. */
	public static boolean p(int kind, int screenState) {
		return kind != 0 && kind == screenState;
	}

	/** The countdown budget, in ticks of one second. */
	public static int e() {
		return countdownTicks;
	}
}
