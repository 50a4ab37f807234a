/*
 * Builds a YogaLayout as this component's root view, keeps its YogaNode, and places a full-size
 * ImageView at child index 0, either right away or through a Bitmap callback that ends in
 * p(Drawable). Attribute pairs given to p(name, value) are matched against decrypted names and
 * stored in fields; ut() then copies those fields onto the node, and z() sets its four edge
 * values. Both read yogaNode, so createLayout (reached through e()) must run first. ImageParams
 * parses a child's attributes, flags which ones were given, and turns them into YogaLayout.p
 * parameters.
 */
package com.bytedance.adsdk.ugeno.yoga.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.yoga.Display2;
import com.bytedance.adsdk.ugeno.yoga.Overflow;
import com.bytedance.adsdk.ugeno.yoga.PositionType;
import com.bytedance.adsdk.ugeno.yoga.YogaEdge;
import com.bytedance.adsdk.ugeno.yoga.YogaLayout;
import com.bytedance.adsdk.ugeno.yoga.YogaNode;
import com.bytedance.adsdk.ugeno.yoga.YogaSize;
import com.bytedance.adsdk.ugeno.yoga.YogaUnit;
import com.common.decrypt_string;
import com.xiaomi.ad.mediation.sdk.gi;
import com.xiaomi.ad.mediation.sdk.gm;
import com.xiaomi.ad.mediation.sdk.gs;
import com.xiaomi.ad.mediation.sdk.gt;
import com.xiaomi.ad.mediation.sdk.ha;
import com.xiaomi.ad.mediation.sdk.ih;

/**
 * 图片组件。
 */
public class YogaImageComponent extends gs<YogaLayout> {
    /**
     * Assigned only in createLayout; ut() and z() dereference it, so calling them before a layout
     * exists throws a NullPointerException.
     */
    private YogaNode yogaNode;

    /**
     * Every call builds a new YogaLayout and replaces yogaNode, so later ut() and z() calls act on
     * the newest node only.
     */
    @Override
    public View e() {
        return createLayout();
    }

    @Override
    public gs.a p() {
        return createStyle();
    }

    public YogaImageComponent(Context context) {
        super(context);
    }

    /**
     * Defaults that ut() writes to the node when p(name, value) never matched the corresponding
     * name.
     */
    private Overflow flexWrap = Overflow.e;
    private Display2 display = Display2.p;
    private PositionType positionType = PositionType.p;
    private YogaSize flexBasisMode = YogaSize.b;
    private YogaSize alignMode = YogaSize.b;

    /**
     * Registers this component with the new layout through yogaLayout.p(this) before caching its
     * node.
     */
    public YogaLayout createLayout() {
        YogaLayout yogaLayout = new YogaLayout(yp_3);
        yogaLayout.p(this);
        yogaNode = yogaLayout.getYogaNode();
        return yogaLayout;
    }

    @Override
    public void u() {
        if (zd) {
            // Callback path: the Bitmap reaches the view only after gm.a has transformed it and
            // the Runnable handed to gm.a has run p(Drawable).
            ih.a().b().p(o, bk, new ha.a() {
                @Override
                public void p(Bitmap bitmap) {
                    // A null Bitmap, here or after the transform below, ends the callback and no
                    // ImageView is added.
                    if (bitmap == null) {
                        return;
                    }

                    // The cast truncates xp, so 12.7 is passed as 12.
                    Bitmap finalBitmap = gm.a(YogaImageComponent.this.yp_3, bitmap, (int) YogaImageComponent.this.xp);
                    if (finalBitmap == null) {
                        return;
                    }

                    gm.a(new Runnable() {
                        @Override
                        public void run() {
                            BitmapDrawable drawable = new BitmapDrawable(finalBitmap);
                            YogaImageComponent.this.p(drawable);
                        }
                    });
                }
            });
        } else {
            // Direct path: the ImageView is created now and passed on together with b_3's current
            // size; a View reports 0 for both before it has been laid out.
            ImageView imageView = new ImageView(yp_3);
            ih.a().b().p(o, bk, imageView, b_3.getWidth(), b_3.getHeight());
            // mk is used only when gg is set and mk is not FIT_XY; every other case ends as
            // FIT_XY, so gg false with mk CENTER still gives FIT_XY.
            if (gg && mk != ImageView.ScaleType.FIT_XY) {
                imageView.setScaleType(mk);
            } else {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            // Same MATCH_PARENT parameters as p(Drawable), including the q value taken from
            // YogaUnit.e.
            YogaLayout.p layoutParams = new YogaLayout.p(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.q(YogaUnit.e.p());
            // Without this check the view is silently dropped when b_3 is not a YogaLayout; index
            // 0 puts the image before existing children, so by default it is drawn beneath them.
            if (b_3 instanceof YogaLayout) {
                ((YogaLayout) b_3).addView(imageView, 0, layoutParams);
            }
        }
    }

    /**
     * Each call adds a new ImageView at index 0 and removes none, so repeated calls stack image
     * views.
     */
    @Override
    public void p(Drawable drawable) {
        ImageView imageView = new ImageView(yp_3);
        imageView.setImageDrawable(drawable);
        if (gg && mk != ImageView.ScaleType.FIT_XY) {
            imageView.setScaleType(mk);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }


        YogaLayout.p layoutParams = new YogaLayout.p(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.q(YogaUnit.e.p());
        if (b_3 instanceof YogaLayout) {
            ((YogaLayout) b_3).addView(imageView, 0, layoutParams);
        }
    }

    /**
     * After the base class runs, pushes the five stored fields onto the cached node; createLayout
     * must have run.
     */
    @Override
    public void ut() {
        super.ut();
        yogaNode.p(flexWrap);
        yogaNode.p(display);
        yogaNode.p(positionType);
        yogaNode.p(flexBasisMode);
        // alignMode goes through e() because the p(YogaSize) overload already receives
        // flexBasisMode.
        yogaNode.e(alignMode);

    }

    /**
     * Each edge uses its own value when its flag is set and falls back to u otherwise: with qx
     * true, xo 8 and u 4, left is 8; with dj false, top is 4.
     */
    @Override
    public void z() {
        float left = qx ? xo : u;
        float top = dj ? m : u;
        float right = y ? uy : u;
        float bottom = jz ? ri : u;
        yogaNode.yp(YogaEdge.p, left);
        yogaNode.yp(YogaEdge.e, top);
        yogaNode.yp(YogaEdge.yp, right);
        yogaNode.yp(YogaEdge.ut, bottom);
    }

    @Override
    public void p(gt child) {
        super.p(child);
    }

    /**
     * A null child is ignored; a non-null child is recorded in p_5 even when it has no view. b_3
     * must be a YogaLayout here, since the cast is not checked.
     */
    @Override
    public void p(gt child, ViewGroup.LayoutParams params) {
        if (child == null) {
            return;
        }
        p_5.add(child);

        View view = child.o();
        if (view != null) {
            ((YogaLayout) b_3).addView(view, params);
        }
    }

    public ImageParams createStyle() {
        return new ImageParams();
    }

    /**
     * The base class sees every pair first; the else-if chain then updates at most one field, and
     * names that match nothing leave all five unchanged.
     */
    @Override
    public void p(String name, String value) {
        super.p(name, value);
        if (name.equals(decrypt_string.decrypt(new int[]{58652, 125, 112, 117, 123, 114, 85, 104, 121, 113, 111 }))) {
            this.flexBasisMode = YogaSize.p(value);
        } else if (name.equals(decrypt_string.decrypt(new int[]{43034, 124, 118, 127, 98, 94, 115, 104, 127, 121, 110, 115, 117, 116 }))) {
            this.flexWrap = Overflow.p(value);
        } else if (name.equals(decrypt_string.decrypt(new int[]{47461, 4, 9, 12, 2, 11, 38, 10, 11, 17, 0, 11, 17 }))) {
            this.alignMode = YogaSize.p(value);
        } else if (name.equals(decrypt_string.decrypt(new int[]{29827, 229, 239, 230, 251, 212, 241, 226, 243 }))) {
            this.display = Display2.p(value);
        } else if (name.equals(decrypt_string.decrypt(new int[]{45611, 65, 94, 88, 95, 66, 77, 82, 104, 68, 69, 95, 78, 69, 95 }))) {
            this.positionType = PositionType.p(value);
        }
    }


    /**
     * Parsed values sit beside has-flags so that toLayoutParams applies margins, flex basis and
     * max width only when they were given, instead of writing defaults over the layout's own.
     */
    public static class ImageParams extends gs.a {

        /**
         * Fields without a has-flag (flexGrow, flexShrink, aspectRatio, alignSelf, positionSide)
         * are applied on every conversion, defaults included.
         */
        public int flexGrow = 1;

        public float flexShrink = 0;

        public float aspectRatio = 1;

        public int alignSelf = YogaSize.p.p();

        public float flexBasis = -1;

        public int positionSide = YogaUnit.yp.p();

        public int marginEnd;

        public int marginStart;

        public int marginLeft;

        public int marginTop;

        public float maxWidth;

        private boolean hasFlexBasis;

        private boolean hasMarginEnd;

        private boolean hasMarginStart;

        private boolean hasMarginLeft;

        private boolean hasMarginTop;

        private boolean hasMaxWidth;

        /**
         * Null or empty names return before the base class sees them.
         */
        @Override
        public void p(Context context, String name, String value) {
            if (TextUtils.isEmpty(name)) {
                return;
            }
            super.p(context, name, value);
            if (name.equals(decrypt_string.decrypt(new int[]{50041, 31, 21, 28, 1, 59, 24, 10, 16, 10 }))) {
                this.hasFlexBasis = true;
                this.flexBasis = gi.a(value, -1.0F);
            } else if (name.equals(decrypt_string.decrypt(new int[]{29140, 182, 187, 160, 160, 187, 185 }))) {
                this.hasMarginStart = true;
                // The float result is cast to int, truncating any fraction of the margin.
                this.marginStart = (int) gm.a(context, (float) gi.a(value, 0));
            } else if (name.equals(decrypt_string.decrypt(new int[]{55946, 254, 229, 250 }))) {
                this.hasMarginEnd = true;
                this.marginEnd = (int) gm.a(context, (float) gi.a(value, 0));
            } else if (name.equals(decrypt_string.decrypt(new int[]{29100, 192, 201, 202, 216 }))) {
                this.hasMarginLeft = true;
                this.marginLeft = (int) gm.a(context, (float) gi.a(value, 0));
            } else if (name.equals(decrypt_string.decrypt(new int[]{26368, 111, 114, 100, 101, 114 }))) {
                this.flexGrow = gi.a(value, 1);
            } else if (name.equals(decrypt_string.decrypt(new int[]{37305, 203, 216, 205, 208, 214 }))) {
                // Stored with a flag, but toLayoutParams uses it only for auto-sized params and
                // positive values.
                this.hasMaxWidth = true;
                this.maxWidth = gi.a(value, 0.0F);
            } else if (name.equals(decrypt_string.decrypt(new int[]{18039, 5, 30, 16, 31, 3 }))) {
                this.hasMarginTop = true;
                this.marginTop = (int) gm.a(context, (float) gi.a(value, 0));
            } else if (name.equals(decrypt_string.decrypt(new int[]{45355, 91, 68, 88, 66, 95, 66, 68, 69 }))) {
                this.positionSide = YogaUnit.p(value).p();
            } else if (name.equals(decrypt_string.decrypt(new int[]{17499, 61, 55, 62, 35, 8, 51, 41, 50, 53, 48 }))) {
                this.aspectRatio = gi.a(value, 1.0F);
            } else if (name.equals(decrypt_string.decrypt(new int[]{61191, 97, 107, 98, 127, 64, 117, 104, 112 }))) {
                this.flexShrink = gi.a(value, 0.0F);
            } else if (name.equals(decrypt_string.decrypt(new int[]{29263, 46, 35, 38, 40, 33, 28, 42, 35, 41 }))) {
                this.alignSelf = YogaSize.p(value).p();
            }
        }

        @Override
        public ViewGroup.LayoutParams p() {
            return toLayoutParams();
        }

        /**
         * The four calls after construction follow z()'s pattern: the specific value when its flag
         * is set, e otherwise.
         */
        public YogaLayout.p toLayoutParams() {
            YogaLayout.p p = new YogaLayout.p((int) this.p, (int) this.yp);
            p.nb((int) (dq ? ut : e));
            p.ck((int) (wo ? b : e));
            p.z((int) (is ? q : e));
            p.po((int) (uu ? av : e));

            p.p(this.flexGrow);
            p.b(this.alignSelf);
            p.yp(this.flexShrink);
            // The aspect ratio is applied only when this.p equals -1, the value of the platform's
            // MATCH_PARENT constant.
            if (this.p == -1) {
                p.e(this.aspectRatio);
            }

            if (this.hasFlexBasis) {
                p.ut(this.flexBasis);
            }

            p.q(this.positionSide);

            if (this.hasMarginEnd) {
                p.av(this.marginEnd);
            }

            if (this.hasMarginStart) {
                p.o(this.marginStart);
            }

            if (this.hasMarginLeft) {
                p.t(this.marginLeft);
            }
            if (this.hasMarginTop) {
                p.mr(this.marginTop);
            }

            // All three conditions are needed: maxWidth 0 from the parse fallback is skipped, and
            // so is any value on params that are not auto-sized.
            if (this.hasMaxWidth && isAutoSized()) {
                if (this.maxWidth > 0) {
                    p.pm(this.maxWidth);
                }
            }
            return p;
        }

        /**
         * -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT: true when at least one size
         * is -2 and not both are -1, so (-2, 300) and (-1, -2) are true, while (-1, -1) and (300,
         * 300) are false.
         */
        public boolean isAutoSized() {
            return (this.p != -1 || this.yp != -1) && (this.p == -2 || this.yp == -2);
        }

        /**
         * Lists the parsed values but not maxWidth or the has-flags.
         */
        @Override
        public String toString() {
            return decrypt_string.decrypt(new int[]{19401, 133, 168, 176, 166, 188, 189, 153, 168, 187, 168, 164, 186, 178, 164, 134, 187, 173, 172, 187, 244 }) + flexGrow +
                    decrypt_string.decrypt(new int[]{54705, 157, 145, 220, 247, 221, 212, 201, 246, 195, 222, 198, 140 }) + flexShrink +
                    decrypt_string.decrypt(new int[]{41598, 82, 94, 19, 56, 18, 27, 6, 45, 22, 12, 23, 16, 21, 67 }) + aspectRatio +
                    decrypt_string.decrypt(new int[]{2507, 231, 235, 166, 138, 167, 162, 172, 165, 152, 174, 167, 173, 246 }) + alignSelf +
                    decrypt_string.decrypt(new int[]{11492, 200, 196, 137, 162, 136, 129, 156, 166, 133, 151, 141, 151, 217 }) + flexBasis +
                    decrypt_string.decrypt(new int[]{19817, 69, 73, 4, 57, 6, 26, 0, 29, 0, 6, 7, 84 }) + positionSide +
                    decrypt_string.decrypt(new int[]{54745, 245, 249, 180, 141, 182, 169, 228 }) + marginEnd +
                    decrypt_string.decrypt(new int[]{48722, 126, 114, 63, 16, 61, 38, 38, 61, 63, 111 }) + marginStart +
                    decrypt_string.decrypt(new int[]{54528, 44, 32, 109, 76, 101, 102, 116, 61 }) + marginLeft +
                    decrypt_string.decrypt(new int[]{44562, 62, 50, 127, 64, 123, 117, 122, 102, 47 }) + marginTop +
                    "}";
        }
    }

}
