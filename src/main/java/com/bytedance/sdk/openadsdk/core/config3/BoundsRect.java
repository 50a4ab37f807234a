/*
 * Models an axis-aligned rectangle as a top-left corner plus a width and a height, with geometry
 * helpers and JSON conversion. In JSON it is an object holding a two-element corner array and a
 * two-element size array. intersectionArea and union both turn each rectangle into left, top,
 * right and bottom edges before combining them. Fields are public and mutable, and nothing
 * validates them.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import com.bytedance.sdk.component.utils.Logger2;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoundsRect {
  public double left;
  public double top;
  public double width;
  public double height;

  public BoundsRect(double left, double top, double width, double height) {
      this.left = left;
      this.top = top;
      this.width = width;
      this.height = height;
  }

  /**
   * Edges are excluded, and a rectangle with zero or negative size contains nothing. For (0, 0,
   * 10, 10) the point (5, 5) is inside, while (0, 5) and (10, 5) are not.
   */
  public boolean contains(double x, double y) {
      return width > 0 && height > 0 && x > left && x < (left + width) && y > top && y < (top + height);
  }


  /**
   * Returns null for null input, or when either array is missing or does not have exactly two
   * elements.
   */
  public static BoundsRect fromJson(JSONObject json) {
      if (json == null) {
          return null;
      }
      JSONArray points = json.optJSONArray(decrypt_string.decrypt(new int[]{43941, 213, 202, 204, 203, 209}));
      JSONArray size = json.optJSONArray(decrypt_string.decrypt(new int[]{36924, 79, 85, 70, 89}));
      if (points == null || points.length() != 2 || size == null || size.length() != 2) {
          return null;
      }
      // The corner goes through optDouble, so a non-numeric entry yields NaN.
      double left = points.optDouble(0);
      double top = points.optDouble(1);
      // The size goes through optInt, so a width of 10.7 is stored as 10.0.
      double width = size.optInt(0);
      double height = size.optInt(1);
      return new BoundsRect(left, top, width, height);
  }

  /**
   * JSONArray.put throws for NaN or infinite doubles; that failure is logged and null is returned,
   * the same result as for a null rectangle.
   */
  public static JSONObject toJson(BoundsRect r) {
      if (r == null) {
          return null;
      }
      try {
          JSONObject json = new JSONObject();
          JSONArray points = new JSONArray();
          points.put(0, r.left);
          points.put(1, r.top);
          json.put(decrypt_string.decrypt(new int[]{31596, 28, 3, 5, 2, 24}), points);

          JSONArray size = new JSONArray();
          size.put(0, r.width);
          size.put(1, r.height);
          json.put(decrypt_string.decrypt(new int[]{8077, 254, 228, 247, 232}), size);
          return json;
      } catch (Exception e) {
          Logger2.error(decrypt_string.decrypt(new int[]{29544, 16, 13, 9, 27, 17}), decrypt_string.decrypt(new int[]{35568, 154, 131, 159, 158, 202}) + e.getMessage());
      }
      return null;
  }
  
  /**
   * Returns 0 when either side is null. For a = (0, 0, 10, 10) and b = (5, 5, 10, 10), the overlap
   * edges are 5, 5, 10, 10, which gives 25.
   */
  public static double intersectionArea(BoundsRect a, BoundsRect b) {
    if (a == null || b == null) {
        return 0;
    }
    double aL = a.left;
    double aT = a.top;
    double aR = aL + a.width;
    double aB = aT + a.height;

    double bL = b.left;
    double bT = b.top;
    double bR = bL + b.width;
    double bB = bT + b.height;

    double interL = Math.max(aL, bL);
    double interT = Math.max(aT, bT);
    double interR = Math.min(aR, bR);
    double interB = Math.min(aB, bB);

    double interArea = (interR - interL) * (interB - interT);
    // For disjoint rectangles both spans can be negative and their product positive, so this test
    // forces 0. Rectangles that only share an edge, such as a right edge at 10 and a left edge at
    // 10, also count as separated.
    boolean separatedY = aT >= bB || aB <= bT;
    boolean separatedX = aR <= bL || aL >= bR;
    if (separatedX || separatedY) {
        interArea = 0.0;
    }
    return interArea;
  }

  /**
   * Returns the smallest rectangle covering both, and a null side returns the other unchanged. For
   * a = (0, 0, 10, 10) and b = (20, 5, 5, 5), the edges are 0, 0, 25, 10, which gives (0, 0, 25,
   * 10).
   */
  public static BoundsRect union(BoundsRect a, BoundsRect b) {
    if (a == null) {
        return b;
    } else if (b == null) {
        return a;
    }
    double aL = a.left;
    double aT = a.top;
    double aR = aL + a.width;
    double aB = aT + a.height;

    double bL = b.left;
    double bT = b.top;
    double bR = bL + b.width;
    double bB = bT + b.height;

    double interL = Math.min(aL, bL);
    double interT = Math.min(aT, bT);
    double interR = Math.max(aR, bR);
    double interB = Math.max(aB, bB);

    Logger2.debug(decrypt_string.decrypt(new int[]{16063, 199, 218, 222, 204, 198}), decrypt_string.decrypt(new int[]{11688, 208, 153, 146}) + interL + decrypt_string.decrypt(new int[]{42954, 234, 179, 251, 240}) + interT + decrypt_string.decrypt(new int[]{45309, 221, 133, 207, 199}) + interR + decrypt_string.decrypt(new int[]{59368, 200, 145, 218, 210}) + interB);
    return new BoundsRect(interL, interT, Math.abs(interR - interL), Math.abs(interB - interT));
  }
}
