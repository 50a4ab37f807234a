/*
 * Builds a panel's view tree in code and returns its root, a white vertical LinearLayout with two
 * children in order: a 44dp RelativeLayout bar and a 77dp vertical section that starts GONE. The
 * bar holds two icon image views with pressed and normal state drawables, a centered single-line
 * title, and an end-aligned label whose text comes from a string resource. The hidden section
 * holds a 1dp divider, two single-line description texts and a row with two 70dp text buttons
 * split by a small vertical line. Every view gets a fixed numeric id, so each piece can be looked
 * up with findViewById after create returns. create keeps no state, so each call yields a new,
 * independent tree that is not attached to any window.
 */
package com.bytedance.sdk.openadsdk.res.layout.panel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 创建带标题栏和隐藏按钮区的面板布局
 */
public class PanelLayoutFactory implements ViewFactory {

    /**
     * Builds the tree top-down: each child is configured, added to its parent, and the parent is
     * then added to the root. In the LinearLayouts the order of addView calls is the top-to-bottom
     * order on screen. In the RelativeLayouts it sets drawing order, so later children draw over
     * earlier ones where they overlap.
     */
    @Override
    public View create(Context context) {

        // The root wraps its content vertically, so its height includes the hidden section only
        // while that section is not GONE.
        LinearLayout ttid_wxskit_panel_layout = new LinearLayout(context);
        ttid_wxskit_panel_layout.setId(2114387605);
        ttid_wxskit_panel_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ttid_wxskit_panel_layout.setBackgroundColor(Color.WHITE);
        ttid_wxskit_panel_layout.setOrientation(LinearLayout.VERTICAL);

        // The bar's height is fixed at 44dp whatever its children measure, and it is added to the
        // root before the section below it.
        RelativeLayout container = new RelativeLayout(context);
        container.setId(2114387604);
        container.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                VideoUtils.dpToPx(context, 44)));

        // With no horizontal rule, the close icon sits at the bar's start edge. Its 5dp margins
        // and 5dp padding on every side add space around the drawable and enlarge the area that
        // receives taps.
        ImageView close = new ImageView(context);
        close.setId(2114387708);
        RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeLp.addRule(RelativeLayout.CENTER_VERTICAL);

        closeLp.setMargins(
                VideoUtils.dpToPx(context, 5),
                VideoUtils.dpToPx(context, 5),
                VideoUtils.dpToPx(context, 5),
                VideoUtils.dpToPx(context, 5));
        close.setLayoutParams(closeLp);
        close.setClickable(true);
        close.setFocusable(true);
        close.setPadding(
                VideoUtils.dpToPx(context, 5),
                VideoUtils.dpToPx(context, 5),
                VideoUtils.dpToPx(context, 5),
                VideoUtils.dpToPx(context, 5));

        // Color.parseColor throws IllegalArgumentException if the decoded text is not a valid
        // color string, which would abort create. This color and the radius below are reused for
        // the back icon, so both icons press to the same look.
        int color = Color.parseColor(decrypt_string.decrypt(new int[]{24183, 84, 67, 79, 67, 79, 67, 79}));
        RoundRectDrawable pressedDrawable = new RoundRectDrawable(48); // 按下
        pressedDrawable.setColor(color);
        // dpToPx returns whole pixels, which are widened to float here; at a density of 3, for
        // example, 2dp gives a 6px corner radius.
        float radius = VideoUtils.dpToPx(context, 2);
        pressedDrawable.setRadius(radius);

        int normalColor = Color.parseColor(decrypt_string.decrypt(new int[]{36112, 51, 38, 38, 38, 38, 38, 38}));
        RoundRectDrawable normalDrawable = new RoundRectDrawable(48); // 普通
        normalDrawable.setColor(normalColor);
        normalDrawable.setRadius(radius);

        // A StateListDrawable shows the first entry whose state set matches. The empty set matches
        // every state, so the pressed entry must be added first; in reverse order the pressed look
        // would never appear.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        close.setImageDrawable(stateListDrawable);

        container.addView(close);

        ImageView back = new ImageView(context);
        back.setId(2114387707);
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backLp.addRule(RelativeLayout.CENTER_VERTICAL);
        // END_OF refers to the close icon's id, so the back icon sits right after it. Changing
        // that id on either line alone would break the placement.
        backLp.addRule(RelativeLayout.END_OF, 2114387708);

        back.setLayoutParams(backLp);
        back.setClickable(true);
        back.setFocusable(true);
        back.setPadding(
                VideoUtils.dpToPx(context, 5),
                VideoUtils.dpToPx(context, 5),
                VideoUtils.dpToPx(context, 5),
                VideoUtils.dpToPx(context, 5));
        GradientShapeDrawable pressedBackDrawable = new GradientShapeDrawable(48); // 按下
        pressedBackDrawable.setColor(color);
        pressedBackDrawable.setRadius(radius);

        GradientShapeDrawable normalBackDrawable = new GradientShapeDrawable(48); // 普通
        normalBackDrawable.setColor(normalColor);
        normalBackDrawable.setRadius(radius);

        // A new StateListDrawable and new child drawables are needed because a drawable keeps its
        // own state; sharing one instance with the close icon would make pressing one icon change
        // how the other looks.
        stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedBackDrawable);
        stateListDrawable.addState(new int[]{}, normalBackDrawable);
        back.setImageDrawable(stateListDrawable);

        container.addView(back);

        // The title is a fixed 200dp wide and centered in the bar. Its 25dp side padding leaves
        // 150dp for text, and its 25dp side margins take further room from the bar around it. With
        // a single line and MARQUEE, longer text is cut; it only scrolls while the view is
        // selected.
        TextView tv_name = new TextView(context);
        tv_name.setId(2114387952);
        RelativeLayout.LayoutParams tvNameLp = new RelativeLayout.LayoutParams(VideoUtils.dpToPx(context, 200), ViewGroup.LayoutParams.WRAP_CONTENT);
        tvNameLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvNameLp.addRule(RelativeLayout.CENTER_VERTICAL);

        tvNameLp.setMargins(
                VideoUtils.dpToPx(context, 25),
                0,
                VideoUtils.dpToPx(context, 25),
                0);
        tv_name.setLayoutParams(tvNameLp);
        tv_name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tv_name.setGravity(Gravity.CENTER);
        tv_name.setPadding(
                VideoUtils.dpToPx(context, 25),
                0,
                VideoUtils.dpToPx(context, 25),
                0);
        tv_name.setSingleLine(true);
        container.addView(tv_name);

        // Both END and RIGHT alignment are set, so the label sits at the right edge even where
        // start/end rules are not available. It keeps a 15dp gap from that edge.
        TextView ttid_wxskit_close_tv = new TextView(context);
        ttid_wxskit_close_tv.setId(2114387630);
        RelativeLayout.LayoutParams ttid_wxskit_close_tvLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ttid_wxskit_close_tvLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        ttid_wxskit_close_tvLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ttid_wxskit_close_tvLp.addRule(RelativeLayout.CENTER_VERTICAL);

        ttid_wxskit_close_tvLp.setMargins(
                0,
                0,
                VideoUtils.dpToPx(context, 15),
                0);
        ttid_wxskit_close_tv.setLayoutParams(ttid_wxskit_close_tvLp);
        ttid_wxskit_close_tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        ttid_wxskit_close_tv.setGravity(Gravity.END);
        ttid_wxskit_close_tv.setSingleLine(true);

        ttid_wxskit_close_tv.setText(ResourceUtils.getString(context, decrypt_string.decrypt(new int[]{36622, 122, 122, 81, 104, 107, 107, 106, 108, 111, 109, 101})));
        ttid_wxskit_close_tv.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{52766, 61, 38, 46, 38, 46, 38, 46})));
        container.addView(ttid_wxskit_close_tv);
        ttid_wxskit_panel_layout.addView(container);

        // The section is 77dp tall and GONE from the start, so it takes no space in the root until
        // its visibility is changed.
        LinearLayout header = new LinearLayout(context);
        header.setId(2114387679);
        LinearLayout.LayoutParams headerLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, VideoUtils.dpToPx(context, 77));
        header.setLayoutParams(headerLp);
        header.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{22165, 182, 243, 243, 243, 243, 243, 243})));
        header.setOrientation(LinearLayout.VERTICAL);
        header.setVisibility(View.GONE);

        // A 1dp full-width divider drawn with a solid background color, placed first so it runs
        // along the section's top edge.
        ImageView line = new ImageView(context);
        line.setId(2114387603);
        LinearLayout.LayoutParams lineLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, VideoUtils.dpToPx(context, 1));
        line.setLayoutParams(lineLp);
        line.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{2030, 205, 168, 220, 168, 220, 168, 220})));
        header.addView(line);

        // Each description line is a fixed 15dp high, uses 10sp text, and is cut with an ellipsis
        // at the end of its single line. Both lines have 16dp side margins; their top margins are
        // 8dp here and 7dp below.
        TextView ttid_wxskit_tv_desc = new TextView(context);
        ttid_wxskit_tv_desc.setId(2114387613);
        LinearLayout.LayoutParams ttid_wxskit_tv_descLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, VideoUtils.dpToPx(context, 15));

        ttid_wxskit_tv_descLp.setMargins(
                VideoUtils.dpToPx(context, 16),
                VideoUtils.dpToPx(context, 8),
                VideoUtils.dpToPx(context, 16),
                0);
        ttid_wxskit_tv_desc.setLayoutParams(ttid_wxskit_tv_descLp);
        ttid_wxskit_tv_desc.setEllipsize(TextUtils.TruncateAt.END);
        ttid_wxskit_tv_desc.setSingleLine(true);
        ttid_wxskit_tv_desc.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{56665, 122, 96, 96, 96, 96, 96, 96})));
        ttid_wxskit_tv_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

        header.addView(ttid_wxskit_tv_desc);

        TextView ttid_wxskit_tv_desc_1 = new TextView(context);
        ttid_wxskit_tv_desc_1.setId(2114387704);
        LinearLayout.LayoutParams ttid_wxskit_tv_desc_1Lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, VideoUtils.dpToPx(context, 15));

        ttid_wxskit_tv_desc_1Lp.setMargins(
                VideoUtils.dpToPx(context, 16),
                VideoUtils.dpToPx(context, 7),
                VideoUtils.dpToPx(context, 16),
                0);

        ttid_wxskit_tv_desc_1.setLayoutParams(ttid_wxskit_tv_desc_1Lp);
        ttid_wxskit_tv_desc_1.setEllipsize(TextUtils.TruncateAt.END);
        ttid_wxskit_tv_desc_1.setSingleLine(true);
        ttid_wxskit_tv_desc_1.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{56665, 122, 96, 96, 96, 96, 96, 96})));
        ttid_wxskit_tv_desc_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

        header.addView(ttid_wxskit_tv_desc_1);

        // As the last child with MATCH_PARENT height, the button row gets what is left of the
        // 77dp: 77 - (1 + 8 + 15 + 7 + 15) = 31dp.
        RelativeLayout rl_btn_group = new RelativeLayout(context);
        rl_btn_group.setId(2114387602);
        LinearLayout.LayoutParams rl_btn_groupLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        headerLp.setMargins(0, VideoUtils.dpToPx(context, 8), 0, 0);
        rl_btn_group.setLayoutParams(rl_btn_groupLp);
        rl_btn_group.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{47359, 220, 205, 201, 188, 203, 188, 203, 188, 203})));

        // The cancel button is 70dp wide. Aligning it to both the parent's top and bottom
        // stretches it to the row's full height, and it sits 64dp in from the start edge. The
        // START and LEFT rules are paired in the same way as on the bar's label.
        TextView ttid_wxskit_tv_cancel_btn = new TextView(context);
        ttid_wxskit_tv_cancel_btn.setId(2114387601);
        RelativeLayout.LayoutParams ttid_wxskit_tv_cancel_btnLp = new RelativeLayout.LayoutParams(VideoUtils.dpToPx(context, 70), ViewGroup.LayoutParams.MATCH_PARENT);
        ttid_wxskit_tv_cancel_btnLp.addRule(RelativeLayout.ALIGN_PARENT_START);
        ttid_wxskit_tv_cancel_btnLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ttid_wxskit_tv_cancel_btnLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ttid_wxskit_tv_cancel_btnLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        ttid_wxskit_tv_cancel_btnLp.setMargins(
                VideoUtils.dpToPx(context, 64),
                0,
                0,
                0);
        ttid_wxskit_tv_cancel_btn.setLayoutParams(ttid_wxskit_tv_cancel_btnLp);
        ttid_wxskit_tv_cancel_btn.setGravity(Gravity.CENTER);
        ttid_wxskit_tv_cancel_btn.setText(decrypt_string.decrypt(new int[]{55297, 99989, 109865, 114498, 85585}));
        ttid_wxskit_tv_cancel_btn.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{43122, 81, 67, 51, 69, 65, 55, 74})));
        ttid_wxskit_tv_cancel_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        rl_btn_group.addView(ttid_wxskit_tv_cancel_btn);

        ImageView line_vertical = new ImageView(context);
        line_vertical.setId(2114387600);
        RelativeLayout.LayoutParams line_verticalLp = new RelativeLayout.LayoutParams(VideoUtils.dpToPx(context, 0.5f), VideoUtils.dpToPx(context, 9));
        line_verticalLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        line_vertical.setLayoutParams(line_verticalLp);
        line_vertical.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{26259, 176, 215, 171, 215, 171, 215, 171})));

        rl_btn_group.addView(line_vertical);

        // Mirrors the cancel button: 70dp wide, full row height and 64dp in from the end edge, so
        // the two buttons sit evenly on either side of the centered line.
        TextView ttid_wxskit_tv_sure_btn = new TextView(context);
        ttid_wxskit_tv_sure_btn.setId(2114387703);
        RelativeLayout.LayoutParams ttid_wxskit_tv_sure_btnLp = new RelativeLayout.LayoutParams(VideoUtils.dpToPx(context, 70), ViewGroup.LayoutParams.MATCH_PARENT);
        ttid_wxskit_tv_sure_btnLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        ttid_wxskit_tv_sure_btnLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ttid_wxskit_tv_sure_btnLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ttid_wxskit_tv_sure_btnLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        ttid_wxskit_tv_sure_btnLp.setMargins(
                0,
                0,
                VideoUtils.dpToPx(context, 64),
                0);
        ttid_wxskit_tv_sure_btn.setLayoutParams(ttid_wxskit_tv_sure_btnLp);
        ttid_wxskit_tv_sure_btn.setGravity(Gravity.CENTER);
        ttid_wxskit_tv_sure_btn.setText(decrypt_string.decrypt(new int[]{12303, 108191, 84430, 90944, 113569}));
        ttid_wxskit_tv_sure_btn.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{32781, 46, 60, 76, 58, 62, 72, 53})));
        ttid_wxskit_tv_sure_btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        rl_btn_group.addView(ttid_wxskit_tv_sure_btn);

        header.addView(rl_btn_group);

        // Added after the bar, so the section appears directly below it when shown.
        ttid_wxskit_panel_layout.addView(header);

        return ttid_wxskit_panel_layout;
    }
}
