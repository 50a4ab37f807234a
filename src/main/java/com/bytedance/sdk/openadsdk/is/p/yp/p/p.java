package com.bytedance.sdk.openadsdk.is.p.yp.p;

/** The app's dislike callback for a feed ad's dislike dialog: the option chosen (its position and name). */
public interface p {
   void onSelected(int position, String value);
}
