/*
 * Holds display settings for one ad element (mode, priority, style, colors, button text, size
 * limits, maximum count, close and skip timings, permission hint), and its setters check their
 * input and substitute fallbacks. Styles 4 and 7 are checked against BridgeManager support at read
 * time: getStyle resets an unsupported style to 0, and getPermissionHint swaps in a fixed hint.
 * setButtonText and setPermissionHint choose fallbacks from the current style, so setStyle has to
 * run first. Size limits and the maximum count are bounded by the screen size in dp from
 * VideoUtils, and the inner TimeConfig and SizeLimitConfig classes parse nested JSON objects with
 * defaults.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import android.graphics.Color;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.BridgeManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.util.VideoUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class AdDisplaySettings {

  private int mode;
  private int priority;
  private int style;

  /**
   * Default color, kept when setBackgroundColor is never called; setBackgroundColor falls back to
   * its own fixed color.
   */
  private String backgroundColor = decrypt_string.decrypt(new int[]{14221, 174, 189, 189, 181, 201, 200, 204});
  /**
   * Default label; setButtonText keeps it for an empty text unless the style is 4, 5 or 7.
   */
  private String buttonText = decrypt_string.decrypt(new int[]{63933, 100612, 108614, 106072, 102070});
  private int width;
  private int layout;
  private int opacity;
  private int fitType;
  private SizeLimitConfig sizeLimits;
  private int maxCount;
  private TimeConfig closeConfig;
  private TimeConfig skipConfig;
  private String permissionHint;
  /**
   * Set when setPermissionHint falls back to a fixed text, and never reset afterwards.
   */
  private boolean fallbackUsed = false;

  public int getMode() {
    return mode;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public String getPermissionHint() {
    // This reads the raw style field; if getStyle has already reset an unsupported style to 0, no
    // replacement happens here and the stored hint is returned.
    if ((style == 4) && !BridgeManager.getInstance().isStyleFourSupported(SdkContext.getContext())) {
      permissionHint = decrypt_string.decrypt(new int[]{32888, 127169, 119171, 69003, 69396, 65931, 68510, 123069, 71693,
          123502, 129876, 118385, 124353, 122604, 128336});
    } else if ((style == 7) && !BridgeManager.getInstance().isStyleSevenSupported(SdkContext.getContext())) {
      permissionHint = decrypt_string.decrypt(new int[]{32888, 127169, 119171, 69003, 69396, 65931, 68510, 123069, 71693,
          123502, 129876, 118385, 124353, 122604, 128336});
    }
    return permissionHint;
  }

  public boolean isFallbackUsed() {
    return fallbackUsed;
  }

  /**
   * A null or empty text picks a fixed hint by the current style: 3 has its own, 4, 5 and 7 share
   * one, and any other style gets the default.
   */
  public void setPermissionHint(String text) {
    if (TextUtils.isEmpty(text)) {
      fallbackUsed = true;
      switch (style) {
        case 3:
          permissionHint = decrypt_string.decrypt(new int[]{15581, 110894, 111537, 113966, 112443, 89112, 107688, 89803,
              83953, 94932, 88420, 90697, 84469});
          break;

        case 4:
          permissionHint = decrypt_string.decrypt(new int[]{43096, 129557, 128984, 74686, 116893, 77869, 117326, 119668,
              124497, 118241, 128716, 122224});
          break;

        case 7:
          permissionHint = decrypt_string.decrypt(new int[]{43096, 129557, 128984, 74686, 116893, 77869, 117326, 119668,
              124497, 118241, 128716, 122224});
          break;

        case 5:
          permissionHint = decrypt_string.decrypt(new int[]{43096, 129557, 128984, 74686, 116893, 77869, 117326, 119668,
              124497, 118241, 128716, 122224});
          break;

        default:
          permissionHint = decrypt_string.decrypt(new int[]{51903, 113158, 105284, 83788, 83411, 84812, 82265, 109178,
              86730, 108713, 110995, 99510, 110342, 103467, 114583});
      }
    } else {
      permissionHint = text;
    }
  }

  public int getFitType() {
    return fitType;
  }

  public void setFitType(int fitType) {
    this.fitType = fitType;
  }

  public int getLayout() {
    return layout;
  }

  public void setLayout(int layout) {
    this.layout = layout;
  }

  public int getWidth() {
    return width;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  public int getOpacity() {
    return opacity;
  }

  public void setOpacity(int opacity) {
    this.opacity = opacity;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public int getPriority() {
    return priority;
  }

  public int getStyle() {
    // The reset is written back to the field, so once an unsupported style reads as 0 it stays 0
    // until setStyle is called again.
    if ((style == 4) && !BridgeManager.getInstance().isStyleFourSupported(SdkContext.getContext())) {
      style = 0;
    } else if ((style == 7) && !BridgeManager.getInstance().isStyleSevenSupported(SdkContext.getContext())) {
      style = 0;
    }
    return style;
  }

  public void setStyle(int style) {
    this.style = style;
  }

  public String getBackgroundColor() {
    return backgroundColor;
  }

  public void setBackgroundColor(String backgroundColor) {
    try {
      // parseColor is used only as a check; any failure, including null or an unknown name, stores
      // a fixed fallback color instead.
      Color.parseColor(backgroundColor);
      this.backgroundColor = backgroundColor;
    } catch (Throwable e) {
      this.backgroundColor = decrypt_string.decrypt(new int[]{62160, 243, 224, 224, 232, 148, 149, 145});
    }
  }

  public String getButtonText() {
    return buttonText;
  }

  public void setButtonText(String buttonText) {
    // Empty text with a style other than 7, 5 or 4 leaves the current button text unchanged.
    if (TextUtils.isEmpty(buttonText)) {
      if (style == 7) {
        this.buttonText = decrypt_string.decrypt(new int[]{48700, 121937, 126100, 121975, 121094});
      } else if (style == 5) {
        this.buttonText = decrypt_string.decrypt(new int[]{30344, 74393, 80002, 71769, 74784});
      } else if (style == 4) {
        this.buttonText = decrypt_string.decrypt(new int[]{15778, 88549, 95138, 88549});
      }
    } else {
      this.buttonText = buttonText;
    }
  }

  /**
   * Inner, non-static class, so each instance is tied to its enclosing settings object.
   */
  public class TimeConfig {
    int seconds = 14;

    /**
     * With a null object, seconds stays 14 whatever defSeconds is; defSeconds applies only when
     * the object exists but lacks the key.
     */
    public TimeConfig(JSONObject jsonObject, int defSeconds) {
      if (jsonObject == null) {
        return;
      }
      seconds = jsonObject.optInt(decrypt_string.decrypt(new int[]{42623, 25, 16, 17, 11, 32, 12, 22, 5, 26}), defSeconds);
    }

    public JSONObject toJson() {
      JSONObject json = new JSONObject();
      try {
        json.put(decrypt_string.decrypt(new int[]{16042, 204, 197, 196, 222, 245, 217, 195, 208, 207}), seconds);
      } catch (Exception e) {
      }
      return json;
    }

    public int getSeconds() {
      return seconds;
    }
  }

  public void setCloseConfig(JSONObject jsonObject) {
    // Close timing falls back to 14 seconds and skip timing to 20 when the key is missing.
    closeConfig = new TimeConfig(jsonObject, 14);
  }

  public void setSkipConfig(JSONObject jsonObject) {
    skipConfig = new TimeConfig(jsonObject, 20);
  }

  public TimeConfig getCloseConfig() {
    return closeConfig;
  }

  public TimeConfig getSkipConfig() {
    return skipConfig;
  }

  public void setSizeLimits(JSONObject jsonObject, int position) {
    sizeLimits = new SizeLimitConfig(jsonObject, position);
  }

  public SizeLimitConfig getSizeLimits() {
    return sizeLimits;
  }

  /**
   * Defaults are 30 and 30 for the minimum width and height and 150 by 40 for the maximum;
   * position 2 uses a smaller maximum of 40 by 20.
   */
  public class SizeLimitConfig {
    int minWidth = 30;
    int minHeight = 30;
    int maxWidth = 150;
    int maxHeight = 40;

    public SizeLimitConfig(JSONObject jsonObject, int position) {
      if (jsonObject == null) {
        if (position == 2) {
          maxWidth = 40;
          maxHeight = 20;
        }
        return;
      }
      minWidth = jsonObject.optInt(decrypt_string.decrypt(new int[]{29205, 121, 112, 115, 97, 74, 120, 116, 103,
          114, 124, 123}), 30);
      // Minimum sizes are bounded by the screen width in dp; for example, on a 360 dp wide screen
      // a minWidth of 400 falls back to 30, and so does any negative value.
      if ((minWidth < 0) || (minWidth > computeDefaultLimit())) {
        minWidth = 30;
      }
      minHeight = jsonObject.optInt(decrypt_string.decrypt(new int[]{14266, 200, 211, 221, 210, 206, 229, 215, 219,
          200, 221, 211, 212}), 30);
      if ((minHeight < 0) || (minHeight > computeDefaultLimit())) {
        minHeight = 30;
      }
      String maxHeightKey = decrypt_string.decrypt(new int[]{51380, 214, 219, 192, 192, 219, 217, 235, 217, 213, 198, 211,
          221, 218});
      String maxWidthKey = decrypt_string.decrypt(new int[]{15416, 76, 87, 72, 103, 85, 89, 74, 95, 81, 86});
      // Maximum sizes are bounded by the screen height in dp, and an out-of-range value falls back
      // to the default for its position.
      if (position == 2) {
        maxWidth = jsonObject.optInt(maxWidthKey, 40);
        if ((maxWidth < 0) || (maxWidth > computeMaxLimit())) {
          maxWidth = 40;
        }
        maxHeight = jsonObject.optInt(maxHeightKey, 20);
        if ((maxHeight < 0) || (maxHeight > computeMaxLimit())) {
          maxHeight = 20;
        }
      } else {
        maxWidth = jsonObject.optInt(maxWidthKey, 150);
        if ((maxWidth < 0) || (maxWidth > computeMaxLimit())) {
          maxWidth = 150;
        }
        maxHeight = jsonObject.optInt(maxHeightKey, 40);
        if ((maxHeight < 0) || (maxHeight > computeMaxLimit())) {
          maxHeight = 40;
        }
      }
    }

    public int getMinWidth() {
      return minWidth;
    }

    public int getMinHeight() {
      return minHeight;
    }

    public int getMaxWidth() {
      return maxWidth;
    }

    public int getMaxHeight() {
      return maxHeight;
    }

    /**
     * Writes the fixed defaults 30, 30, 150 and 40 rather than the parsed fields, and stops at the
     * first put that fails.
     */
    public JSONObject toJson() {
      JSONObject json = new JSONObject();
      try {
        json.put(decrypt_string.decrypt(new int[]{49345, 173, 164, 167, 181, 158, 172, 160, 179, 166, 168, 175}), 30);
      } catch (Exception e) {
        return json;
      }
      try {
        json.put(decrypt_string.decrypt(new int[]{15804, 206, 213, 219, 212, 200, 227, 209, 221, 206, 219, 213,
            210}), 30);
      } catch (Exception e) {
        return json;
      }
      try {
        json.put(decrypt_string.decrypt(new int[]{49585, 197, 222, 193, 238, 220, 208, 195, 214, 216, 223}), 150);
      } catch (Exception e) {
        return json;
      }
      try {
        json.put(decrypt_string.decrypt(new int[]{47394, 64, 77, 86, 86, 77, 79, 125, 79, 67, 80, 69, 75, 76}), 40);
      } catch (Exception e) {
      }
      return json;
    }
  }

  public int getMaxCount() {
    return maxCount;
  }

  public void setMaxCount(int maxCount) {
    // Only values from 1 up to one less than the screen height in dp are kept; for example, 0 or a
    // negative value gives 5, while 10 on an 800 dp screen stays 10.
    if ((maxCount > 0) && (maxCount < computeMaxLimit())) {
      this.maxCount = maxCount;
    } else {
      this.maxCount = 5;
    }
  }

  /**
   * The screen size is read again on every call, so each limit reflects what VideoUtils reports
   * at the moment of parsing.
   */
  private int computeMaxLimit() {
    // The screen height, converted to dp, bounds the maximum sizes and maxCount.
    int heightPx = VideoUtils.getScreenHeight(SdkContext.getContext());
    return VideoUtils.pxToDp(SdkContext.getContext(), heightPx);
  }

  private int computeDefaultLimit() {
    // The screen width, converted to dp, bounds the minimum sizes.
    int widthPx = VideoUtils.getScreenWidth(SdkContext.getContext());
    return VideoUtils.pxToDp(SdkContext.getContext(), widthPx);
  }
}
