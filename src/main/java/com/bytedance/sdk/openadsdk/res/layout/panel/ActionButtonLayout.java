/*
 * Builds one full-width Button whose height comes from VideoUtils.dpToPx for 48, with a
 * GradientDrawable background filled with one parsed color, a label looked up through
 * ResourceUtils, and 16sp text in a second parsed color.
 */
package com.bytedance.sdk.openadsdk.res.layout.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.util.VideoUtils;
import com.bytedance.sdk.openadsdk.res.layout.ViewFactory;
import com.common.decrypt_string;

public class ActionButtonLayout implements ViewFactory {
   @Override
   public View create(Context context) {
      Button button = new Button(context);
      button.setId(2114387734);
      button.setLayoutParams(new ViewGroup.LayoutParams(-1, VideoUtils.dpToPx(context, 48.0F)));
      GradientDrawable background = new GradientDrawable();
      // Color.parseColor throws IllegalArgumentException when the string from
      // decrypt_string.decrypt is not a format it accepts, so create fails at this step instead of
      // falling back to a default.
      background.setColor(Color.parseColor(decrypt_string.decrypt(new int[]{2376, 107, 122, 9, 113, 120, 12, 127})));
      button.setBackground(background);
      button.setText(ResourceUtils.getString(context, decrypt_string.decrypt(new int[]{33411, 247, 247, 220, 231, 236, 244, 237, 239, 236, 226, 231})));
      button.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{39400, 203, 142, 142, 142, 142, 142, 142})));
      button.setTextSize(2, 16.0F);
      return button;
   }
}
