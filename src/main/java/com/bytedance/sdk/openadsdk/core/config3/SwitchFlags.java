/*
 * Carries six boolean switches that all start true and renders them, each behind a fixed label, in
 * one string through toString.
 */
package com.bytedance.sdk.openadsdk.core.config3;

import com.common.decrypt_string;

public class SwitchFlags {

    public boolean flagOne = true;
    public boolean flagTwo = true;
    public boolean flagThree = true;
    public boolean flagFour = true;
    public boolean flagFive = true;
    public boolean flagSix = true;

    @Override
    public String toString() {
        // Alternates fixed label strings with each flag value in declaration order, from flagOne
        // to flagSix, and closes with a brace.
        return decrypt_string.decrypt(new int[]{22027, 72, 103, 98, 104, 96, 74, 121, 110, 106, 112, 104, 103, 98, 104, 96, 94, 123, 123, 110, 121, 72, 100, 101, 127, 110, 101, 127, 74, 121, 110, 106, 54}) + flagOne + decrypt_string.decrypt(new int[]{33492, 248, 244, 183, 184, 189, 183, 191, 129, 164, 164, 177, 166, 154, 187, 186, 151, 187, 186, 160, 177, 186, 160, 149, 166, 177, 181, 233}) + flagTwo + decrypt_string.decrypt(new int[]{12052, 56, 52, 119, 120, 125, 119, 127, 88, 123, 99, 113, 102, 87, 123, 122, 96, 113, 122, 96, 85, 102, 113, 117, 41}) + flagThree + decrypt_string.decrypt(new int[]{4890, 54, 58, 121, 118, 115, 121, 113, 86, 117, 109, 127, 104, 84, 117, 116, 89, 117, 116, 110, 127, 116, 110, 91, 104, 127, 123, 39}) + flagFour + decrypt_string.decrypt(new int[]{47662, 2, 14, 77, 66, 71, 77, 69, 108, 91, 90, 90, 65, 64, 111, 92, 75, 79, 19}) + flagFive + decrypt_string.decrypt(new int[]{92, 112, 124, 63, 48, 53, 63, 55, 10, 53, 56, 57, 51, 29, 46, 57, 61, 97}) + flagSix + "}";
    }
}
