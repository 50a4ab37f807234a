package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.AdExpressConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicNode;
import com.bytedance.sdk.component.adexpress.render.DynamicRenderInfo;
import com.bytedance.sdk.component.adexpress.util.DisplayUtils;
import com.bytedance.sdk.component.adexpress.util.TargetChecks;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.common.decrypt_string;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the only state shared between calls is pendingText; every measurement
 * builds its own TextView and MeasuredSize.
 */
public class TextSizeMeasurer {

    /**
     * When non-empty, calculateTextSize measures this string instead of the element text for one
     * type; hasPendingText is the check it uses.
     */
    private static String pendingText;

    /**
     * Types in this set, like text starting with a certain constant prefix, skip the main dispatch
     * and end in the final else branch, which gives a square from the font size or 10 by 10.
     */
    private static final Set<String> excludedNames = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            decrypt_string.decrypt(new int[]{19561, 13, 0, 26, 5, 0, 2, 12}), decrypt_string.decrypt(new int[]{56558, 141, 130, 129, 157, 139}),
            decrypt_string.decrypt(new int[]{40086, 245, 250, 249, 229, 243, 187, 240, 255, 250, 250}), decrypt_string.decrypt(new int[]{45056, 119, 101, 98, 118, 105, 101, 119, 45, 99, 108, 111, 115, 101})
    )));

    // Estimates the rendered size of a dynamic text element from its type and style attributes.
    public static DynamicMeasurer.MeasuredSize calculateTextSize(String text, String type, String attribute, boolean isFlex,
            boolean BEYOND_MAX, int FLEX_MAX, DynamicNode node, double maxWidth, int renderType,
            double totalHeight, String containerProps, DynamicRenderInfo renderModel) {
        // uid and position feed the uid-gated branches and the target-mode width test; strictMode
        // is read once here, but later branches call isStrictMode again.
        String uid = renderModel.getUid();
        int position = renderModel.getPosition();
        boolean strictMode = AdExpressConfig.isStrictMode();
        // In strict mode, unless renderType is 4, these four types get a zero size before any
        // other check, so their own branches further down only run when that early exit is not
        // taken.
        if (strictMode && renderType != 4 && (TextUtils.equals(type, decrypt_string.decrypt(new int[]{27804, 232, 249, 228, 232, 195, 239, 232, 253, 238})) ||
                TextUtils.equals(type, decrypt_string.decrypt(new int[]{62581, 6, 22, 26, 7, 16, 88, 22, 26, 0, 27, 1})) ||
                TextUtils.equals(type, decrypt_string.decrypt(new int[]{65364, 39, 55, 59, 38, 49, 121, 55, 59, 33, 58, 32, 121, 32, 45, 36, 49, 121, 101})) ||
                TextUtils.equals(type, decrypt_string.decrypt(new int[]{29532, 47, 63, 51, 46, 57, 113, 63, 51, 41, 50, 40, 113, 40, 37, 44, 57, 113, 110})))) {
            return new DynamicMeasurer.MeasuredSize(0, 0);
        }
        // Several branches fill and return this one object; others return a new result from
        // buildSizeResult.
        DynamicMeasurer.MeasuredSize size = new DynamicMeasurer.MeasuredSize();
        // Text with the constant prefix, or a type in excludedNames, goes to the else branch at
        // the end of this method.
        if (!text.startsWith(decrypt_string.decrypt(new int[]{50961, 45, 98, 103, 118})) && !excludedNames.contains(type)) {
            if (decrypt_string.decrypt(new int[]{51320, 20, 23, 31, 23}).equals(type)) {
                // By operator precedence this reads as: not strict, and either (text non-empty and
                // containing the constant) or pendingText is set.
                if (!AdExpressConfig.isStrictMode() && (!TextUtils.isEmpty(text) &&
                        text.contains(decrypt_string.decrypt(new int[]{16716, 45, 40, 52, 118})) ||
                        TextSizeMeasurer.hasPendingText())) {
                    // A pending text takes priority over the one-character constant fallback
                    // passed below.
                    if (TextSizeMeasurer.hasPendingText()) {
                        return resolveSizeFallback(size, text, attribute, TextSizeMeasurer.pendingText);
                    }
                    return resolveSizeFallback(size, text, attribute, decrypt_string.decrypt(new int[]{46359}));
                } else {
                    // Fixed placeholder: width is 10 when the text equals the constant and 20
                    // otherwise, and height is 10.
                    size.width = (decrypt_string.decrypt(new int[]{62141, 200, 211, 212, 210, 211}).equals(text)) ? 10 : 20;
                    size.height = 10;
                }
                // Outside strict mode the placeholder size is the answer; only strict mode goes on
                // to refine it.
                if (!AdExpressConfig.isStrictMode()) {
                    return size;
                }
                // The check runs on type and text joined together. On a match, a resource string
                // is measured. Otherwise only the height changes, becoming the font size: a font
                // size of 14 gives 10×14 or 20×14.
                String key = type + text;
                float fontSize = (float) parseFontSize(attribute);
                if (key.contains(decrypt_string.decrypt(new int[]{45984, 204, 207, 199, 207, 193, 196}))) {
                    text = ResourceUtils.getString(AdExpressConfig.getContext(),
                            decrypt_string.decrypt(new int[]{31693, 185, 185, 146, 161, 162, 170, 162, 146, 168, 163}));
                    return buildSizeResult(text, attribute);
                } else {
                    size.height = fontSize;
                }
                return size;
            }
            // This type and the next only gain a resource-string prefix here. They are also left
            // out of the attribute-estimate path below, so they end at the final buildSizeResult
            // with the prefixed text.
            if (decrypt_string.decrypt(new int[]{65024, 100, 101, 118, 101, 108, 111, 112, 109, 101, 110, 116, 45, 110, 97, 109, 101}).equals(type)) {
                text = ResourceUtils.getString(AdExpressConfig.getContext(),
                        decrypt_string.decrypt(new int[]{53965, 185, 185, 146, 185, 168, 181, 185, 146, 189, 191, 164, 187, 172, 174, 180, 146, 169, 168, 187, 168, 161, 162, 189, 160, 168, 163, 185})) + text;
            }
            if (decrypt_string.decrypt(new int[]{44646, 7, 22, 22, 75, 16, 3, 20, 21, 15, 9, 8}).equals(type)) {
                text = ResourceUtils.getString(AdExpressConfig.getContext(),
                        decrypt_string.decrypt(new int[]{23259, 175, 175, 132, 175, 190, 163, 175, 132, 171, 169, 178, 173, 186, 184, 162, 132, 186, 171, 171, 132, 173, 190, 169, 168, 178, 180, 181})) + text;
            }
            // Non-numeric text counts as 0. A negative count in strict mode gives a zero size.
            // Otherwise the count is formatted into a resource string between a fixed prefix and
            // suffix, and the result is measured.
            if (decrypt_string.decrypt(new int[]{62581, 6, 22, 26, 7, 16, 88, 22, 26, 0, 27, 1}).equals(type)) {
                int count = 0;
                try {
                    count = Integer.parseInt(text);
                } catch (NumberFormatException ignored) {
                }
                if (AdExpressConfig.isStrictMode() && count < 0) {
                    return new DynamicMeasurer.MeasuredSize(0, 0);
                }
                text = decrypt_string.decrypt(new int[]{55398, 78}) + String.format(ResourceUtils.getString(AdExpressConfig.getContext(),
                        decrypt_string.decrypt(new int[]{12218, 206, 206, 229, 217, 213, 215, 215, 223, 212, 206, 229, 212, 207, 215})), count) + decrypt_string.decrypt(new int[]{13871, 6});
                return buildSizeResult(text, attribute);
            }
            // Same flow as the previous branch, but the count is first formatted with a
            // DecimalFormat pattern; for example "abc" becomes 0 before formatting.
            if (decrypt_string.decrypt(new int[]{29532, 47, 63, 51, 46, 57, 113, 63, 51, 41, 50, 40, 113, 40, 37, 44, 57, 113, 110}).equals(type)) {
                int count = 0;
                try {
                    count = Integer.parseInt(text);
                } catch (NumberFormatException ignored) {
                }
                if (AdExpressConfig.isStrictMode() && count < 0) {
                    return new DynamicMeasurer.MeasuredSize(0, 0);
                }
                text = decrypt_string.decrypt(new int[]{55398, 78}) + String.format(new DecimalFormat(
                        decrypt_string.decrypt(new int[]{13260, 239, 239, 239, 224, 239, 239, 239, 224, 239, 239, 239})).format(count), count) + decrypt_string.decrypt(new int[]{13871, 6});
                return buildSizeResult(text, attribute);
            }
            // Outside strict mode a fixed resource string is measured; in strict mode the result
            // is a square whose side equals the font size from the style.
            if (decrypt_string.decrypt(new int[]{44748, 170, 169, 169, 168, 174, 173, 175, 167, 225, 168, 165, 191, 160, 165, 167, 169}).equals(type)) {
                if (!AdExpressConfig.isStrictMode()) {
                    text = ResourceUtils.getString(AdExpressConfig.getContext(),
                            decrypt_string.decrypt(new int[]{61674, 158, 158, 181, 152, 143, 157, 139, 152, 142, 181, 140, 143, 143, 142, 136, 139, 137, 129}));
                    return buildSizeResult(text, attribute);
                } else {
                    DynamicMeasurer.MeasuredSize size1 = new DynamicMeasurer.MeasuredSize();
                    size1.width = (float) parseFontSize(attribute);
                    size1.height = size1.width;
                    return size1;
                }
            }
            // These two types skip the whole block and go to the target-mode and sample-width
            // checks further down.
            if (!decrypt_string.decrypt(new int[]{62285, 62, 38, 36, 61, 96, 58, 36, 57, 37, 96, 57, 36, 32, 40, 96, 46, 34, 56, 35, 57, 41, 34, 58, 35}).equals(type)
                    && !TextUtils.equals(decrypt_string.decrypt(new int[]{24065, 114, 106, 104, 113, 44, 118, 104, 117, 105, 44, 98, 110, 116, 111, 117, 101, 110, 118, 111, 114, 44, 119, 104, 101,
                    100, 110, 44, 98, 110, 116, 111, 117, 101, 110, 118, 111}), type)) {
                // resourceName and prefix are shared by several of the branches that follow; each
                // result is measured rather than estimated.
                String resourceName = decrypt_string.decrypt(new int[]{1393, 5, 5, 46, 3, 20, 6, 16, 3, 21, 46, 2, 18, 3, 20, 20,
                        31, 46, 2, 26, 24, 1, 46, 5, 9});
                String prefix = decrypt_string.decrypt(new int[]{55650, 30, 66});
                if (TextUtils.equals(decrypt_string.decrypt(new int[]{45120, 51, 43, 41, 48, 109, 55, 41, 52, 40, 109, 35, 47, 53, 46, 52, 36, 47, 55, 46, 51, 109, 51, 43, 41, 48, 109, 34, 52, 46}), type)) {
                    return buildSizeResult(prefix + ResourceUtils.getString(AdExpressConfig.getContext(), resourceName), attribute);
                }
                if (TextUtils.equals(decrypt_string.decrypt(new int[]{37271, 228, 252, 254, 231, 186, 224, 254, 227,
                        255, 186, 244, 248, 226, 249, 227, 243, 248, 224, 249, 228, 186, 228, 252, 254, 231, 186, 244,
                        248, 226, 249, 227, 243, 248, 224, 249}), type)) {
                    return buildSizeResult(prefix + String.format(ResourceUtils.getString(AdExpressConfig.getContext(),
                            decrypt_string.decrypt(new int[]{31623, 243, 243, 216, 245, 226, 240, 230, 245, 227, 216,
                            225, 242, 235, 235, 216, 244, 236, 238, 247, 216, 228, 232, 242, 233, 243, 216, 227, 232,
                            240, 233})), decrypt_string.decrypt(new int[]{20556, 124, 124})), attribute);
                }
                // Style key read both by the scaling branch below and by the estimate path.
                String lineHeightKey = decrypt_string.decrypt(new int[]{16395, 103, 98, 101, 110, 67, 110, 98, 108, 99, 127});
                // In strict mode the measured height is scaled by lineHeight / 1.2 and the width
                // is set equal to it. A height of 20 with lineHeight 1.5 gives 25×25. A parse
                // failure is swallowed, so the unscaled height is copied into the width.
                if (decrypt_string.decrypt(new int[]{50394, 169, 177, 179, 170, 247, 173, 179, 174, 178,
                        247, 174, 179, 183, 191, 247, 169, 177, 179, 170, 247, 184, 174, 180}).equals(type)) {
                    DynamicMeasurer.MeasuredSize size1 = buildSizeResult(prefix + ResourceUtils.getString(AdExpressConfig.getContext(), resourceName), attribute);
                    if (AdExpressConfig.isStrictMode()) {
                        try {
                            double lineHeight = new JSONObject(attribute).optDouble(lineHeightKey);
                            size1.height = (float) (size1.height * lineHeight / 1.2);
                        } catch (Throwable ignored) {
                        }
                        size1.width = size1.height;
                    }
                    return size1;
                }
                if (decrypt_string.decrypt(new int[]{24793, 170, 178, 176, 169}).equals(type)) {
                    return buildSizeResult(ResourceUtils.getString(AdExpressConfig.getContext(), resourceName), attribute);
                }
                // One sample string is used for the next two types, so both measure the same width
                // whatever the real text is.
                String scoreText = decrypt_string.decrypt(new int[]{47453, 109, 115, 109});
                if (decrypt_string.decrypt(new int[]{52567, 35, 62, 58, 50, 51, 56, 32, 57}).equals(type)) {
                    return buildSizeResult(scoreText, attribute);
                }
                // In strict mode this type needs totalHeight between 0 and 5 inclusive; outside
                // that range the size is zero.
                if (decrypt_string.decrypt(new int[]{27804, 232, 249, 228, 232, 195, 239, 232, 253, 238}).equals(type)) {
                    if (AdExpressConfig.isStrictMode() && (totalHeight < 0.0 || totalHeight > 5.0)) {
                        return new DynamicMeasurer.MeasuredSize(0, 0);
                    }
                    return buildSizeResult(scoreText, attribute);
                }
                // Fixed sample strings stand in for the real text of this type and the next, so
                // the measured size does not depend on the element's content.
                if (TextUtils.equals(decrypt_string.decrypt(new int[]{61543, 23, 21, 14, 17, 6, 4, 30, 74, 3, 2, 19, 6,
                        14, 11}), type)) {
                    return buildSizeResult(decrypt_string.decrypt(new int[]{48907, 126356, 81910, 43, 119, 43, 120904, 76123, 43, 119,
                            43, 76187, 116426}), attribute);
                }
                if (decrypt_string.decrypt(new int[]{31053, 44, 63, 63, 34, 58, 15, 56, 57, 57, 34, 35}).equals(type)) {
                    return buildSizeResult(decrypt_string.decrypt(new int[]{3304, 172, 135, 159, 134, 132, 135, 137, 140}), attribute);
                }
                // In strict mode with empty text, the text comes from the node's i18n object keyed
                // by the device locale language, or from a one-character constant when i18n is
                // absent. A null config leaves the text empty, and node.getStyle() must be
                // non-null here.
                if (decrypt_string.decrypt(new int[]{9458, 134, 151, 138, 134}).equals(type) && AdExpressConfig.isStrictMode()
                        && TextUtils.isEmpty(text)) {
                    DynamicConfig config = node.getStyle().getConfig();
                    if (config != null) {
                        if (config.getI18n() != null) {
                            text = node.getStyle().getConfig().getI18n()
                                    .optString(DisplayUtils.getLocaleLanguage(AdExpressConfig.getContext()));
                        } else {
                            text = decrypt_string.decrypt(new int[]{46359});
                        }
                    }
                }
                // Only types not in this list take the attribute estimate path. One listed type is
                // let through only in strict mode with a matching uid. The excluded types,
                // including the two prefixed earlier, are measured as text at the end of this
                // block.
                if (!decrypt_string.decrypt(new int[]{11967, 217, 214, 211, 211, 253, 202, 203, 203, 208, 209}).equals(type)
                        && !decrypt_string.decrypt(new int[]{26325, 161, 176, 173, 161}).equals(type)
                        && !decrypt_string.decrypt(new int[]{14083, 97, 118, 119, 119, 108, 109}).equals(type)
                        && !decrypt_string.decrypt(new int[]{19360, 196, 207, 215, 206, 204, 207, 193, 196, 247, 201,
                        212, 200, 233, 195, 207, 206}).equals(type)
                        && !decrypt_string.decrypt(new int[]{46560, 132, 143, 151, 142, 140, 143, 129, 132, 162, 149, 148, 148, 143, 142}).equals(type)
                        && !decrypt_string.decrypt(new int[]{54292, 120, 117, 119, 113, 86, 97, 96, 96, 123, 122}).equals(type)
                        && !decrypt_string.decrypt(new int[]{24323, 96, 98, 113, 103, 65, 118, 119, 119, 108, 109}).equals(type)
                        && !decrypt_string.decrypt(new int[]{8581, 230, 234, 233, 234, 240, 247, 200, 236, 253, 241, 240, 247, 224, 199, 240, 241, 241, 234, 235}).equals(type)
                        && !decrypt_string.decrypt(new int[]{638, 31, 12, 12, 17, 9, 60, 11, 10, 10, 17, 16}).equals(type)
                        && (!decrypt_string.decrypt(new int[]{40184, 139, 151, 141, 138, 155, 157}).equals(type)
                        || AdExpressConfig.isStrictMode()
                        && decrypt_string.decrypt(new int[]{19589, 234, 245, 224, 235, 218, 228, 225}).equals(uid))
                        && !TextUtils.equals(decrypt_string.decrypt(new int[]{44646, 7, 22, 22, 75, 16, 3, 20, 21, 15, 9, 8}), type)
                        && !TextUtils.equals(decrypt_string.decrypt(new int[]{65024, 100, 101, 118, 101, 108, 111, 112, 109, 101, 110, 116, 45, 110, 97, 109, 101}), type)) {
                    // A malformed attribute JSON lands in the catch block and returns size
                    // unchanged. Missing numeric keys come back from optDouble as NaN and carry
                    // into the results.
                    try {
                        JSONObject jsonObject = new JSONObject(attribute);
                        // Example for the width formula below: 5 characters, font size 12 and
                        // spacing 1 give 5 × 13 − 1 = 64.
                        int length = text.length();
                        float fontSize = (float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{60282, 28, 21, 20, 14, 41, 19, 0, 31}));
                        float letterSpacing = (float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{19203, 111, 102, 119, 119, 102, 113, 80, 115, 98,
                                96, 106, 109, 100}));
                        float lineHeight = (float) jsonObject.optDouble(lineHeightKey);
                        float maxTextWidth = (float) jsonObject.optDouble(decrypt_string.decrypt(new int[]{36953, 52, 56, 33, 14, 48, 61, 45, 49}));
                        // Rough single-line width: every character takes the font size plus the letter spacing.
                        float textWidth = length * (fontSize + letterSpacing) - letterSpacing;
                        Logger2.log(decrypt_string.decrypt(new int[]{43794, 86, 107, 124, 115, 127, 123, 113, 80, 115,
                                97, 119, 69, 123, 118, 117, 119, 102}),
                                decrypt_string.decrypt(new int[]{13805, 138, 136, 153, 169, 130, 128, 190, 132,
                                151, 136, 171, 159, 130, 128, 163, 140, 153, 132, 155, 136, 205, 129, 136, 153, 153,
                                136, 159, 190, 157, 140, 142, 132, 131, 138, 208, 208}) + letterSpacing
                                + decrypt_string.decrypt(new int[]{52874, 166, 230, 227, 228, 239, 194, 239, 227,
                                237, 226, 254, 183, 183}) + lineHeight
                                + decrypt_string.decrypt(new int[]{6959, 3, 66, 78, 87, 120, 70, 75, 91, 71, 15, 18,
                                18}) + maxTextWidth
                                + decrypt_string.decrypt(new int[]{38883, 207, 151, 140, 151, 130, 143, 176, 151,
                                145, 175, 134, 141, 132, 151, 139}) + textWidth);
                        // This type and the one two checks below are squares whose side equals the
                        // font size, ignoring text length.
                        if (decrypt_string.decrypt(new int[]{61969, 124, 100, 101, 116, 117}).equals(type)) {
                            size.width = fontSize;
                            size.height = fontSize;
                            return size;
                        }
                        // In strict mode this type needs totalHeight between 0 and 5 and
                        // renderType 4. The sample is measured for its height, and the width is
                        // set to five font sizes, so font size 12 gives width 60.
                        if (decrypt_string.decrypt(new int[]{63215, 156, 155, 142, 157}).equals(type)) {
                            if (AdExpressConfig.isStrictMode() && (totalHeight < 0.0 || totalHeight > 5.0 || renderType != 4)) {
                                return new DynamicMeasurer.MeasuredSize(0, 0);
                            }
                            DynamicMeasurer.MeasuredSize starSize = buildSizeResult(decrypt_string.decrypt(new int[]{38459, 72, 79, 73}), attribute);
                            starSize.width = fontSize * 5.0F;
                            return starSize;
                        }
                        if (decrypt_string.decrypt(new int[]{35534, 167, 173, 161, 160}).equals(type)) {
                            size.width = fontSize;
                            size.height = fontSize;
                            return size;
                        }
                        float height;
                        float width;
                        if (isFlex) {
                            // Line count is truncated width over max width plus one. With
                            // textWidth 64 and maxTextWidth 30 that is 3, so lineHeight 1.2 and
                            // font size 12 give 1.2 × 12 × 3 × 1.2 = 51.84. With BEYOND_MAX on and
                            // FLEX_MAX 2, the count is capped at 2. The width in flex mode is
                            // always the max width.
                            int lines = (int) (textWidth / maxTextWidth) + 1;
                            height = (float) (lineHeight * fontSize * (BEYOND_MAX && lines >= FLEX_MAX ? FLEX_MAX : lines) * 1.2);
                            width = maxTextWidth;
                        } else {
                            // Without flex the estimate is one line tall, and the width is the
                            // estimated width capped at maxTextWidth.
                            height = (float) (lineHeight * fontSize * 1.2);
                            if (!(textWidth > maxTextWidth)) {
                                width = textWidth;
                            } else {
                                width = maxTextWidth;
                            }
                        }
                        // For one type, or in strict mode for another type with a matching uid,
                        // the real text is measured with newlines turned into spaces. In flex mode
                        // that height is multiplied by the same capped line count used above; an
                        // exception falls back to the estimate.
                        if (decrypt_string.decrypt(new int[]{204, 184, 165, 184, 160, 169}).equals(type)
                                || AdExpressConfig.isStrictMode()
                                && decrypt_string.decrypt(new int[]{22370, 13, 18, 7, 12, 61, 3, 6}).equals(uid)
                                && decrypt_string.decrypt(new int[]{15799, 196, 216, 194, 197, 212, 210}).equals(type)) {
                            try {
                                DynamicMeasurer.MeasuredSize measured = buildSizeResult(text.replace('\n', ' '), attribute, false);
                                if (isFlex) {
                                    int lines = (int) (textWidth / maxTextWidth) + 1;
                                    int lineCount = !BEYOND_MAX || lines < FLEX_MAX ? lines : FLEX_MAX;
                                    measured.height *= (float) lineCount;
                                }
                                return measured;
                            } catch (Exception ignored) {
                            }
                        }
                        size.width = width;
                        size.height = height;
                        return size;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return size;
                    }
                }
                // Types excluded from the estimate path are measured with their current text,
                // including any prefix added earlier.
                return buildSizeResult(text, attribute);
            }
            // In target mode with the uid enabled, a short or a long sample is chosen by the room
            // left after position; in strict mode each sample is a fixed constant instead of a
            // formatted resource.
            if (renderModel.isTargetMode() && TargetChecks.isTargetEnabled(uid)) {
                String replace = decrypt_string.decrypt(new int[]{25732, 240, 240, 219, 246, 225, 243, 229, 246, 224,
                        219, 226, 241, 232, 232, 219, 247, 239, 237, 244});

                // maxWidth is rounded to the nearest integer before subtracting position: maxWidth
                // 12.4 and position 5 give 12 − 5 = 7, which is under 10, so the short sample is
                // used.
                if (((int) (maxWidth + 0.5)) - position < 10) {
                    if (AdExpressConfig.isStrictMode()) {
                        return buildSizeResult(decrypt_string.decrypt(new int[]{461, 253, 190}), attribute);
                    }
                    return buildSizeResult(String.format(ResourceUtils.getString(AdExpressConfig.getContext(), replace),
                            decrypt_string.decrypt(new int[]{42276, 20})), attribute);
                }
                if (AdExpressConfig.isStrictMode()) {
                    return buildSizeResult(decrypt_string.decrypt(new int[]{3072, 48, 48, 115}), attribute);
                }
                return buildSizeResult(String.format(ResourceUtils.getString(AdExpressConfig.getContext(), replace),
                        decrypt_string.decrypt(new int[]{20556, 124, 124})), attribute);
            }
            // Outside target mode, the choice between a short and a long sample string rests only
            // on whether maxWidth is under 10.
            if (maxWidth < 10) {
                return buildSizeResult(decrypt_string.decrypt(new int[]{8972, 60, 95}), attribute);
            } else {
                return buildSizeResult(decrypt_string.decrypt(new int[]{33166, 190, 190, 221}), attribute);
            }
        } else {
            try {
                // One type, or in strict mode another, becomes a square whose side is the style's
                // font size; any other type, or a parse failure, falls through to 10 by 10.
                if (decrypt_string.decrypt(new int[]{47500, 239, 224, 227, 255, 233}).equals(type) || (AdExpressConfig.isStrictMode() && decrypt_string.decrypt(new int[]{8777, 42, 37, 38, 58, 44, 100, 47, 32, 37, 37}).equals(type))) {
                    JSONObject jsonObject = new JSONObject(attribute);
                    double d = jsonObject.optDouble(decrypt_string.decrypt(new int[]{60282, 28, 21, 20, 14, 41, 19, 0, 31}));
                    size.width = (float) d;
                    size.height = (float) d;
                    return size;
                }
            } catch (Exception ignored) {
            }
            size.width = 10;
            size.height = 10;
            return size;
        }
    }

    /**
     * split takes a regular expression built from the constant. For text that splits into pieces
     * p0, p1 and p2, the result is p1 and later pieces are ignored. Empty text, or text that does
     * not split into at least two pieces, returns the same constant.
     */
    public static String extractSuffix(String text) {
        if (TextUtils.isEmpty(text)) return decrypt_string.decrypt(new int[]{441});
        String[] split = text.split(decrypt_string.decrypt(new int[]{30716, 157, 152, 132, 198}));
        if (split != null && split.length >= 2) {
            return split[1];
        }
        return decrypt_string.decrypt(new int[]{441});
    }

    /**
     * Text containing the constant gives a zero size. An empty fallback is replaced by the suffix
     * from extractSuffix, and the result is zero only if that is empty too. Otherwise the fallback
     * string is measured. The size passed in is changed and returned only on the zero paths.
     */
    private static DynamicMeasurer.MeasuredSize resolveSizeFallback(DynamicMeasurer.MeasuredSize size, String originalText, String attribute, String fallbackText) {
        if (originalText.contains(decrypt_string.decrypt(new int[]{12957, 232, 243, 244, 242, 243}))) {
            size.width = 0;
            size.height = 0;
        } else if (TextUtils.isEmpty(fallbackText)) {
            fallbackText = TextSizeMeasurer.extractSuffix(originalText);
            if (!TextUtils.isEmpty(fallbackText)) {
                return TextSizeMeasurer.buildSizeResult(fallbackText, attribute);
            }
            size.width = 0;
            size.height = 0;
        } else {
            return TextSizeMeasurer.buildSizeResult(fallbackText, attribute);
        }
        return size;
    }

    /**
     * Shortcut that measures with line wrapping allowed.
     */
    public static DynamicMeasurer.MeasuredSize buildSizeResult(String text, String style) {
        return buildSizeResult(text, style, false);
    }

    /**
     * A style string that is not JSON leaves the result at its default values after printing the
     * stack trace.
     */
    public static DynamicMeasurer.MeasuredSize buildSizeResult(String text, String style, boolean singleLine) {
        DynamicMeasurer.MeasuredSize measuredSize = new DynamicMeasurer.MeasuredSize();
        try {
            JSONObject jsonObject = new JSONObject(style);
            float fontSize = (float) parseFontSize(style);
            int[] size = TextSizeMeasurer.measureTextDp(text, fontSize, singleLine);

            measuredSize.width = size[0];
            measuredSize.height = size[1];
            // The default of 1 keeps the height when the key is missing; only an explicit 0 clears
            // it.
            if (jsonObject.optDouble(decrypt_string.decrypt(new int[]{9356, 224, 229, 226, 233, 196, 233, 229, 235, 228, 248}), 1) == 0) {
                measuredSize.height = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return measuredSize;
    }


    /**
     * The value is read with optString and then parsed, so a numeric or a numeric-string font size
     * both work. A missing key gives an empty string, the parse fails, and the result is 0.0.
     */
    public static double parseFontSize(String str) {
        try {
            return Double.parseDouble((new JSONObject(str)).optString(decrypt_string.decrypt(new int[]{15602, 148, 157, 156, 134, 161, 155, 136, 151})));
        } catch (Throwable ignored) {
            return 0.0;
        }
    }


    /**
     * Converts each pixel dimension to dp with the shared context; width and height keep their
     * order.
     */
    public static int[] measureTextDp(String text, float fontSize, boolean singleLine) {
        int[] px = measureTextBounds(text, fontSize, singleLine);
        return new int[]{
                DisplayUtils.pxToDp(AdExpressConfig.getContext(), px[0]),
                DisplayUtils.pxToDp(AdExpressConfig.getContext(), px[1])
        };
    }

    /**
     * A new, unattached TextView is sized through the TextView API and measured. Two pixels are
     * added to each dimension, so 100×30 becomes 102×32. Any exception, such as a missing context,
     * gives {0, 0}.
     */
    public static int[] measureTextBounds(String text, float fontSize, boolean singleLine) {
        try {
            TextView textView = new TextView(AdExpressConfig.getContext());
            textView.setTextSize(fontSize);
            textView.setText(text);
            textView.setIncludeFontPadding(false);
            if (singleLine) {
                textView.setSingleLine();
            }
            textView.measure(-2, -2);
            return new int[]{textView.getMeasuredWidth() + 2, textView.getMeasuredHeight() + 2};
        } catch (Exception e) {
            return new int[]{0, 0};
        }
    }

    public static String getPendingText() {
        return pendingText;
    }

    /**
     * True only when pendingText is non-null and non-empty.
     */
    public static boolean hasPendingText() {
        return !TextUtils.isEmpty(pendingText);
    }
}
