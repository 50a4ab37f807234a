/*
 * Builds the same two-part panel as DetailBarLayout, with the same ids, sizes and rules outside
 * the header title, which here is a centered row of a small icon and a bold fixed label. The tree
 * is assembled top-down in one call: a white vertical root, then a header bar with two pressable
 * icons, the title group and an end-aligned label. Below it comes an info panel that starts GONE
 * and holds a divider, two text lines and an action bar with two labels around a separator.
 * Sibling placement depends on ids named in RelativeLayout rules, and each parsed color is shared
 * by the views that use it.
 */
package com.bytedance.sdk.openadsdk.res.layout.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.appinfo.TagBuilder;
import com.bytedance.sdk.openadsdk.core.util.VideoUtils;
import com.bytedance.sdk.openadsdk.res.GradientShapeDrawable;
import com.bytedance.sdk.openadsdk.res.RoundRectDrawable;
import com.bytedance.sdk.openadsdk.res.layout.ViewFactory;
import com.bytedance.sdk.openadsdk.telemetry.ImageLoader;
import com.common.decrypt_string;

public class TitleBarLayout implements ViewFactory {
   @Override
   public View create(Context context) {
      LinearLayout root = new LinearLayout(context);
      root.setId(2114387605);
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; with vertical orientation the root is as tall
      // as the 44-unit header plus the info panel when that is visible.
      root.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      // -1 as a packed ARGB int is opaque white.
      root.setBackgroundColor(-1);
      root.setOrientation(1);
      RelativeLayout headerBar = new RelativeLayout(context);
      headerBar.setId(2114387604);
      headerBar.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(-1, VideoUtils.dpToPx(context, 44.0F)));
      ImageView firstButton = new ImageView(context);
      firstButton.setId(2114387708);
      android.widget.RelativeLayout.LayoutParams firstButtonParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
      // Rule 15 is CENTER_VERTICAL; the margins keep the icon 5 units from the bar's edges, and
      // the padding set below widens the touch area by 5 units on each side.
      firstButtonParams.addRule(15);
      firstButtonParams.setMargins(VideoUtils.dpToPx(context, 5.0F), VideoUtils.dpToPx(context, 5.0F), VideoUtils.dpToPx(context, 5.0F), VideoUtils.dpToPx(context, 5.0F));
      firstButton.setLayoutParams(firstButtonParams);
      firstButton.setClickable(true);
      firstButton.setFocusable(true);
      firstButton.setPadding(VideoUtils.dpToPx(context, 5.0F), VideoUtils.dpToPx(context, 5.0F), VideoUtils.dpToPx(context, 5.0F), VideoUtils.dpToPx(context, 5.0F));
      // Parsed once and shared by the pressed drawables of both buttons; if Color.parseColor
      // rejects the string it throws IllegalArgumentException and create fails.
      int pressedColor = Color.parseColor(decrypt_string.decrypt(new int[]{54038, 53, 34, 46, 34, 46, 34, 46}));
      RoundRectDrawable pressedIcon = new RoundRectDrawable(48);
      pressedIcon.setColor(pressedColor);
      // The same stroke width is passed to all four icon drawables.
      float strokeWidth = VideoUtils.dpToPx(context, 2.0F);
      pressedIcon.setStrokeWidth(strokeWidth);
      int normalColor = Color.parseColor(decrypt_string.decrypt(new int[]{20162, 225, 244, 244, 244, 244, 244, 244}));
      RoundRectDrawable normalIcon = new RoundRectDrawable(48);
      normalIcon.setColor(normalColor);
      normalIcon.setStrokeWidth(strokeWidth);
      StateListDrawable firstIconStates = new StateListDrawable();
      // android.R.attr.state_pressed (16842919) must be added before the empty state set, because
      // StateListDrawable takes the first match and the empty set matches every state.
      firstIconStates.addState(new int[]{16842919}, pressedIcon);
      firstIconStates.addState(new int[0], normalIcon);
      firstButton.setImageDrawable(firstIconStates);
      headerBar.addView(firstButton);
      ImageView secondButton = new ImageView(context);
      secondButton.setId(2114387707);
      android.widget.RelativeLayout.LayoutParams secondButtonParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
      secondButtonParams.addRule(15);
      // Rule 17 is END_OF, anchored to 2114387708, the first button's id; the two values must stay
      // equal or the second button loses its anchor and overlaps the first.
      secondButtonParams.addRule(17, 2114387708);
      secondButton.setLayoutParams(secondButtonParams);
      secondButton.setClickable(true);
      secondButton.setFocusable(true);
      secondButton.setPadding(VideoUtils.dpToPx(context, 5.0F), VideoUtils.dpToPx(context, 5.0F), VideoUtils.dpToPx(context, 5.0F), VideoUtils.dpToPx(context, 5.0F));
      // Same colors and stroke as the first button's icons but drawn by GradientShapeDrawable
      // instead of RoundRectDrawable; this button has no margins.
      GradientShapeDrawable pressedSecondIcon = new GradientShapeDrawable(48);
      pressedSecondIcon.setColor(pressedColor);
      pressedSecondIcon.setStrokeWidth(strokeWidth);
      GradientShapeDrawable normalSecondIcon = new GradientShapeDrawable(48);
      normalSecondIcon.setColor(normalColor);
      normalSecondIcon.setStrokeWidth(strokeWidth);
      StateListDrawable secondIconStates = new StateListDrawable();
      secondIconStates.addState(new int[]{16842919}, pressedSecondIcon);
      secondIconStates.addState(new int[0], normalSecondIcon);
      secondButton.setImageDrawable(secondIconStates);
      headerBar.addView(secondButton);
      // Wrap-width and full-height, centered in the header by rule 13 (CENTER_IN_PARENT),
      // independent of the buttons and end label; gravity 17 (CENTER) centers its content.
      RelativeLayout titleContainer = new RelativeLayout(context);
      titleContainer.setId(2114387599);
      android.widget.RelativeLayout.LayoutParams titleContainerParams = new android.widget.RelativeLayout.LayoutParams(-2, -1);
      titleContainerParams.addRule(13);
      titleContainer.setLayoutParams(titleContainerParams);
      titleContainer.setGravity(17);
      LinearLayout titleRow = new LinearLayout(context);
      titleRow.setId(2114387598);
      // The row is centered again inside its container, with 25-unit side margins that widen the
      // container by 50 units around the icon and text.
      android.widget.RelativeLayout.LayoutParams titleRowParams = new android.widget.RelativeLayout.LayoutParams(-2, -1);
      titleRowParams.addRule(13);
      titleRowParams.setMargins(VideoUtils.dpToPx(context, 25.0F), 0, VideoUtils.dpToPx(context, 25.0F), 0);
      titleRow.setLayoutParams(titleRowParams);
      // Gravity 16 is CENTER_VERTICAL, so the 17-unit icon and the taller text line up on the
      // row's middle; orientation 0 lays them side by side.
      titleRow.setGravity(16);
      titleRow.setOrientation(0);
      ImageView titleIcon = new ImageView(context);
      titleIcon.setId(2114387848);
      // A square 17-unit icon with a 6-unit gap before the title text.
      android.widget.LinearLayout.LayoutParams titleIconParams = new android.widget.LinearLayout.LayoutParams(VideoUtils.dpToPx(context, 17.0F), VideoUtils.dpToPx(context, 17.0F));
      titleIconParams.setMargins(0, 0, VideoUtils.dpToPx(context, 6.0F), 0);
      titleIcon.setLayoutParams(titleIconParams);
      // The image is requested through ImageLoader for a key built by TagBuilder.withPrefix and
      // targeted at titleIcon, before the icon is attached to the row.
      ImageLoader.load(TagBuilder.withPrefix(decrypt_string.decrypt(new int[]{18032, 23, 25, 22, 4, 47, 18, 31, 8, 94, 0, 30, 23}))).into(titleIcon);
      titleRow.addView(titleIcon);
      TextView titleView = new TextView(context);
      titleView.setId(2114387952);
      titleView.setLayoutParams(new android.widget.LinearLayout.LayoutParams(-2, -2));
      titleView.setGravity(17);
      titleView.setSingleLine(true);
      // Unlike DetailBarLayout, whose title starts empty, this title gets fixed text from
      // decrypt_string.decrypt rather than from resources.
      titleView.setText(decrypt_string.decrypt(new int[]{12978, 112965, 84159, 91836, 156, 156, 156}));
      // -16777216 is opaque black; size 17 is in sp (unit 2), and the text is bold.
      titleView.setTextColor(-16777216);
      titleView.setTextSize(2, 17.0F);
      titleView.setTypeface(Typeface.DEFAULT_BOLD);
      titleRow.addView(titleView);
      titleContainer.addView(titleRow);
      headerBar.addView(titleContainer);
      TextView endLabel = new TextView(context);
      endLabel.setId(2114387630);
      android.widget.RelativeLayout.LayoutParams endLabelParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
      // Rule 21 is ALIGN_PARENT_END and 11 is ALIGN_PARENT_RIGHT, so the label sits at the right
      // in left-to-right layouts and at the end edge where RTL is resolved; 15 centers it
      // vertically.
      endLabelParams.addRule(21);
      endLabelParams.addRule(11);
      endLabelParams.addRule(15);
      endLabelParams.setMargins(0, 0, VideoUtils.dpToPx(context, 15.0F), 0);
      endLabel.setLayoutParams(endLabelParams);
      endLabel.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      // 8388613 is Gravity.END, and the single line with MARQUEE ellipsize scrolls overlong text
      // only while the view is selected.
      endLabel.setGravity(8388613);
      endLabel.setSingleLine(true);
      // The wording is a string resource looked up by ResourceUtils.getString under a name
      // returned by decrypt_string.decrypt.
      endLabel.setText(ResourceUtils.getString(context, decrypt_string.decrypt(new int[]{5170, 70, 70, 109, 84, 87, 87, 86, 80, 83, 81, 89})));
      endLabel.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{45631, 28, 7, 15, 7, 15, 7, 15})));
      headerBar.addView(endLabel);
      root.addView(headerBar);
      LinearLayout infoPanel = new LinearLayout(context);
      infoPanel.setId(2114387679);
      // Kept in a variable because its top margin is set later on this same object, which the view
      // already holds, so no second setLayoutParams call is needed.
      LinearLayout.LayoutParams infoPanelParams = new LinearLayout.LayoutParams(-1, VideoUtils.dpToPx(context, 77.0F));
      infoPanel.setLayoutParams(infoPanelParams);
      infoPanel.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{29697, 34, 103, 103, 103, 103, 103, 103})));
      infoPanel.setOrientation(1);
      // Visibility 8 is GONE: built but taking no space, so the root shows only the header until
      // this changes.
      infoPanel.setVisibility(8);
      ImageView divider = new ImageView(context);
      divider.setId(2114387603);
      divider.setLayoutParams(new LinearLayout.LayoutParams(-1, VideoUtils.dpToPx(context, 1.0F)));
      divider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{27531, 168, 205, 185, 205, 185, 205, 185})));
      infoPanel.addView(divider);
      TextView firstInfoLine = new TextView(context);
      firstInfoLine.setId(2114387613);
      // Fixed 15-unit height with 16-unit side margins; single line with END ellipsize cuts long
      // text with an ellipsis instead of growing the row.
      LinearLayout.LayoutParams firstInfoParams = new LinearLayout.LayoutParams(-1, VideoUtils.dpToPx(context, 15.0F));
      firstInfoParams.setMargins(VideoUtils.dpToPx(context, 16.0F), VideoUtils.dpToPx(context, 8.0F), VideoUtils.dpToPx(context, 16.0F), 0);
      firstInfoLine.setLayoutParams(firstInfoParams);
      firstInfoLine.setEllipsize(TextUtils.TruncateAt.END);
      firstInfoLine.setSingleLine(true);
      // Kept as a string so both info lines parse the same value and share one text color.
      String infoTextColor = decrypt_string.decrypt(new int[]{34406, 69, 95, 95, 95, 95, 95, 95});
      firstInfoLine.setTextColor(Color.parseColor(infoTextColor));
      // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so 10 scales with the user's font setting.
      firstInfoLine.setTextSize(2, 10.0F);
      infoPanel.addView(firstInfoLine);
      TextView secondInfoLine = new TextView(context);
      secondInfoLine.setId(2114387704);
      LinearLayout.LayoutParams secondInfoParams = new LinearLayout.LayoutParams(-1, VideoUtils.dpToPx(context, 15.0F));
      secondInfoParams.setMargins(VideoUtils.dpToPx(context, 16.0F), VideoUtils.dpToPx(context, 7.0F), VideoUtils.dpToPx(context, 16.0F), 0);
      secondInfoLine.setLayoutParams(secondInfoParams);
      secondInfoLine.setEllipsize(TextUtils.TruncateAt.END);
      secondInfoLine.setSingleLine(true);
      secondInfoLine.setTextColor(Color.parseColor(infoTextColor));
      secondInfoLine.setTextSize(2, 10.0F);
      infoPanel.addView(secondInfoLine);
      RelativeLayout actionBar = new RelativeLayout(context);
      actionBar.setId(2114387602);
      // MATCH_PARENT in the vertical panel gives the action bar what is left of the 77 units after
      // the views above: 1 + (8 + 15) + (7 + 15) = 46, leaving about 31.
      LinearLayout.LayoutParams actionBarParams = new LinearLayout.LayoutParams(-1, -1);
      // The top margin goes to the info panel's params, not to the action bar's.
      infoPanelParams.setMargins(0, VideoUtils.dpToPx(context, 8.0F), 0, 0);
      actionBar.setLayoutParams(actionBarParams);
      actionBar.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{35372, 15, 30, 26, 111, 24, 111, 24, 111, 24})));
      TextView startAction = new TextView(context);
      startAction.setId(2114387601);
      android.widget.RelativeLayout.LayoutParams startActionParams = new android.widget.RelativeLayout.LayoutParams(VideoUtils.dpToPx(context, 70.0F), -1);
      // Rules 20 and 9 (ALIGN_PARENT_START and LEFT) pin the 70-unit box to the start edge, 10 and
      // 12 (TOP and BOTTOM) stretch it to full height, and the 64-unit start margin moves it
      // inward.
      startActionParams.addRule(20);
      startActionParams.addRule(9);
      startActionParams.addRule(10);
      startActionParams.addRule(12);
      startActionParams.setMargins(VideoUtils.dpToPx(context, 64.0F), 0, 0, 0);
      startAction.setLayoutParams(startActionParams);
      startAction.setGravity(17);
      // Text comes straight from decrypt_string.decrypt, not from resources, so it does not follow
      // the app's locale.
      startAction.setText(decrypt_string.decrypt(new int[]{28452, 78256, 72204, 67687, 129396}));
      startAction.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{61035, 72, 90, 42, 92, 88, 46, 83})));
      startAction.setTextSize(2, 12.0F);
      actionBar.addView(startAction);
      ImageView separator = new ImageView(context);
      separator.setId(2114387600);
      // A 0.5 by 9 unit bar centered by rule 13; it falls midway between the labels because each
      // sits 64 units in from its own side.
      android.widget.RelativeLayout.LayoutParams separatorParams = new android.widget.RelativeLayout.LayoutParams(VideoUtils.dpToPx(context, 0.5F), VideoUtils.dpToPx(context, 9.0F));
      separatorParams.addRule(13);
      separator.setLayoutParams(separatorParams);
      separator.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{23199, 188, 219, 167, 219, 167, 219, 167})));
      actionBar.addView(separator);
      TextView endAction = new TextView(context);
      endAction.setId(2114387703);
      android.widget.RelativeLayout.LayoutParams endActionParams = new android.widget.RelativeLayout.LayoutParams(VideoUtils.dpToPx(context, 70.0F), -1);
      // Mirror of the start action: 21 and 11 pin it to the end edge, 10 and 12 stretch it
      // vertically, and the 64-unit end margin matches the other label's start margin.
      endActionParams.addRule(21);
      endActionParams.addRule(11);
      endActionParams.addRule(10);
      endActionParams.addRule(12);
      endActionParams.setMargins(0, 0, VideoUtils.dpToPx(context, 64.0F), 0);
      endAction.setLayoutParams(endActionParams);
      endAction.setGravity(17);
      endAction.setText(decrypt_string.decrypt(new int[]{60972, 96444, 104429, 114019, 91522}));
      endAction.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{57563, 248, 234, 154, 236, 232, 158, 227})));
      endAction.setTextSize(2, 12.0F);
      actionBar.addView(endAction);
      // Added after the info lines, so it sits below them and fills the leftover height.
      infoPanel.addView(actionBar);
      root.addView(infoPanel);
      // Inner views are not kept anywhere, so the ids set above are the only handle on them after
      // this returns.
      return root;
   }
}
