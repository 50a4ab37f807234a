/*
 * Wraps one DynamicTypeInfo and exposes its rendering attributes. Most attributes come from an
 * active DynamicConfig, which is either the node or its parent node. The constructor picks the
 * parent node in config mode 1 and the node otherwise, and new render always uses the node.
 * selectConfig can switch the choice later, and every delegating getter follows it. Type-specific
 * getters return the title only for matching type ids and a constant string otherwise.
 * getRenderType maps the type string and image mode to a numeric render code, and parseColor turns
 * hex or function-style color strings into ARGB ints.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import com.bytedance.sdk.component.adexpress.AdExpressConfig;
import com.bytedance.sdk.component.adexpress.dynamic.layout.TextSizeMeasurer;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONObject;

public class DynamicParams {
    private DynamicTypeInfo source;
    /**
     * Numeric type id from the source. It decides which getters return title, url or a number.
     */
    public int type;
    /**
     * The source's subtype string. It serves as text, media value or number depending on type.
     */
    public String title;
    /**
     * The source's label, exposed only through getUrl for type 29.
     */
    public String url;
    /**
     * Localized texts keyed by locale language, read by getText when title is empty.
     */
    public JSONObject extra;
    private String rawValue;
    /**
     * Either the node or the parent node. selectConfig returns whether it ended up non-null.
     */
    private DynamicConfig activeConfig;

    public DynamicParams(DynamicTypeInfo source) {
        this.source = source;
        type = source.getTypeId();
        title = source.getSubtype();
        url = source.getLabel();
        // getNode() is dereferenced here, so the node must exist even when mode 1 later selects
        // the parent.
        extra = source.getNode().getI18nTexts();
        rawValue = source.getExtra();
        if (AdExpressConfig.getConfigMode() == 1) {
            activeConfig = source.getParentNode();
        } else {
            activeConfig = source.getNode();
        }
        // This check comes after the mode check, so new render overrides config mode 1.
        if(AdExpressConfig.isNewRender()){
            activeConfig = source.getNode();
        }
    }

    /**
     * The casts truncate toward zero, so 4.7 becomes 4.
     */
    public int getScore() {
        return (int) activeConfig.getScore();
    }
    public int getAlphaValue() {
        return (int) activeConfig.getAlphaValue();
    }
    public int getBorderWidth() {
        return (int) activeConfig.getBorderWidth();
    }
    public int getBorderRadius() {
        return (int) activeConfig.getBorderRadius();
    }
    public float getFontSize() {
        return activeConfig.getFontSize();
    }
    /**
     * Only type 0 has text. Every other type gets a constant string.
     */
    public String getText() {
        if (type == 0) {
            // Falls back to the localized text when no title is set
            return !TextUtils.isEmpty(title) ? title : extra.optString(DisplayUtils.getLocaleLanguage(AdExpressConfig.getContext()));
        }
        return decrypt_string.decrypt(new int[]{55394});
    }

    /**
     * Colors go through parseColor, so an empty value renders black.
     */
    public int getTextColor() {
        return parseColor(activeConfig.getTextColorValue());
    }

    /**
     * Maps the active config's title to an alignment code. One value returns Gravity.CENTER
     * itself, two others return 4 and 3, and anything else returns 2.
     */
    public int getTextAlign() {
        String tag = activeConfig.getTitle();
        if (decrypt_string.decrypt(new int[]{7878, 170, 163, 160, 178}).equals(tag)) {
            return Gravity.CENTER;
        } else if (decrypt_string.decrypt(new int[]{21331, 48, 54, 61, 39, 54, 33}).equals(tag)) {
            return 4;
        } else if (decrypt_string.decrypt(new int[]{17978, 72, 83, 93, 82, 78}).equals(tag)) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Translates getTextAlign codes: 4 gives CENTER, 3 gives END, and every other code gives
     * START, including the Gravity.CENTER value that getTextAlign can return.
     */
    public int getGravity() {
        int i = getTextAlign();
        if (i == 4) {
            return Gravity.CENTER;
        } else if (i == 3) {
            return Gravity.END;
        } else {
            return Gravity.START;
        }
    }

    /**
     * Types 2 and 13 carry their value in title.
     */
    public String getTextValue() {
        if (type == 2 || type == 13) {
            return title;
        }
        return decrypt_string.decrypt(new int[]{59938});
    }

    /**
     * Types 1 and 29 carry their media value in title.
     */
    public String getMediaValue() {
        if (type == 1 || type == 29) {
            return title;
        }
        return decrypt_string.decrypt(new int[]{49960});
    }

    public String getRawValue() {
        return rawValue;
    }

    /**
     * Only type 11 parses title. Outside new render the value is truncated, so "4.6" gives 4.0.
     * Unparseable text and all other types give -1.
     */
    public double getNumberValue() {
        if (type == 11) {
            try {
                double b = Double.parseDouble(title);
                return !AdExpressConfig.isNewRender() ? (int) b : b;
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    public double getLineHeight() {
        return activeConfig.getLineHeight();
    }

    public float getLetterSpacing() {
        return activeConfig.getLetterSpacing();
    }
    public int getBackgroundColor() {
        return parseColor(activeConfig.getBackgroundColorValue());
    }
    public float getShadowRadius() {
        return activeConfig.getShadowRadius();
    }
    public int getMaxLines() {
        return activeConfig.getMaxLines();
    }
    public int getFontWeight() {
        return activeConfig.getFontWeight();
    }
    public boolean isTextBold() {
        return activeConfig.isTextBold();
    }
    public String getFontFamily() {
        return activeConfig.getFontFamily();
    }

    public void setScale(float scale) {
        activeConfig.setScale(scale);
    }

    public boolean isVisible() {
        return activeConfig.isVisible();
    }

    public int getLineCount() {
        return activeConfig.getLineCount();
    }

    public String getImageMode() {
        return activeConfig.getImageMode();
    }

    public String getImageUrl() {
        return activeConfig.getImageUrl();
    }

    public long getTimestamp() {
        return activeConfig.getTimestamp();
    }

    // Maps the node type and image mode to a render type code
    public int getRenderType() {
        // Checks run in order and the first match wins. Certain type strings give 6 or 0, type 10
        // with one media style gives 5, and special types give 0 when local and 7 otherwise. One
        // further type gives 3, after which the image mode decides between 11, 4, 1 and 2, and the
        // default is 0.
        String tag = activeConfig.getImageMode();
        if (decrypt_string.decrypt(new int[]{21339, 40, 48, 50, 43, 118, 44, 50, 47, 51, 118, 47, 50, 54, 62, 118, 40, 48, 50, 43, 118, 57, 47, 53}).equals(source.getType())
                || decrypt_string.decrypt(new int[]{13504, 179, 171, 169, 176}).equals(source.getType())
                || TextUtils.equals(decrypt_string.decrypt(new int[]{31147, 216, 192, 194, 219, 134, 220, 194, 223, 195, 134, 200, 196, 222, 197, 223, 207, 196, 220, 197, 216, 134, 216, 192, 194, 219, 134, 201, 223, 197}), source.getType())) {
            return 6;
        }
        if (decrypt_string.decrypt(new int[]{15102, 141, 149, 151, 142, 211, 137, 151, 138, 150, 211, 138, 151, 147, 155, 211, 157, 145, 139, 144, 138, 154, 145, 137, 144}).equals(source.getType())
                || decrypt_string.decrypt(new int[]{30745, 106, 114, 112, 105, 52, 110, 112, 109, 113, 52, 109, 112, 116, 124}).equals(source.getType())) {
            return 0;
        }
        if(type == 10 && TextUtils.equals(activeConfig.getMediaStyle(),decrypt_string.decrypt(new int[]{45303, 148, 155, 158, 148, 156}))){
            return 5;
        }
        if (isSpecialType()) {
            if (isLocalResource()) {
                return 0;
            } else {
                return 7;
            }
        }
        if(decrypt_string.decrypt(new int[]{62172, 186, 185, 185, 184, 190, 189, 191, 183, 241, 184, 181, 175, 176, 181, 183, 185}).equals(source.getType())){
            return 3;
        }
        // An empty image mode, or one particular mode, falls through to 0.
        if (!TextUtils.isEmpty(tag) && !tag.equals(decrypt_string.decrypt(new int[]{50665, 135, 134, 135, 140}))) {
            String modeTag = decrypt_string.decrypt(new int[]{44125, 51, 50, 47, 48, 60, 49});
            // Type id 7 also reaches this branch with the mode that otherwise yields 1.
            if (tag.equals(decrypt_string.decrypt(new int[]{15142, 80, 79, 66, 67, 73}))
                    || (source.getTypeId() == 7 && TextUtils.equals(tag, modeTag))) {
                // Under new render, a node with detail gets 11 instead of 4.
                if (AdExpressConfig.isNewRender() && source.getNode() != null && source.getNode().hasDetail()) {
                    return 11;
                }
                return 4;
            }
            if (tag.equals(modeTag)) {
                return 1;
            }
            if (tag.equals(decrypt_string.decrypt(new int[]{61626, 217, 200, 223, 219, 206, 211, 204, 223}))) {
                return 2;
            }
            // The last check uses media style before returning 0.
            String tag1 = activeConfig.getMediaStyle();
            if(decrypt_string.decrypt(new int[]{22414, 253, 226, 231, 234, 235}).equals(tag1)){
                return 2;
            }
            return 0;
        }
        return 0;
    }

    /**
     * New render matches by substring, so a longer type name that contains one of these strings
     * counts. Otherwise the type must equal one of them exactly.
     */
    private boolean isSpecialType() {
        if(AdExpressConfig.isNewRender()) {
            return source.getType().contains(decrypt_string.decrypt(new int[]{58022, 202, 201, 193, 201, 139, 211, 200, 207, 201, 200}))
                    || source.getType().contains(decrypt_string.decrypt(new int[]{29067, 231, 228, 236, 228, 254, 229, 226, 228, 229}))
                    || source.getType().contains(decrypt_string.decrypt(new int[]{4091, 151, 148, 156, 148, 154, 159})
                    );
        }
        return decrypt_string.decrypt(new int[]{58022, 202, 201, 193, 201, 139, 211, 200, 207, 201, 200}).equals(source.getType())
                || decrypt_string.decrypt(new int[]{29067, 231, 228, 236, 228, 254, 229, 226, 228, 229}).equals(source.getType())
                || decrypt_string.decrypt(new int[]{4091, 151, 148, 156, 148, 154, 159}).equals(source.getType());
    }
    public int getBorderColor() {
        return parseColor(activeConfig.getBorderColorValue());
    }
    public double getRotation() {
        return activeConfig.getRotation();
    }

    public int getPaddingLeft() {
        return activeConfig.getPaddingLeft();
    }
    public int getPaddingTop() {
        return activeConfig.getPaddingTop();
    }
    public int getPaddingRight() {
        return activeConfig.getPaddingRight();
    }
    public int getPaddingBottom() {
        return activeConfig.getPaddingBottom();
    }

    public int getZIndex() {
        return activeConfig.getZIndex();
    }

    public String getTextDecoration() {
        return activeConfig.getTextDecoration();
    }

    public String getMediaStyle() {
        return activeConfig.getMediaStyle();
    }

    /**
     * Always false under new render. Otherwise true when title contains a fixed marker or
     * TextSizeMeasurer reports pending text.
     */
    private boolean isLocalResource() {
        if(AdExpressConfig.isNewRender()){
            return false;
        }
        if (!TextUtils.isEmpty(title) && title.contains(decrypt_string.decrypt(new int[]{58178, 35, 38, 58, 120}))) {
            return true;
        }
        if (TextSizeMeasurer.hasPendingText()) {
            return true;
        }
        return false;
    }
    /**
     * An empty or null string gives black. One keyword gives 0, which is fully transparent.
     * Seven-character and nine-character strings starting with '#' go to Color.parseColor as
     * RRGGBB and AARRGGBB. A string with one prefix is split into four components. Anything else
     * is black.
     */
    public static int parseColor(String colorStr) {

        if (TextUtils.isEmpty(colorStr)) {
            return Color.BLACK;
        }

        if (colorStr.equals(decrypt_string.decrypt(new int[]{10222, 154, 156, 143, 128, 157, 158, 143, 156, 139, 128, 154}))) {
            return 0;
        } else if (colorStr.charAt(0) == '#' && colorStr.length() == 7) {
            return Color.parseColor(colorStr);
        } else if (colorStr.charAt(0) == '#' && colorStr.length() == 9) {
            return Color.parseColor(colorStr);
        } else if (colorStr.startsWith(decrypt_string.decrypt(new int[]{48046, 220, 201, 204, 207}))) {
            // Takes the text between two delimiter characters and splits it into components.
            String inner = colorStr.substring(colorStr.indexOf(decrypt_string.decrypt(new int[]{9383, 143})) + 1, colorStr
                    .indexOf(decrypt_string.decrypt(new int[]{57440, 73})));
            String[] vaules = inner.split(decrypt_string.decrypt(new int[]{8883, 159}));

            try {
                // Exactly four components are required. Any other count returns black.
                if (vaules != null && vaules.length == 4) {
                    // Channels are truncated to ints, so 12.9 becomes 12. They are not clamped, so
                    // a value above 255 carries into the neighbouring byte.
                    int r = (int) Float.parseFloat(vaules[0]);
                    int g = (int) Float.parseFloat(vaules[1]);
                    int b = (int) Float.parseFloat(vaules[2]);
                    float alpha = Float.parseFloat(vaules[3]);

                    // Packs the parsed components into an ARGB color
                    int argb = 0 | (int) (alpha * 255.0f + 0.5f) << 24 |
                            r << 16 |
                            g << 8 |
                            b;

                    // For example, components 255, 0, 0 and 0.5 give alpha (int)(127.5 + 0.5) =
                    // 128, which yields 0x80FF0000.
                    return argb;
                }
            } catch (NumberFormatException e) {
                // A malformed number yields 0, which is transparent rather than black.
                return 0;
            }
            return Color.BLACK;
        }
        return Color.BLACK;
    }

    /**
     * Uses the same component parsing as parseColor but keeps floats. A count other than four
     * gives all zeros, and a non-numeric component throws NumberFormatException to the caller.
     */
    public static float[] parseFloatArray(String colorStr) {

        String inner = colorStr.substring(colorStr.indexOf(decrypt_string.decrypt(new int[]{48049, 153})) + 1, colorStr
                .indexOf(decrypt_string.decrypt(new int[]{63801, 16})));
        String[] vaules = inner.split(decrypt_string.decrypt(new int[]{39652, 200}));

        if (vaules != null && vaules.length == 4) {
            float r = Float.parseFloat(vaules[0]);
            float g = Float.parseFloat(vaules[1]);
            float b = Float.parseFloat(vaules[2]);
            float alpha = Float.parseFloat(vaules[3]);


            return new float[]{r, g, b, alpha};
        }
        return new float[]{0, 0, 0, 0};
    }

    /**
     * Type 1 selects the parent node and any other value selects the node. Returns false when
     * source is null, in which case activeConfig is unchanged, or when the chosen node is null.
     */
    public boolean selectConfig(int type) {
        if (source == null) {
            return false;
        }
        if (type == 1) {
            activeConfig = source.getParentNode();
        } else {
            activeConfig = source.getNode();
        }
        return activeConfig != null;
    }
    public boolean isLoop() {
        return activeConfig.isLoop();
    }
    public int getTimeout() {
        return activeConfig.getTimeout();
    }
    public int getTextCount() {
        return activeConfig.getTextCount();
    }
    public String getAnimationName() {
        return activeConfig.getAnimationName();
    }
    public boolean isAutoPlay() {
        return activeConfig.isAutoPlay();
    }
    public int getAreaType() {
        return activeConfig.getAreaType();
    }
    public int getInterval() {
        return activeConfig.getInterval();
    }
    public int getBorderStyle() {
        return activeConfig.getBorderStyle();
    }
    public int getOffsetX() {
        return activeConfig.getOffsetX();
    }
    public int getOffsetY() {
        return activeConfig.getOffsetY();
    }
    public boolean isEnabled() {
        return activeConfig.isEnabled();
    }
    public String getJumpUrl() {
        return activeConfig.getJumpUrl();
    }
    public String getDataKey() {
        return activeConfig.getDataKey();
    }
    public String getIconUrl() {
        return activeConfig.getIconUrl();
    }
    public boolean isShowClose() {
        return activeConfig.isShowClose();
    }
    public boolean isCenterCrop() {
        return activeConfig.isCenterCrop();
    }
    public String getCloseText() {
        return activeConfig.getCloseText();
    }
    public int getSkipTime() {
        return activeConfig.getSkipTime();
    }
    public int getCountdown() {
        return activeConfig.getCountdown();
    }
    public double getWidthRatio() {
        return activeConfig.getWidthRatio();
    }
    public double getHeightRatio() {
        return activeConfig.getHeightRatio();
    }
    public int getGridColumns() {
        return activeConfig.getGridColumns();
    }
    public String getBackgroundGradient() {
        return activeConfig.getBackgroundGradient();
    }
    public String getLottieUrl() {
        return activeConfig.getLottieUrl();
    }
    public boolean isBlurBackground() {
        return activeConfig.isBlurBackground();
    }
    public int getMarginLeft() {
        return activeConfig.getMarginLeft();
    }
    public int getMarginRight() {
        return activeConfig.getMarginRight();
    }
    public int getItemSpacing() {
        return activeConfig.getItemSpacing();
    }
    /**
     * Reads the same flag as isEnabled.
     */
    public boolean isInteractive() {
        return activeConfig.isEnabled();
    }
    public String getVerticalAlign() {
        return activeConfig.getVerticalAlign();
    }
    /**
     * Only type 29 exposes the label. Other types get a constant string.
     */
    public String getUrl() {
        if (type == 29) {
            return url;
        }
        return decrypt_string.decrypt(new int[]{45765});
    }
    public List<String> getImageList(){
        return activeConfig.getImageList();
    }
    public boolean isAnimated() {
        return activeConfig.isAnimated();
    }
}
