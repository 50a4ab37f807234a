/* Stand-in for the outside video engine's preload result (not part of this source). */
package com.bykv.vk.component.ttvideo;

public class PreLoaderItemCallBackInfo {
    public static final int END_OK = 2;
    public static final int END_FAIL = 3;
    private final int key;

    public PreLoaderItemCallBackInfo(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }
}
