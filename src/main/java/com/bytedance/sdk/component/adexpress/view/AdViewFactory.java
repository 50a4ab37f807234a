/*
 * Builds several overlay view trees in code. Each static method takes only a Context and returns a
 * new root, and no state is shared between calls. Sizes go through DisplayUtils.dpToPx. Drawables
 * and strings are looked up by name through ResourceUtils, using names returned by
 * decrypt_string.decrypt. Children get fixed integer ids, which RelativeLayout rules inside the
 * same tree use to place siblings. No method here sets a listener or starts an animation. Some
 * views start at alpha 0, at zero height, INVISIBLE or with no text, and stay that way until
 * changed elsewhere.
 */
package com.bytedance.sdk.component.adexpress.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.adsdk.lottie.LottieAnimationView;
import com.bytedance.sdk.component.adexpress.util.DrawableUtils;
import com.bytedance.sdk.component.adexpress.widget.FlowLightView;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.common.decrypt_string;

/**
 * 程序创建控件工厂：以代码方式构建各类布局
 */
public class AdViewFactory {

    /**
     * 创建底部居中的圆角容器，内含一张图片
     *
     * @param context 上下文
     * @return 根布局
     */
    public static View createBadgeView(android.content.Context context) {
        // The outer layout fills its parent (-1 is MATCH_PARENT). Its bottom and center-horizontal
        // gravity pins the single 46x32dp inner box to the bottom middle of that area.
        LinearLayout l = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, -1);
        l.setLayoutParams(lp);
        l.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams((int) DisplayUtils.dpToPx(context, 46.0f), (int) DisplayUtils.dpToPx(context, 32.0f)));
        // The background comes from DrawableUtils.createDrawable. It receives two colors parsed by
        // Color.parseColor, a one-element int array holding 40dp and a 1dp value. Color.parseColor
        // throws IllegalArgumentException for a string it cannot parse, so both color strings must
        // stay in a valid color format.
        layout.setBackground(DrawableUtils.createDrawable(0, Color.parseColor(decrypt_string.decrypt(new int[]{46077, 222, 196, 196, 205, 205, 205, 205, 205, 205})), new int[]{(int) DisplayUtils.dpToPx(context, 40.0f)}, null, (int) DisplayUtils.dpToPx(context, 1.0f), Color.parseColor(decrypt_string.decrypt(new int[]{51813, 70, 93, 93, 35, 35, 35, 35, 35, 35}))));
        // 17 is Gravity.CENTER and orientation 1 is VERTICAL, so the one image sits in the middle
        // of the 46x32dp box.
        layout.setGravity(17);
        layout.setOrientation(1);
        // The image wraps its content (-2), so its size comes from the intrinsic size of the
        // drawable set as its background.
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        imageView.setBackground(ResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[]{23511, 163, 163, 136, 164, 167, 187, 182, 164, 191, 136, 164, 187, 190, 179, 178, 136, 162, 167, 136, 230, 231})));
        layout.addView(imageView);
        l.addView(layout);
        return l;
    }

    /**
     * 创建底部引导布局：三张叠放的图片加一行文字
     *
     * @param context 上下文
     * @return 根布局
     */
    public static View createSwipeGuideView(android.content.Context context) {
        // The root fills its parent, and its bottom, center-horizontal gravity places the 100dp
        // band built below at the bottom edge.
        LinearLayout mShakeRoot = new LinearLayout(context);
        mShakeRoot.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        mShakeRoot.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        LinearLayout layout = new LinearLayout(context);
        // The band spans the full width at a fixed 100dp height. Gravity 17 centers its vertically
        // stacked children horizontally.
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) DisplayUtils.dpToPx(context, 100.0f)));
        layout.setGravity(17);
        layout.setOrientation(1);
        // The frame wraps its height. The three 15dp images have top margins of 0, 7 and 14dp, so
        // they end at 15, 22 and 29dp, making the frame 29dp tall.
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        ImageView image0 = new ImageView(context);
        // None of the ids set in this method is referenced by a layout rule here. They only
        // identify the images and the text inside the returned tree.
        image0.setId(2097610751);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(((int) DisplayUtils.dpToPx(context, 19.0f)), (int) DisplayUtils.dpToPx(context, 15.0f));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        image0.setLayoutParams(lp);
        // FIT_XY stretches the drawable to exactly 19x15dp, ignoring its own aspect ratio.
        image0.setScaleType(ImageView.ScaleType.FIT_XY);
        // The resource name is resolved once and reused, so all three images show the same
        // drawable. ResourceUtils.getDrawable is still called once per image.
        String imageSource = decrypt_string.decrypt(new int[]{23369, 61, 61, 22, 62, 33, 32, 61, 44, 22, 58, 37, 32, 45, 44, 22, 60, 57});
        image0.setImageDrawable(ResourceUtils.getDrawable(context, imageSource));
        ImageView image1 = new ImageView(context);
        image1.setId(2097610750);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(((int) DisplayUtils.dpToPx(context, 19.0f)), (int) DisplayUtils.dpToPx(context, 15.0f));
        lp1.gravity = Gravity.CENTER_HORIZONTAL;
        // Each copy sits 7dp lower than the previous one. Because 7dp is less than the 15dp
        // height, neighbouring copies overlap by 8dp instead of stacking apart.
        lp1.topMargin = (int) DisplayUtils.dpToPx(context, 7.0f);
        image1.setLayoutParams(lp1);
        image1.setScaleType(ImageView.ScaleType.FIT_XY);
        image1.setImageDrawable(ResourceUtils.getDrawable(context, imageSource));
        ImageView image2 = new ImageView(context);
        image2.setId(2097610749);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(((int) DisplayUtils.dpToPx(context, 19.0f)), (int) DisplayUtils.dpToPx(context, 15.0f));
        lp2.gravity = Gravity.CENTER_HORIZONTAL;
        lp2.topMargin = (int) DisplayUtils.dpToPx(context, 14.0f);
        image2.setLayoutParams(lp2);
        image2.setScaleType(ImageView.ScaleType.FIT_XY);
        image2.setImageDrawable(ResourceUtils.getDrawable(context, imageSource));

        // Add order sets drawing order: image2, added last, is drawn on top wherever the copies
        // overlap.
        frameLayout.addView(image0);
        frameLayout.addView(image1);
        frameLayout.addView(image2);

        layout.addView(frameLayout);

        // This zero-height spacer has weight 1, so it takes all band height left over after the
        // frame and the text. That pushes the text to the bottom of the 100dp band; without it,
        // the centered gravity would put the text right under the images.
        View view = new View(context);
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 1.0f));
        layout.addView(view);

        // The text view gets no content here. It uses 14dip, which unlike sp does not follow the
        // user's font scale, and sits 5dp above the band's bottom edge.
        TextView content = new TextView(context);
        content.setId(2097610748);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(-1, -2);
        params1.setMargins(0, 0, 0, (int) DisplayUtils.dpToPx(context, 5.0f));
        content.setLayoutParams(params1);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setTextColor(Color.WHITE);
        content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        layout.addView(content);
        mShakeRoot.addView(layout);
        return mShakeRoot;
    }

    public static View createIconTextButton(android.content.Context context) {
        String backgroundName;
        // The button wraps its content. Its size is the icon, an 8dp gap and the text, plus 38dp
        // of horizontal and 20dp of vertical padding.
        LinearLayout l = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-2, -2);
        l.setLayoutParams(lp);
        // The background drawable is looked up by name. Orientation 0 (HORIZONTAL) and gravity 17
        // (CENTER), set below, line the icon and text up in one centered row.
        backgroundName = decrypt_string.decrypt(new int[]{38893, 153, 153, 178, 158, 157, 129, 140, 158, 133, 178, 152, 131, 129, 130, 142, 134, 178, 143, 153, 131, 178, 143, 138});
        l.setBackground(ResourceUtils.getDrawable(context, backgroundName));
        l.setPadding((int) DisplayUtils.dpToPx(context, 38.0f), (int) DisplayUtils.dpToPx(context, 20.0f), (int) DisplayUtils.dpToPx(context, 38.0f), (int) DisplayUtils.dpToPx(context, 20.0f));
        l.setGravity(17);
        l.setOrientation(0);

        // The icon wraps its content, so its size follows the intrinsic size of its background
        // drawable.
        ImageView icon = new ImageView(context);
        icon.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        String iconName = decrypt_string.decrypt(new int[]{5764, 240, 240, 219, 247, 244, 232, 229, 247, 236, 219, 247, 236, 229, 239, 225, 219, 236, 229, 234, 224});
        icon.setBackground(ResourceUtils.getDrawable(context, iconName));

        TextView textView = new TextView(context);
        // The text view has an id but no content. Its 17sp size follows the user's font scale,
        // unlike the dip sizes used in other builders.
        textView.setId(2097610747);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins((int) DisplayUtils.dpToPx(context, 8.0f), 0, 0, 0);
        textView.setLayoutParams(params);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        textView.setTextColor(Color.WHITE);

        // Add order puts the icon to the left of the text in the horizontal row.
        l.addView(icon);
        l.addView(textView);
        return l;
    }

    public static View createFlowLightBanner(android.content.Context context) {
        String flowLightViewFrontDrawableName;
        String flowLightViewBackDrawableName;
        String flowLightViewBackgroundDrawableName;
        // The outer layout wraps two children: the 247x56dp box and the text placed under it.
        RelativeLayout rl = new RelativeLayout(context);
        rl.setLayoutParams(new RelativeLayout.LayoutParams(-2, -2));
        RelativeLayout mShakeRoot = new RelativeLayout(context);
        mShakeRoot.setId(2097610746);
        // The box has a fixed size and is centered horizontally. Its id, 2097610746, is the anchor
        // of the text view's BELOW rule further down.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) DisplayUtils.dpToPx(context, 247.0f), (int) DisplayUtils.dpToPx(context, 56.0f));
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mShakeRoot.setLayoutParams(lp);
        flowLightViewBackgroundDrawableName = decrypt_string.decrypt(new int[]{11052, 88, 88, 115, 95, 92, 64, 77, 95, 68, 115, 89, 66, 64, 67, 79, 71, 115, 78, 88, 66, 115, 78, 75});
        mShakeRoot.setBackground(ResourceUtils.getDrawable(context, flowLightViewBackgroundDrawableName));
        ImageView flowLightViewFront = new ImageView(context);
        flowLightViewFront.setId(2097610745);
        // The front image is a 48dp square at the start edge, 4dp in from the box edge and
        // centered vertically.
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams((int) DisplayUtils.dpToPx(context, 48.0f), (int) DisplayUtils.dpToPx(context, 48.0f));
        lp2.addRule(RelativeLayout.ALIGN_PARENT_START);
        lp2.addRule(RelativeLayout.CENTER_VERTICAL);
        lp2.setMargins((int) DisplayUtils.dpToPx(context, 4.0f), 0, 0, 0);
        flowLightViewFront.setLayoutParams(lp2);
        flowLightViewFrontDrawableName = decrypt_string.decrypt(new int[]{269, 121, 121, 82, 126, 125, 97, 108, 126, 101, 82, 120, 99, 97, 98, 110, 102, 82, 100, 96, 108, 106, 104, 82, 106, 98});
        flowLightViewFront.setImageDrawable(ResourceUtils.getDrawable(context, flowLightViewFrontDrawableName));
        FlowLightView flowlightView = new FlowLightView(context);
        flowlightView.setId(2097610744);
        // The -1 width is overridden because the START_OF and END_OF rules fix both edges. Worked
        // width: 247 − (4+48) − 12 − 12 − (2+48+4) = 117dp for the FlowLightView between the two
        // images.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, (int) DisplayUtils.dpToPx(context, 24.0f));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMargins((int) DisplayUtils.dpToPx(context, 12.0f), 0, (int) DisplayUtils.dpToPx(context, 12.0f), 0);
        // This rule names the back image's id, 2097610743, although that image is created below.
        // RelativeLayout looks up anchors among its own children at measure time, so creation
        // order does not matter. If no child of mShakeRoot has that id, the rule has no effect.
        params.addRule(RelativeLayout.START_OF, 2097610743);
        params.addRule(RelativeLayout.END_OF, 2097610745);
        flowlightView.setLayoutParams(params);

        // The back image mirrors the front one at the end edge. Its 2dp start margin also widens
        // the gap to the FlowLightView, which the 117dp figure includes.
        ImageView flowLightViewBack = new ImageView(context);
        flowLightViewBack.setId(2097610743);
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams((int) DisplayUtils.dpToPx(context, 48.0f), (int) DisplayUtils.dpToPx(context, 48.0f));
        lp3.addRule(RelativeLayout.ALIGN_PARENT_END);
        lp3.addRule(RelativeLayout.CENTER_VERTICAL);
        lp3.setMarginStart((int) DisplayUtils.dpToPx(context, 2.0f));
        lp3.setMarginEnd((int) DisplayUtils.dpToPx(context, 4.0f));
        flowLightViewBack.setLayoutParams(lp3);
        flowLightViewBackDrawableName = decrypt_string.decrypt(new int[]{42792, 92, 92, 119, 91, 88, 68, 73, 91, 64, 119, 93, 70, 68, 71, 75, 67, 119, 65, 75, 71, 70, 119, 77, 69, 88, 92, 81});
        flowLightViewBack.setImageDrawable(ResourceUtils.getDrawable(context, flowLightViewBackDrawableName));

        // The rules do not depend on add order, but drawing does: later children are drawn over
        // earlier ones where they overlap.
        mShakeRoot.addView(flowLightViewFront);
        mShakeRoot.addView(flowlightView);
        mShakeRoot.addView(flowLightViewBack);

        // The text view has no content here. The BELOW rule and the 12dp top margin place it under
        // the 247x56dp box, centered.
        TextView textView = new TextView(context);
        textView.setId(2097610742);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(RelativeLayout.BELOW, 2097610746);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0, (int) DisplayUtils.dpToPx(context, 12), 0, 0);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(Color.WHITE);
        // Shadow radius and both offsets are 3dp converted to pixels. Its color is parsed from the
        // decrypt_string.decrypt result, so an unparsable string throws here.
        textView.setShadowLayer((float) DisplayUtils.dpToPx(context, 3.0F), (float) DisplayUtils.dpToPx(context, 3.0F), (float) DisplayUtils.dpToPx(context, 3.0F), Color.parseColor(decrypt_string.decrypt(new int[]{33473, 226, 248, 248, 241, 241, 241, 241, 241, 241})));
        rl.addView(mShakeRoot);
        rl.addView(textView);
        return rl;
    }

    public static View createAnimatedHintView(android.content.Context context) {
        // 0. 最外层：全屏容器
        RelativeLayout rootView = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootLP = new RelativeLayout.LayoutParams(-1, -1);
        rootView.setLayoutParams(rootLP);
        rootView.setGravity(Gravity.CENTER_VERTICAL); // 垂直居中
        rootView.setClipChildren(false); // 不裁剪子视图

        // 1. 居中图标 (底部对齐竖条底部，初始透明)
        ImageView centerIcon = new ImageView(context);
        // The rules for this icon and the next two views anchor to the bar base's id, 2097610732,
        // which is created later. The −24dp bottom margin puts the 36dp icon's bottom 24dp below
        // the bar's bottom, so only its top 12dp overlaps the bar.
        centerIcon.setId(2097610735);
        RelativeLayout.LayoutParams fLP = new RelativeLayout.LayoutParams((int) DisplayUtils.dpToPx(context, 36f), (int) DisplayUtils.dpToPx(context, 36f));
        fLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        fLP.addRule(RelativeLayout.ALIGN_BOTTOM, 2097610732);
        fLP.setMargins(0, 0, 0, (int) DisplayUtils.dpToPx(context, -24f));
        centerIcon.setLayoutParams(fLP);
        centerIcon.setBackground(ResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[]{65488, 164, 164, 143, 163, 160, 188, 177, 163, 184, 143, 163, 188, 185, 180, 181, 143, 165, 160, 143, 179, 185, 162, 179, 188, 181})));
        centerIcon.setAlpha(0f);

        // 2. 侧边图标 (位于竖条右侧，初始透明)
        ImageView sideIcon = new ImageView(context);
        sideIcon.setId(2097610734);
        // The side icon is 67x51dp and is placed right of the bar. The −7dp left margin pulls it
        // 7dp over the bar's right edge, and the −20dp bottom margin drops it 20dp below the bar's
        // bottom.
        RelativeLayout.LayoutParams aLP = new RelativeLayout.LayoutParams((int) DisplayUtils.dpToPx(context, 67f), (int) DisplayUtils.dpToPx(context, 51f));
        aLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        aLP.addRule(RelativeLayout.RIGHT_OF, 2097610732);
        aLP.addRule(RelativeLayout.ALIGN_BOTTOM, 2097610732);
        aLP.setMargins((int) DisplayUtils.dpToPx(context, -7f), 0, 0, (int) DisplayUtils.dpToPx(context, -20f));
        sideIcon.setLayoutParams(aLP);
        sideIcon.setBackground(ResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[]{51655, 179, 179, 152, 180, 183, 171, 166, 180, 175, 152, 180, 171, 174, 163, 162, 152, 178, 183, 152, 161, 174, 169, 160, 162, 181})));
        sideIcon.setAlpha(0f);

        // 3. 填充条 (初始高度为 0，底部对齐竖条底部)
        ImageView fillImage = new ImageView(context);
        fillImage.setId(2097610733);
        // The fill starts at zero height, so it draws nothing until its height is raised
        // elsewhere. It is 10dp wide, centered inside the 14dp bar with 2dp on each side. Because
        // it is aligned to the bar's bottom, added height grows upward from there.
        RelativeLayout.LayoutParams sLP = new RelativeLayout.LayoutParams((int) DisplayUtils.dpToPx(context, 10f), 0);
        sLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        sLP.addRule(RelativeLayout.ALIGN_BOTTOM, 2097610732);
        fillImage.setLayoutParams(sLP);
        fillImage.setBackground(ResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[]{17112, 172, 172, 135, 171, 168, 180, 185, 171, 176, 135, 171, 180, 177, 188, 189, 135, 173, 168, 135, 186, 191})));

        // 4. 竖条底板 (水平居中)
        ImageView imgBg = new ImageView(context);
        // The bar base is 14x100dp. Its id anchors the center icon, side icon, fill and title, so
        // changing this id means changing all four rules.
        imgBg.setId(2097610732);
        RelativeLayout.LayoutParams bgLP = new RelativeLayout.LayoutParams((int) DisplayUtils.dpToPx(context, 14f), (int) DisplayUtils.dpToPx(context, 100f));
        bgLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imgBg.setLayoutParams(bgLP);
        imgBg.setBackground(ResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[]{34643, 39, 39, 12, 32, 35, 63, 50, 32, 59, 12, 32, 63, 58, 55, 54, 12, 38, 35, 12, 50, 33, 33, 60, 36})));

        // 5. 标题文本 (位于竖条底板下方)
        TextView textTitle = new TextView(context);
        // The title spans the full width below the bar. Its id, 2097610731, is the anchor for the
        // description placed below it.
        textTitle.setId(2097610731);
        RelativeLayout.LayoutParams tlLP = new RelativeLayout.LayoutParams(-1, -2);
        tlLP.addRule(RelativeLayout.BELOW, 2097610732);
        textTitle.setLayoutParams(tlLP);
        textTitle.setTextColor(Color.WHITE);
        textTitle.setText(decrypt_string.decrypt(new int[]{2837, 89860, 83231, 91588, 88509}));
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // In "#99000000", 0x99 is 153 of 255, about 60% opaque black. The shadow has a 4dp radius
        // and 3dp offsets.
        textTitle.setShadowLayer((float) DisplayUtils.dpToPx(context, 4.0F), (float) DisplayUtils.dpToPx(context, 3.0F), (float) DisplayUtils.dpToPx(context, 3.0F), Color.parseColor("#99000000"));
        textTitle.setGravity(Gravity.CENTER_HORIZONTAL);

        // 6. 描述文本 (放在标题下方)
        TextView textDesc = new TextView(context);
        textDesc.setId(2097610730);
        RelativeLayout.LayoutParams dLP = new RelativeLayout.LayoutParams(-1, -2);
        dLP.addRule(RelativeLayout.BELOW, 2097610731);
        textDesc.setLayoutParams(dLP);
        textDesc.setTextColor(Color.WHITE);
        textDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textDesc.setShadowLayer((float) DisplayUtils.dpToPx(context, 4.0F), (float) DisplayUtils.dpToPx(context, 3.0F), (float) DisplayUtils.dpToPx(context, 3.0F), Color.parseColor("#99000000"));
        textDesc.setGravity(Gravity.CENTER_HORIZONTAL);

        // 组装: 居中图标
        rootView.addView(centerIcon);
        // 组装: 侧边图标
        rootView.addView(sideIcon);
        // 组装: 填充条
        rootView.addView(fillImage);
        // 组装: 竖条底板
        rootView.addView(imgBg);
        // 组装: 标题文本
        rootView.addView(textTitle);
        // 组装: 描述文本
        rootView.addView(textDesc);

        return rootView;
    }

    public static View createLightSweepView(android.content.Context context) {
        RelativeLayout rl = new RelativeLayout(context);
        RelativeLayout.LayoutParams rootLP = new RelativeLayout.LayoutParams(-1, -1);
        rl.setLayoutParams(rootLP);
        rl.setClipChildren(false);
        rl.setClipToPadding(false);
        rl.setGravity(Gravity.CENTER_VERTICAL); // 整体垂直居中

        // 内部容器
        RelativeLayout trackContainer = new RelativeLayout(context);
        // The track wraps its width, fills the height and is centered. Its id is not referenced by
        // any rule in this method.
        trackContainer.setId(2097610729);
        RelativeLayout.LayoutParams trackParams = new RelativeLayout.LayoutParams(-2, -1); // 宽度自适应内容，高度撑满父容器
        trackParams.addRule(RelativeLayout.CENTER_IN_PARENT); // 居中
        trackParams.setMargins(0, 0, 0, 0);
        trackContainer.setLayoutParams(trackParams);
        trackContainer.setClipChildren(false); // 允许子View超出容器边缘
        trackContainer.setClipToPadding(false);

        // The 60dp left padding shifts every left-placed child right by 60dp. The overlay's right
        // edge, at 60+35+160 = 255dp, is the farthest out, so the wrapped track is 255dp wide.
        trackContainer.setPadding((int) DisplayUtils.dpToPx(context, 60.0f), 0, 0, 0); // 左侧留出空间
        rl.addView(trackContainer);

        // --- 主图片 ---
        ImageView mainImage = new ImageView(context);
        // This id and the ids of the bar, overlay and hint text reuse the values from
        // createAnimatedHintView. Each call builds a separate tree, so they never meet in one
        // hierarchy.
        mainImage.setId(2097610735);
        // The image is aligned to the padded left (60dp) and the bottom. Its −40dp bottom margin
        // hangs its lower half below the track. It is drawn there only because clipping is turned
        // off above.
        RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams((int) DisplayUtils.dpToPx(context, 80.0f), (int) DisplayUtils.dpToPx(context, 80.0f)); // 80dp
        bodyParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bodyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bodyParams.setMargins(0, 0, 0, -(int) DisplayUtils.dpToPx(context, 40.0f)); // bottom margin: -40dp
        mainImage.setLayoutParams(bodyParams);
        mainImage.setAlpha(0);
        mainImage.setBackground(ResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[]{26511, 251, 251, 208, 252, 255, 227, 238, 252, 231, 208, 252, 227, 230, 235, 234, 208, 250, 255, 208, 236, 230, 253, 236, 227, 234})));
        trackContainer.addView(mainImage);

        // --- 竖条图片 (初始高度为 0) ---
        ImageView barImage = new ImageView(context);
        barImage.setId(2097610733);
        // The bar starts at zero height, 16dp wide. The 36dp margin after the 60dp padding puts it
        // at 96–112dp, inside the main image's 60–140dp span. Because it is bottom-aligned, it
        // grows upward when its height is raised.
        RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams((int) DisplayUtils.dpToPx(context, 16.0f), 0); // 16dp
        barParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        barParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        barParams.setMargins((int) DisplayUtils.dpToPx(context, 36.0f), 0, 0, 0);
        barImage.setLayoutParams(barParams);
        barImage.setBackground(ResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[]{33988, 176, 176, 155, 183, 180, 168, 165, 183, 172, 155, 183, 168, 173, 160, 161, 155, 177, 180, 155, 166, 163})));
        trackContainer.addView(barImage);

        // --- 覆盖图片 ---
        ImageView overlayImage = new ImageView(context);
        overlayImage.setId(2097610734);
        // The overlay has no horizontal rule, so it starts at the padded left edge; its 35dp
        // margin moves it to 95dp. It shares the main image's 40dp overhang below the track.
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams((int) DisplayUtils.dpToPx(context, 160.0f), (int) DisplayUtils.dpToPx(context, 120.0f));
        overlayParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        overlayParams.setMargins((int) DisplayUtils.dpToPx(context, 35.0f), 0, 0, -(int) DisplayUtils.dpToPx(context, 40.0f));
        overlayImage.setLayoutParams(overlayParams);
        overlayImage.setAlpha(0); // 初始透明
        overlayImage.setBackground(ResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[]{17432, 108, 108, 71, 107, 104, 116, 121, 107, 112, 71, 107, 116, 113, 124, 125, 71, 109, 104, 71, 126, 113, 118, 127, 125, 106})));
        trackContainer.addView(overlayImage);

        // Hint Text (放在底部)
        TextView hintText = new TextView(context);
        hintText.setId(2097610730);
        // The hint text is a child of rl, not of the track. With a −95dp bottom margin, its 20dp
        // height spans 75 to 95dp below rl's bottom edge. Whether it shows depends on the clipping
        // of rl and of rl's own ancestors.
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-1, (int) DisplayUtils.dpToPx(context, 20.0f));
        textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // 放在容器下方
        textParams.setMargins(0, 0, 0, -(int) DisplayUtils.dpToPx(context, 95.0f));
        hintText.setLayoutParams(textParams);
        hintText.setGravity(Gravity.CENTER_HORIZONTAL);
        // These shadow values are raw pixels, not dp, so the shadow looks smaller on denser
        // screens than the dp-based shadows in other builders.
        hintText.setShadowLayer(4f, 3f, 3f, Color.parseColor(decrypt_string.decrypt(new int[]{35956, 87, 77, 77, 68, 68, 68, 68, 68, 68})));
        hintText.setTextColor(Color.WHITE);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        rl.addView(hintText);

        return rl;
    }

    public static View createAvatarCardView(android.content.Context context) {
        // 0. 最外层：竖向线性布局
        LinearLayout rootView = new LinearLayout(context);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        rootView.setOrientation(LinearLayout.VERTICAL);

        // 1. 顶部文本 (初始不可见)
        TextView topAdLabel = new TextView(context);
        // INVISIBLE, unlike GONE, still takes up layout space. The label's height and 12dp margin
        // are reserved, so the container below does not move when the label is shown.
        topAdLabel.setId(2097610728);
        LinearLayout.LayoutParams adLP = new LinearLayout.LayoutParams(-2, -2);
        adLP.gravity = Gravity.CENTER;
        adLP.setMargins(0, (int) DisplayUtils.dpToPx(context, 12), 0, 0);
        topAdLabel.setLayoutParams(adLP);
        topAdLabel.setVisibility(View.INVISIBLE);
        rootView.addView(topAdLabel);

        // 2. 中间容器
        LinearLayout centerContainer = new LinearLayout(context);
        centerContainer.setId(2097610727);
        // The container is a fixed 110dp square, centered in the column. It vertically centers an
        // invisible label, a 60dp image and a single-line text.
        LinearLayout.LayoutParams centerLP = new LinearLayout.LayoutParams((int) DisplayUtils.dpToPx(context, 110), (int) DisplayUtils.dpToPx(context, 110));
        centerLP.gravity = Gravity.CENTER;
        centerContainer.setLayoutParams(centerLP);
        centerContainer.setGravity(Gravity.CENTER);
        centerContainer.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(centerContainer);

        // 2.1 容器内的文本 (初始不可见)
        TextView adLabel = new TextView(context);
        adLabel.setId(2097610726);
        adLabel.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        // This label has no text and stays INVISIBLE, but it still reserves its height inside the
        // 110dp container.
        adLabel.setVisibility(View.INVISIBLE);
        adLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        centerContainer.addView(adLabel);

        // 2.2 图片
        ImageView centerImage = new ImageView(context);
        centerImage.setId(2097610725);
        centerImage.setLayoutParams(new LinearLayout.LayoutParams((int) DisplayUtils.dpToPx(context, 60), (int) DisplayUtils.dpToPx(context, 60)));
        // The drawable is set as the image source, not as a background. The ImageView's default
        // FIT_CENTER scaling keeps its aspect ratio within 60dp.
        centerImage.setImageDrawable(ResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[]{46024, 188, 188, 151, 187, 184, 164, 169, 187, 160, 151, 186, 167, 171, 163})));
        centerContainer.addView(centerImage);

        // 2.3 单行文本
        TextView singleLineText = new TextView(context);
        singleLineText.setId(2097610724);
        singleLineText.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        // Single-line mode stops wrapping, so long text is cut instead of adding height inside the
        // fixed container.
        singleLineText.setSingleLine(true);
        singleLineText.setText(decrypt_string.decrypt(new int[]{30768, 72823, 79408, 72823}));
        singleLineText.setTextColor(Color.WHITE);
        singleLineText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        centerContainer.addView(singleLineText);

        // 3. 底部文本
        TextView bottomTitle = new TextView(context);
        bottomTitle.setId(2097610723);
        LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(-2, -2);
        titleLP.gravity = Gravity.CENTER;
        titleLP.setMargins(0, (int) DisplayUtils.dpToPx(context, 12.0f), 0, 0);
        bottomTitle.setLayoutParams(titleLP);
        // The shadow uses raw-pixel values and a color parsed from the decrypt_string.decrypt
        // result. The text size is left at the TextView default.
        bottomTitle.setShadowLayer(4f, 3f, 3f, Color.parseColor(decrypt_string.decrypt(new int[]{10685, 158, 132, 132, 141, 141, 141, 141, 141, 141})));
        bottomTitle.setText(decrypt_string.decrypt(new int[]{54764, 100257, 100972, 89610, 111913, 85401, 112634, 110272, 105445, 110677, 101240, 106692}));
        bottomTitle.setTextColor(Color.WHITE);
        rootView.addView(bottomTitle);

        return rootView;
    }

    public static View createTitledCardView(android.content.Context context) {
        // 0. 最外层：竖向线性布局
        LinearLayout rootView = new LinearLayout(context);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        rootView.setOrientation(LinearLayout.VERTICAL);

        // 1. 上方标题 (初始不可见)
        TextView topTitle = new TextView(context);
        // Ids 2097610726 and 2097610728 are reused here with swapped roles. In
        // createAvatarCardView, 726 is the label inside the container and 728 the top label; here
        // 726 is the top title and 728 the second title. Code that finds views by id must know
        // which builder made the tree.
        topTitle.setId(2097610726);
        LinearLayout.LayoutParams titleLP = new LinearLayout.LayoutParams(-2, -2);
        titleLP.gravity = Gravity.CENTER;
        titleLP.setMargins(0, (int) DisplayUtils.dpToPx(context, 12), 0, 0);
        topTitle.setLayoutParams(titleLP);
        topTitle.setVisibility(View.INVISIBLE);
        topTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        rootView.addView(topTitle);

        // 2. 第二行标题 (初始不可见)
        TextView bottomTitle = new TextView(context);
        bottomTitle.setId(2097610728);
        LinearLayout.LayoutParams bottomTL = new LinearLayout.LayoutParams(-2, -2);
        bottomTL.gravity = Gravity.CENTER;
        bottomTitle.setLayoutParams(bottomTL);
        // Both titles are INVISIBLE, so their height is still reserved above the image while they
        // have no visible content.
        bottomTitle.setVisibility(View.INVISIBLE);
        bottomTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        rootView.addView(bottomTitle);

        // 3. 中间容器
        LinearLayout centerContainer = new LinearLayout(context);
        centerContainer.setId(2097610727);
        // Unlike the fixed 110dp container in createAvatarCardView, this container wraps its
        // content, so it is just as big as the 60dp image.
        LinearLayout.LayoutParams centerLP = new LinearLayout.LayoutParams(-2, -2);
        centerLP.gravity = Gravity.CENTER;
        centerContainer.setLayoutParams(centerLP);
        centerContainer.setGravity(Gravity.CENTER);
        centerContainer.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(centerContainer);

        // 3.1 图片
        ImageView centerImage = new ImageView(context);
        centerImage.setId(2097610725);
        centerImage.setLayoutParams(new LinearLayout.LayoutParams((int) DisplayUtils.dpToPx(context, 60), (int) DisplayUtils.dpToPx(context, 60)));
        centerImage.setImageDrawable(ResourceUtils.getDrawable(context, decrypt_string.decrypt(new int[]{37162, 94, 94, 117, 89, 90, 70, 75, 89, 66, 117, 88, 69, 73, 65})));
        centerContainer.addView(centerImage);

        // 4. 单行文本
        TextView singleLineText = new TextView(context);
        singleLineText.setId(2097610724);
        LinearLayout.LayoutParams nameLP = new LinearLayout.LayoutParams(-2, -2);
        nameLP.gravity = Gravity.CENTER;
        nameLP.setMargins(0, (int) DisplayUtils.dpToPx(context, 12), 0, 0);
        singleLineText.setLayoutParams(nameLP);
        singleLineText.setSingleLine(true);
        // The text comes from a string resource. ResourceUtils.getStringId turns the name into an
        // id, and context.getString throws Resources.NotFoundException if that id does not exist.
        singleLineText.setText(context.getString(ResourceUtils.getStringId(context, decrypt_string.decrypt(new int[]{20630, 226, 226, 201, 229, 230, 250, 247, 229, 254, 201, 228, 249, 245, 253, 201, 226, 249, 230, 201, 226, 243, 238, 226}))));
        singleLineText.setTextColor(Color.WHITE);
        // The color is parsed from this one string for both text shadows below. Changing it
        // changes both.
        String hexColor = decrypt_string.decrypt(new int[]{40204, 47, 53, 53, 60, 60, 60, 60, 60, 60});
        singleLineText.setShadowLayer(4f, 3f, 3f, Color.parseColor(hexColor));
        singleLineText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        rootView.addView(singleLineText);

        // 5. 描述
        TextView subTitle = new TextView(context);
        subTitle.setId(2097610723);
        LinearLayout.LayoutParams subTitleLP = new LinearLayout.LayoutParams(-2, -2);
        subTitleLP.gravity = Gravity.CENTER;
        subTitleLP.setMargins(0, (int) DisplayUtils.dpToPx(context, 12), 0, 0);
        subTitle.setLayoutParams(subTitleLP);
        subTitle.setShadowLayer(4f, 3f, 3f, Color.parseColor(hexColor));
        subTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // The subtitle uses the same name-to-id lookup, so a missing string resource throws here
        // too.
        subTitle.setText(context.getString(ResourceUtils.getStringId(context, decrypt_string.decrypt(new int[]{3536, 164, 164, 143, 163, 160, 188, 177, 163, 184, 143, 162, 191, 179, 187, 143, 164, 181, 168, 164}))));
        subTitle.setTextColor(Color.WHITE);
        rootView.addView(subTitle);

        return rootView;
    }

    /**
     * 创建 Lottie 提示视图
     * 结构：竖直排列 (Lottie 动画容器 + 两行文字)
     */
    public static View createLottieHintView(android.content.Context context) {
        LinearLayout rootView = new LinearLayout(context);
        rootView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        rootView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout centerContainer = new LinearLayout(context);
        // The container is a fixed 110dp square with a 4dp gap below. It centers the 100dp
        // animation view, leaving 5dp on each side.
        centerContainer.setId(2097610722);
        LinearLayout.LayoutParams centerLP = new LinearLayout.LayoutParams((int) DisplayUtils.dpToPx(context, 110), (int) DisplayUtils.dpToPx(context, 110));
        centerLP.gravity = Gravity.CENTER;
        centerLP.setMargins(0, 0, 0, (int) DisplayUtils.dpToPx(context, 4));
        centerContainer.setLayoutParams(centerLP);
        centerContainer.setGravity(Gravity.CENTER);
        centerContainer.setOrientation(LinearLayout.VERTICAL);
        centerContainer.setVisibility(View.VISIBLE);
        rootView.addView(centerContainer);

        // 3.1 Lottie 动画
        LottieAnimationView lottieView = new LottieAnimationView(context);
        // The animation view gets an id but no animation or composition here. It shows nothing
        // until one is assigned elsewhere.
        lottieView.setId(2097610706);
        lottieView.setLayoutParams(new LinearLayout.LayoutParams((int) DisplayUtils.dpToPx(context, 100), (int) DisplayUtils.dpToPx(context, 100)));
        centerContainer.addView(lottieView);

        // 3.2 标题文本 (位于动画下方，居中)
        TextView textTitle = new TextView(context);
        textTitle.setId(2097610719);
        LinearLayout.LayoutParams tlLP = new LinearLayout.LayoutParams(-2, -2);
        tlLP.gravity = Gravity.CENTER;
        textTitle.setLayoutParams(tlLP);
        textTitle.setSingleLine(true);
        // The title is bold, single-line and 18dip. Its text comes from a string resource resolved
        // by name, which throws if that resource is missing.
        textTitle.setText(context.getString(ResourceUtils.getStringId(context, decrypt_string.decrypt(new int[]{38589, 201, 201, 226, 206, 205, 209, 220, 206, 213, 226, 202, 207, 212, 218, 218, 209, 216, 226, 201, 210, 205, 226, 201, 216, 197, 201}))));
        textTitle.setTextColor(Color.WHITE);
        // Shadow radius 2, dx 0 and dy 0.5 are raw pixels, a thin shadow just below the glyphs.
        // The same parsed color is shared with the subtitle.
        String shadowColor = decrypt_string.decrypt(new int[]{3256, 155, 140, 252, 136, 136, 136, 136, 136, 136});
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        textTitle.setTypeface(null, Typeface.BOLD);
        textTitle.setShadowLayer(2, 0, 0.5F, Color.parseColor(shadowColor));
        rootView.addView(textTitle);

        // 3.3 副标题文本 (位于标题下方，居中)
        TextView textSub = new TextView(context);
        textSub.setId(2097610718);
        LinearLayout.LayoutParams subLP = new LinearLayout.LayoutParams(-2, -2);
        subLP.gravity = Gravity.CENTER;
        textSub.setLayoutParams(subLP);
        textSub.setSingleLine(true);
        // The subtitle repeats the title's bold, single-line, shadowed style at 14dip. Its text
        // comes from a second string resource looked up the same way.
        textSub.setText(context.getString(ResourceUtils.getStringId(context, decrypt_string.decrypt(new int[]{21953, 181, 181, 158, 178, 177, 173, 160, 178, 169, 158, 182, 179, 168, 166, 166, 173, 164, 158, 181, 164, 185, 181}))));
        textSub.setTextColor(Color.WHITE);
        textSub.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textSub.setTypeface(null, Typeface.BOLD);
        textSub.setShadowLayer(2, 0, 0.5F, Color.parseColor(shadowColor));
        rootView.addView(textSub);

        return rootView;
    }
}
