/*
 * Gives a layout element a numeric kind, using its type string and, for one type, its subtype. The
 * element also carries its own style and its parent's style as DynamicConfig objects, plus
 * free-form label and extra strings. getTypeId looks the type up in the shared typeCodes table
 * built once at class load, and unknown types come back as -1. getTypeId can append the subtype to
 * the stored type, so any code that reads getType after it sees the changed value.
 */
package com.bytedance.sdk.component.adexpress.dynamic.model;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class DynamicTypeInfo {

  private String type;
  private String subtype;
  private String label;
  private DynamicConfig node;
  private DynamicConfig parentNode;
  private String extra;

  /**
   * Shared by every instance, public and mutable, so a put from anywhere changes the ids all
   * instances return. Many keys map to the same id, and the ids in the table run from 0 to 29, so
   * -1 never clashes with a table value.
   */
  public static final Map<String, Integer> typeCodes = new HashMap<>();

  static {
    // Each key is decoded through decrypt_string when the class initializes, so the table is
    // complete before any getTypeId call can read it.
    typeCodes.put(decrypt_string.decrypt(new int[]{52221, 143, 146, 146, 137}), 8);
    typeCodes.put(decrypt_string.decrypt(new int[]{22041, 127, 118, 118, 109, 124, 107}), 6);
    typeCodes.put(decrypt_string.decrypt(new int[]{30871, 242, 250, 231, 227, 238}), 6);
    typeCodes.put(decrypt_string.decrypt(new int[]{2596, 80, 77, 80, 72, 65}), 0);
    typeCodes.put(decrypt_string.decrypt(new int[]{36364, 127, 121, 110, 120, 101, 120, 96, 105}), 0);
    typeCodes.put(decrypt_string.decrypt(new int[]{7976, 91, 71, 93, 90, 75, 77}), 0);
    typeCodes.put(decrypt_string.decrypt(new int[]{28982, 69, 85, 89, 68, 83, 27, 85, 89, 67, 88, 66}), 0);
    typeCodes.put(decrypt_string.decrypt(new int[]{4413, 73, 88, 69, 73, 98, 78, 73, 92, 79}), 0);
    typeCodes.put(decrypt_string.decrypt(new int[]{1064, 92, 77, 80, 92}), 0);
    typeCodes.put(decrypt_string.decrypt(new int[]{18263, 35, 54, 48, 122, 48, 37, 56, 34, 39}), 17);
    typeCodes.put(decrypt_string.decrypt(new int[]{51939, 130, 147, 147, 206, 149, 134, 145, 144, 138, 140, 141}), 0);
    typeCodes.put(decrypt_string.decrypt(new int[]{57268, 208, 209, 194, 209, 216, 219, 196, 217, 209, 218, 192, 153, 218, 213, 217, 209}), 0);
    typeCodes.put(decrypt_string.decrypt(new int[]{46302, 174, 172, 183, 168, 191, 189, 167, 243, 186, 187, 170, 191, 183, 178}), 23);
    typeCodes.put(decrypt_string.decrypt(new int[]{45930, 3, 7, 11, 13, 15}), 1);
    typeCodes.put(decrypt_string.decrypt(new int[]{44050, 123, 127, 115, 117, 119, 63, 101, 123, 118, 119}), 1);
    typeCodes.put(decrypt_string.decrypt(new int[]{54435, 202, 206, 194, 196, 198, 142, 208, 210, 214, 194, 209, 198}), 1);
    typeCodes.put(decrypt_string.decrypt(new int[]{13397, 60, 56, 52, 50, 48, 120, 57, 58, 59, 50}), 1);
    typeCodes.put(decrypt_string.decrypt(new int[]{51887, 198, 194, 206, 200, 202, 130, 220, 223, 195, 206, 220, 199}), 1);
    typeCodes.put(decrypt_string.decrypt(new int[]{32382, 23, 19, 31, 25, 27, 83, 29, 17, 8, 27, 12}), 1);
    typeCodes.put(decrypt_string.decrypt(new int[]{13289, 136, 153, 153, 196, 128, 138, 134, 135}), 1);
    typeCodes.put(decrypt_string.decrypt(new int[]{8406, 191, 181, 185, 184, 251, 178, 185, 161, 184, 186, 185, 183, 178}), 1);
    typeCodes.put(decrypt_string.decrypt(new int[]{1484, 160, 163, 171, 163, 173, 168}), 4);
    typeCodes.put(decrypt_string.decrypt(new int[]{32482, 142, 141, 133, 141, 151, 140, 139, 141, 140}), 5);
    typeCodes.put(decrypt_string.decrypt(new int[]{26206, 50, 49, 57, 49, 115, 43, 48, 55, 49, 48}), 9);
    typeCodes.put(decrypt_string.decrypt(new int[]{58330, 190, 179, 169, 182, 179, 177, 191}), 3);
    typeCodes.put(decrypt_string.decrypt(new int[]{45757, 222, 209, 210, 206, 216}), 3);
    typeCodes.put(decrypt_string.decrypt(new int[]{33749, 182, 185, 186, 166, 176, 248, 179, 188, 185, 185}), 3);
    typeCodes.put(decrypt_string.decrypt(new int[]{49976, 79, 93, 90, 78, 81, 93, 79, 21, 91, 84, 87, 75, 93}), 22);
    typeCodes.put(decrypt_string.decrypt(new int[]{21261, 107, 104, 104, 105, 111, 108, 110, 102, 32, 105, 100, 126, 97, 100, 102, 104}), 12);
    typeCodes.put(decrypt_string.decrypt(new int[]{15162, 88, 79, 78, 78, 85, 84}), 2);
    typeCodes.put(decrypt_string.decrypt(new int[]{49339, 223, 212, 204, 213, 215, 212, 218, 223, 236, 210, 207, 211, 242, 216, 212, 213}), 2);
    typeCodes.put(decrypt_string.decrypt(new int[]{61883, 223, 212, 204, 213, 215, 212, 218, 223, 249, 206, 207, 207, 212, 213}), 2);
    typeCodes.put(decrypt_string.decrypt(new int[]{55817, 111, 96, 101, 101, 75, 124, 125, 125, 102, 103}), 2);
    typeCodes.put(decrypt_string.decrypt(new int[]{25270, 218, 215, 213, 211, 244, 195, 194, 194, 217, 216}), 2);
    typeCodes.put(decrypt_string.decrypt(new int[]{12391, 4, 6, 21, 3, 37, 18, 19, 19, 8, 9}), 2);
    typeCodes.put(decrypt_string.decrypt(new int[]{6608, 179, 191, 188, 191, 165, 162, 157, 185, 168, 164, 165, 162, 181, 146, 165, 164, 164, 191, 190}), 2);
    typeCodes.put(decrypt_string.decrypt(new int[]{37605, 132, 151, 151, 138, 146, 167, 144, 145, 145, 138, 139}), 1);
    typeCodes.put(decrypt_string.decrypt(new int[]{64827, 95, 84, 76, 85, 87, 84, 90, 95, 22, 75, 73, 84, 92, 73, 94, 72, 72, 22, 89, 78, 79, 79, 84, 85}), 2);
    typeCodes.put(decrypt_string.decrypt(new int[]{25812, 162, 177, 167, 167, 177, 184}), 6);
    typeCodes.put(decrypt_string.decrypt(new int[]{35481, 240, 244, 248, 254, 252, 180, 254, 235, 246, 236, 233}), 6);
    typeCodes.put(decrypt_string.decrypt(new int[]{24141, 46, 56, 62, 57, 34, 32, 96, 46, 34, 32, 61, 34, 35, 40, 35, 57, 96, 59, 40, 62, 62, 40, 33}), 6);
    typeCodes.put(decrypt_string.decrypt(new int[]{4863, 156, 158, 141, 144, 138, 140, 154, 147}), 24);
    typeCodes.put(decrypt_string.decrypt(new int[]{26730, 9, 11, 24, 5, 31, 25, 15, 6, 71, 28, 15, 25, 25, 15, 6}), 26);
    typeCodes.put(decrypt_string.decrypt(new int[]{33596, 80, 89, 85, 79, 73, 78, 89, 17, 85, 82, 72, 89, 78, 93, 95, 72}), 25);
    typeCodes.put(decrypt_string.decrypt(new int[]{56874, 92, 67, 78, 79, 69, 7, 66, 78}), 7);
    typeCodes.put(decrypt_string.decrypt(new int[]{23426, 244, 235, 230, 231, 237}), 7);
    typeCodes.put(decrypt_string.decrypt(new int[]{50918, 144, 143, 130, 131, 137, 203, 144, 130}), 7);
    typeCodes.put(decrypt_string.decrypt(new int[]{65283, 117, 106, 103, 102, 108, 46, 112, 114}), 7);
    typeCodes.put(decrypt_string.decrypt(new int[]{863, 50, 42, 43, 58, 59}), 10);
    typeCodes.put(decrypt_string.decrypt(new int[]{52027, 72, 79, 90, 73}), 11);
    typeCodes.put(decrypt_string.decrypt(new int[]{46908, 79, 87, 85, 76, 17, 95, 83, 73, 82, 72, 88, 83, 75, 82, 79}), 19);
    typeCodes.put(decrypt_string.decrypt(new int[]{40675, 144, 136, 138, 147, 206, 148, 138, 151, 139, 206, 128, 140, 150, 141, 151, 135, 140, 148, 141, 144, 206, 144, 136, 138, 147, 206, 129, 151, 141}), 21);
    typeCodes.put(decrypt_string.decrypt(new int[]{22597, 54, 46, 44, 53, 104, 50, 44, 49, 45, 104, 38, 42, 48, 43, 49, 33, 42, 50, 43, 54, 104, 51, 44, 33, 32, 42, 104, 38, 42, 48, 43, 49, 33, 42, 50, 43}), 13);
    typeCodes.put(decrypt_string.decrypt(new int[]{29849, 234, 242, 240, 233, 180, 238, 240, 237, 241, 180, 250, 246, 236, 247, 237, 253, 246, 238, 247, 234, 180, 234, 242, 240, 233, 180, 250, 246, 236, 247, 237, 253, 246, 238, 247}), 20);
    typeCodes.put(decrypt_string.decrypt(new int[]{58385, 98, 122, 120, 97, 60, 102, 120, 101, 121, 60, 101, 120, 124, 116}), 14);
    typeCodes.put(decrypt_string.decrypt(new int[]{46616, 107, 115, 113, 104, 53, 111, 113, 108, 112, 53, 108, 113, 117, 125, 53, 123, 119, 109, 118, 108, 124, 119, 111, 118}), 13);
    typeCodes.put(decrypt_string.decrypt(new int[]{18203, 104, 112, 114, 107, 54, 108, 114, 111, 115, 54, 111, 114, 118, 126, 54, 104, 112, 114, 107, 54, 121, 111, 117}), 15);
    typeCodes.put(decrypt_string.decrypt(new int[]{20114, 225, 249, 251, 226}), 27);
    typeCodes.put(decrypt_string.decrypt(new int[]{42525, 105, 116, 112, 120, 121, 114, 106, 115}), 13);
    typeCodes.put(decrypt_string.decrypt(new int[]{29142, 191, 181, 185, 184}), 16);
    typeCodes.put(decrypt_string.decrypt(new int[]{18527, 44, 60, 48, 45, 58, 28, 48, 42, 49, 43, 8, 54, 43, 55, 22, 60, 48, 49}), 6);
    typeCodes.put(decrypt_string.decrypt(new int[]{37325, 190, 189, 161, 164, 185, 224, 161, 164, 163, 168}), 18);
    typeCodes.put(decrypt_string.decrypt(new int[]{16639, 156, 141, 154, 158, 139, 150, 137, 154, 210, 143, 147, 158, 134, 158, 157, 147, 154, 210, 157, 158, 150, 139}), 0);
    typeCodes.put(decrypt_string.decrypt(new int[]{37597, 174, 190, 178, 175, 184, 240, 190, 178, 168, 179, 169, 240, 169, 164, 173, 184, 240, 239}), 0);
    typeCodes.put(decrypt_string.decrypt(new int[]{13469, 241, 242, 233, 233, 244, 248}), 28);
    typeCodes.put(decrypt_string.decrypt(new int[]{26953, 32, 36, 40, 46, 44, 100, 47, 37, 32, 57, 100, 58, 37, 32, 45, 44}), 29);
  }

  /**
   * Works through the cases in order: an empty type, then the one type whose id depends on its
   * subtype, then a plain table lookup, and finally the -1 fallback.
   */
  public int getTypeId() {
    // A null or empty type returns 0, which is also the id of many table entries, so callers
    // cannot tell a missing type from those kinds.
    if (TextUtils.isEmpty(type)) {
      return 0;
    } else {
      // Only an exact match enters this branch, and the concatenation below is stored back into
      // the type field, so a second call compares the joined string instead. With a null subtype,
      // Java's += appends the text "null".
      if (type.equals(decrypt_string.decrypt(new int[]{25226, 230, 229, 237, 229}))) {
        // the subtype decides the id for this type
        type += subtype;
        // The two substring tests run in order, so a joined string that contains both substrings
        // gets 4. If neither matches, the joined string goes on to the table lookup below.
        if (type.contains(decrypt_string.decrypt(new int[]{48994, 14, 13, 5, 13, 3, 6}))) {
          return 4;
        } else if (type.contains(decrypt_string.decrypt(new int[]{19821, 1, 2, 10, 2, 24, 3, 4, 2, 3}))) {
          return 5;
        }
      }
      // Looks the key up twice. A type absent from the table gets null here and falls through to
      // -1.
      if (typeCodes.get(type) != null) {
        return typeCodes.get(type);
      }
    }
    // -1 marks a type string the table does not know, for example a misspelled type or an
    // unmatched joined type plus subtype.
    return -1;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getSubtype() {
    return subtype;
  }

  public void setSubtype(String subtype) {
    this.subtype = subtype;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  public String getExtra() {
    return extra;
  }

  /** The element's own style (the node). */
  public DynamicConfig getConfig() {
    return node;
  }

  /** The height the element's style fixes. */
  public float getHeight() {
    // Returns 0 when no node has been set instead of throwing.
    return node == null ? 0 : node.getFixedHeight();
  }

  /**
   * Returns the same field as getConfig.
   */
  public DynamicConfig getNode() {
    return node;
  }

  /**
   * Has no null guard, unlike getHeight, so setNode must have been called with a non-null config
   * before this, or the call throws NullPointerException.
   */
  public int getDepth(){
    return node.getDepth();
  }

  public void setNode(DynamicConfig node) {
    this.node = node;
  }

  public void setParentNode(DynamicConfig parentNode) {
    this.parentNode = parentNode;
  }

  /**
   * The parent style is set on its own through setParentNode, and nothing here ties it to node.
   */
  public DynamicConfig getParentNode() {
    return parentNode;
  }

  @Override
  public String toString() {
    // Puts encoded labels between the field values. node and parentNode print through their own
    // toString, and fields that are null print as "null".
    return decrypt_string.decrypt(new int[]{55132, 24, 37, 50, 61, 49, 53, 63, 16, 61, 37, 51, 41, 40, 30, 46, 53, 63, 55, 39, 40, 37, 44, 57, 97, 123}) +
            type + '\'' +
            decrypt_string.decrypt(new int[]{61763, 111, 99, 39, 34, 55, 34, 126, 100}) + subtype + '\'' +
            decrypt_string.decrypt(new int[]{12863, 19, 31, 73, 94, 83, 74, 90, 2}) + node +
            decrypt_string.decrypt(new int[]{64199, 235, 231, 179, 175, 162, 170, 162, 145, 166, 171, 178, 162, 250}) + parentNode +
            decrypt_string.decrypt(new int[]{28124, 240, 252, 184, 189, 168, 189, 153, 164, 168, 174, 189, 149, 178, 186, 179, 225, 251}) + extra + '\'' +
            '}';
  }
}
