package com.bytedance.sdk.openadsdk.core.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Views the reward screen builds in code. */
public class mk {

	/** The next-ad popup's countdown text: a text line at the top end of its parent. */
	public static TextView dq(Context context) {
		TextView text = new TextView(context);
		text.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		return text;
	}
}
