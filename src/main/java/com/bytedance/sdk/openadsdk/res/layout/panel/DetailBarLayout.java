/*
 * Builds, in one call, a white vertical panel made of a header bar and an info panel that starts
 * hidden, and returns only the root. The header holds two pressable icons, a centered title with
 * no text yet and an end-aligned label. The info panel stacks a divider, two small text lines and
 * an action bar with two labels split by a thin separator. Sibling placement rests on
 * RelativeLayout rules that name view ids, and parsed colors are shared by the views that match.
 * TitleBarLayout builds the same tree with the same ids except inside its title.
 */
package com.bytedance.sdk.openadsdk.res.layout.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.util.VideoUtils;
import com.bytedance.sdk.openadsdk.res.GradientShapeDrawable;
import com.bytedance.sdk.openadsdk.res.RoundRectDrawable;
import com.bytedance.sdk.openadsdk.res.layout.ViewFactory;
import com.common.decrypt_string;

public class DetailBarLayout implements ViewFactory {
   @Override
   public View create(Context context) {
      LinearLayout root = new LinearLayout(context);
      root.setId(2114387605);
      // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the root is as tall as its children: the
      // 44-unit header, plus the info panel once it is no longer GONE.
      root.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      // -1 as a packed ARGB int is opaque white.
      root.setBackgroundColor(-1);
      // Orientation 1 is VERTICAL, so children stack in the order they are added below: header
      // first, info panel under it.
      root.setOrientation(1);
      RelativeLayout headerBar = new RelativeLayout(context);
      headerBar.setId(2114387604);
      headerBar.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(-1, VideoUtils.dpToPx(context, 44.0F)));
      ImageView firstButton = new ImageView(context);
      firstButton.setId(2114387708);
      android.widget.RelativeLayout.LayoutParams firstButtonParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
      // Rule 15 is CENTER_VERTICAL; the 5-unit margins and the 5-unit padding set below both add
      // space, and the padding also enlarges the touch area around the icon.
      firstButtonParams.addRule(15);
      firstButtonParams.setMargins(VideoUtils.dpToPx(context, 5.0F), VideoUtils.dpToPx(context, 5.0F), VideoUtils.dpToPx(context, 5.0F), VideoUtils.dpToPx(context, 5.0F));
      firstButton.setLayoutParams(firstButtonParams);
      firstButton.setClickable(true);
      firstButton.setFocusable(true);
      firstButton.setPadding(VideoUtils.dpToPx(context, 5.0F), VideoUtils.dpToPx(context, 5.0F), VideoUtils.dpToPx(context, 5.0F), VideoUtils.dpToPx(context, 5.0F));
      // The pressed and normal colors are parsed once here and reused by the drawables of both
      // buttons, so the two buttons react to a press with the same colors.
      int pressedColor = Color.parseColor(decrypt_string.decrypt(new int[]{44993, 226, 247, 132, 247, 132, 247, 132}));
      RoundRectDrawable pressedIcon = new RoundRectDrawable(48);
      pressedIcon.setColor(pressedColor);
      // Kept as a float and passed to all four icon drawables.
      float strokeWidth = VideoUtils.dpToPx(context, 2.0F);
      pressedIcon.setStrokeWidth(strokeWidth);
      int normalColor = Color.parseColor(decrypt_string.decrypt(new int[]{47420, 31, 126, 13, 126, 13, 126, 13}));
      RoundRectDrawable normalIcon = new RoundRectDrawable(48);
      normalIcon.setColor(normalColor);
      normalIcon.setStrokeWidth(strokeWidth);
      StateListDrawable firstIconStates = new StateListDrawable();
      // 16842919 is android.R.attr.state_pressed. StateListDrawable uses the first state set that
      // matches, and the empty set added next matches every state, so the pressed entry must be
      // added first or it would never be chosen.
      firstIconStates.addState(new int[]{16842919}, pressedIcon);
      firstIconStates.addState(new int[0], normalIcon);
      firstButton.setImageDrawable(firstIconStates);
      headerBar.addView(firstButton);
      ImageView secondButton = new ImageView(context);
      secondButton.setId(2114387707);
      android.widget.RelativeLayout.LayoutParams secondButtonParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
      secondButtonParams.addRule(15);
      // Rule 17 is END_OF, anchored to 2114387708, the first button's id; if only one of the two
      // values changes, RelativeLayout finds no anchor and the second button lands on the first.
      secondButtonParams.addRule(17, 2114387708);
      secondButton.setLayoutParams(secondButtonParams);
      secondButton.setClickable(true);
      secondButton.setFocusable(true);
      secondButton.setPadding(VideoUtils.dpToPx(context, 5.0F), VideoUtils.dpToPx(context, 5.0F), VideoUtils.dpToPx(context, 5.0F), VideoUtils.dpToPx(context, 5.0F));
      // Same colors and stroke width as the first button's icons but drawn by
      // GradientShapeDrawable rather than RoundRectDrawable; unlike the first button, this one
      // gets no margins.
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
      TextView titleView = new TextView(context);
      titleView.setId(2114387952);
      // Rule 13 is CENTER_IN_PARENT and 15 is CENTER_VERTICAL, so the title is centered in the
      // whole bar, not between its neighbours; of its fixed 200-unit width the 25-unit padding on
      // each side leaves about 150 for text.
      android.widget.RelativeLayout.LayoutParams titleParams = new android.widget.RelativeLayout.LayoutParams(VideoUtils.dpToPx(context, 200.0F), -2);
      titleParams.addRule(13);
      titleParams.addRule(15);
      titleParams.setMargins(VideoUtils.dpToPx(context, 25.0F), 0, VideoUtils.dpToPx(context, 25.0F), 0);
      titleView.setLayoutParams(titleParams);
      // No text is set here. With a single line and MARQUEE ellipsize, text wider than the room
      // left by the padding scrolls instead of wrapping, but TextView only runs a marquee while
      // the view is selected.
      titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      titleView.setGravity(17);
      titleView.setPadding(VideoUtils.dpToPx(context, 25.0F), 0, VideoUtils.dpToPx(context, 25.0F), 0);
      titleView.setSingleLine(true);
      headerBar.addView(titleView);
      TextView endLabel = new TextView(context);
      endLabel.setId(2114387630);
      android.widget.RelativeLayout.LayoutParams endLabelParams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
      // Rule 21 is ALIGN_PARENT_END and 11 is ALIGN_PARENT_RIGHT, so the label sits at the right
      // edge in left-to-right layouts and at the end edge where RTL is resolved; the 15-unit end
      // margin keeps it off the border.
      endLabelParams.addRule(21);
      endLabelParams.addRule(11);
      endLabelParams.addRule(15);
      endLabelParams.setMargins(0, 0, VideoUtils.dpToPx(context, 15.0F), 0);
      endLabel.setLayoutParams(endLabelParams);
      endLabel.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      // 8388613 is Gravity.END.
      endLabel.setGravity(8388613);
      endLabel.setSingleLine(true);
      // The text is a string resource looked up by ResourceUtils.getString under a name returned
      // by decrypt_string.decrypt, so its wording follows the app's resources.
      endLabel.setText(ResourceUtils.getString(context, decrypt_string.decrypt(new int[]{48239, 27, 27, 48, 9, 10, 10, 11, 13, 14, 12, 4})));
      endLabel.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{42842, 121, 98, 106, 98, 106, 98, 106})));
      headerBar.addView(endLabel);
      root.addView(headerBar);
      LinearLayout infoPanel = new LinearLayout(context);
      infoPanel.setId(2114387679);
      // Kept in a variable because its top margin is set further down on this same object; the
      // view already holds this instance, so no second setLayoutParams call is needed.
      LinearLayout.LayoutParams infoPanelParams = new LinearLayout.LayoutParams(-1, VideoUtils.dpToPx(context, 77.0F));
      infoPanel.setLayoutParams(infoPanelParams);
      infoPanel.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{54369, 66, 7, 7, 7, 7, 7, 7})));
      infoPanel.setOrientation(1);
      // Visibility 8 is GONE: the panel is fully built but takes no space, so the root shows only
      // the header until its visibility changes.
      infoPanel.setVisibility(8);
      ImageView divider = new ImageView(context);
      divider.setId(2114387603);
      divider.setLayoutParams(new LinearLayout.LayoutParams(-1, VideoUtils.dpToPx(context, 1.0F)));
      divider.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{2768, 243, 150, 226, 150, 226, 150, 226})));
      infoPanel.addView(divider);
      TextView firstInfoLine = new TextView(context);
      firstInfoLine.setId(2114387613);
      // Each info line has a fixed 15-unit height and 16-unit side margins; single line with END
      // ellipsize cuts long text with an ellipsis instead of making the row taller.
      LinearLayout.LayoutParams firstInfoParams = new LinearLayout.LayoutParams(-1, VideoUtils.dpToPx(context, 15.0F));
      firstInfoParams.setMargins(VideoUtils.dpToPx(context, 16.0F), VideoUtils.dpToPx(context, 8.0F), VideoUtils.dpToPx(context, 16.0F), 0);
      firstInfoLine.setLayoutParams(firstInfoParams);
      firstInfoLine.setEllipsize(TextUtils.TruncateAt.END);
      firstInfoLine.setSingleLine(true);
      // The color string is kept so both info lines parse the same value and share one text color.
      String infoTextColor = decrypt_string.decrypt(new int[]{57239, 180, 174, 174, 174, 174, 174, 174});
      firstInfoLine.setTextColor(Color.parseColor(infoTextColor));
      // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size of 10 scales with the user's font
      // setting.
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
      // MATCH_PARENT in a vertical LinearLayout gives the action bar what the panel's 77 units
      // leave after the views above it: 1 divider + (8 + 15) + (7 + 15) = 46, leaving about 31.
      LinearLayout.LayoutParams actionBarParams = new LinearLayout.LayoutParams(-1, -1);
      // The top margin goes to the info panel's params, not to the action bar's.
      infoPanelParams.setMargins(0, VideoUtils.dpToPx(context, 8.0F), 0, 0);
      actionBar.setLayoutParams(actionBarParams);
      actionBar.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{9041, 114, 99, 103, 18, 101, 18, 101, 18, 101})));
      TextView startAction = new TextView(context);
      startAction.setId(2114387601);
      // A 70-unit-wide, full-height box: rules 20 and 9 (ALIGN_PARENT_START and LEFT) pin it to
      // the start edge, 10 and 12 (TOP and BOTTOM) to both vertical edges, and the 64-unit start
      // margin moves it inward.
      android.widget.RelativeLayout.LayoutParams startActionParams = new android.widget.RelativeLayout.LayoutParams(VideoUtils.dpToPx(context, 70.0F), -1);
      startActionParams.addRule(20);
      startActionParams.addRule(9);
      startActionParams.addRule(10);
      startActionParams.addRule(12);
      startActionParams.setMargins(VideoUtils.dpToPx(context, 64.0F), 0, 0, 0);
      startAction.setLayoutParams(startActionParams);
      startAction.setGravity(17);
      // The text comes straight from decrypt_string.decrypt and not from resources, so unlike the
      // header label it does not follow the app's locale.
      startAction.setText(decrypt_string.decrypt(new int[]{8788, 97472, 87932, 83223, 111620}));
      startAction.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{15039, 156, 142, 254, 136, 140, 250, 135})));
      startAction.setTextSize(2, 12.0F);
      actionBar.addView(startAction);
      ImageView separator = new ImageView(context);
      separator.setId(2114387600);
      // A 0.5 by 9 unit bar centered by rule 13, which puts it midway between the two labels
      // because each sits 64 units in from its own side.
      android.widget.RelativeLayout.LayoutParams separatorParams = new android.widget.RelativeLayout.LayoutParams(VideoUtils.dpToPx(context, 0.5F), VideoUtils.dpToPx(context, 9.0F));
      separatorParams.addRule(13);
      separator.setLayoutParams(separatorParams);
      separator.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{55480, 155, 252, 128, 252, 128, 252, 128})));
      actionBar.addView(separator);
      TextView endAction = new TextView(context);
      endAction.setId(2114387703);
      android.widget.RelativeLayout.LayoutParams endActionParams = new android.widget.RelativeLayout.LayoutParams(VideoUtils.dpToPx(context, 70.0F), -1);
      // Mirror of the start action: rules 21 and 11 pin it to the end edge, 10 and 12 stretch it
      // top to bottom, and the 64-unit end margin matches the start label's margin.
      endActionParams.addRule(21);
      endActionParams.addRule(11);
      endActionParams.addRule(10);
      endActionParams.addRule(12);
      endActionParams.setMargins(0, 0, VideoUtils.dpToPx(context, 64.0F), 0);
      endAction.setLayoutParams(endActionParams);
      endAction.setGravity(17);
      endAction.setText(decrypt_string.decrypt(new int[]{9622, 111366, 89175, 95961, 110136}));
      endAction.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{43311, 12, 30, 110, 24, 28, 106, 23})));
      endAction.setTextSize(2, 12.0F);
      actionBar.addView(endAction);
      // Added after the two info lines, so it sits below them and takes the leftover height.
      infoPanel.addView(actionBar);
      root.addView(infoPanel);
      // No inner view is kept in a field, so once this returns the ids set above are the only way
      // to reach them.
      return root;
   }
}
