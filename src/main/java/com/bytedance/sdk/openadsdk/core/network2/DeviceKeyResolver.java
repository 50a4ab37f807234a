package com.bytedance.sdk.openadsdk.core.network2;

import com.bytedance.sdk.openadsdk.core.AppInfoProvider;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceKeyResolver {
    private static final List<String> whitelist = new ArrayList<>(Arrays.asList(
            decrypt_string.decrypt(new int[]{43077,116}),
            decrypt_string.decrypt(new int[]{20276,7})
    ));

    private static String classify(String key) {
        // map the key to one of the known groups, -1 when it matches none
        int group = -1;
        switch (key.hashCode()) {
            case 49679470:
                if (key.equals(decrypt_string.decrypt(new int[]{63043,119,117,115,115,115}))) {
                    group = 0;
                }
                break;
            case 49679471:
                if (key.equals(decrypt_string.decrypt(new int[]{22313,29,31,25,25,24}))) {
                    group = 1;
                }
                break;
            case 49679472:
                if (key.equals(decrypt_string.decrypt(new int[]{26317,249,251,253,253,255}))) {
                    group = 2;
                }
                break;
            case 49679473:
                if (key.equals(decrypt_string.decrypt(new int[]{7764,96,98,100,100,103}))) {
                    group = 3;
                }
                break;
            case 49679474:
                if (key.equals(decrypt_string.decrypt(new int[]{7768,108,110,104,104,108}))) {
                    group = 4;
                }
                break;
            case 49679475:
                if (key.equals(decrypt_string.decrypt(new int[]{33909,65,67,69,69,64}))) {
                    group = 5;
                }
                break;
            case 49679476:
                if (key.equals(decrypt_string.decrypt(new int[]{47783,147,145,151,151,145}))) {
                    group = 6;
                }
                break;
            case 49679477:
                if (key.equals(decrypt_string.decrypt(new int[]{60583,147,145,151,151,144}))) {
                    group = 7;
                }
                break;
            case 49679478:
                if (key.equals(decrypt_string.decrypt(new int[]{51551,107,105,111,111,103}))) {
                    group = 8;
                }
                break;
            case 49679479:
                if (key.equals(decrypt_string.decrypt(new int[]{49889,213,215,209,209,216}))) {
                    group = 9;
                }
                break;
            case 49679502:
                if (key.equals(decrypt_string.decrypt(new int[]{57196,88,90,92,93,93}))) {
                    group = 10;
                }
                break;
            default:
                break;
        }
        switch (group) {
            case 0:
            case 2:
            case 4:
            case 7:
            case 8:
                return decrypt_string.decrypt(new int[]{22329,8});
            case 1:
            case 6:
            case 9:
                return decrypt_string.decrypt(new int[]{33283,49});
            case 3:
            case 5:
            case 10:
                return decrypt_string.decrypt(new int[]{18813,78});
            default:
                return decrypt_string.decrypt(new int[]{62069,69});
        }
    }

    public static String resolveDeviceKey() {
        String appBrand = AppInfoProvider.getAppBrand();
        String appModel = AppInfoProvider.getAppModel();
        String deviceBrand = AppInfoProvider.getDeviceBrand();
        String deviceModel = AppInfoProvider.getDeviceModel();
        if (!AppInfoProvider.isEnabled()) {
            return decrypt_string.decrypt(new int[]{20657,132});
        }
        if ((appBrand == null || appBrand.isEmpty()) || (appModel == null || appModel.isEmpty())) {
            if ((deviceBrand == null || deviceBrand.isEmpty()) || (deviceModel == null || deviceModel.isEmpty())) return decrypt_string.decrypt(new int[]{62944,212});
            return classify(deviceBrand + deviceModel);
        } else {
            if ((deviceBrand == null || deviceBrand.isEmpty()) || (deviceModel == null || deviceModel.isEmpty())) return classify(appBrand + appModel);
        }
        String appKey = classify(appBrand + appModel);
        String deviceKey = classify(deviceBrand + deviceModel);
        if (whitelist.contains(appKey) && whitelist.contains(deviceKey) && !deviceKey.equals(appKey)) return decrypt_string.decrypt(new int[]{39381,227});
        if (whitelist.contains(appKey)) return appKey;
        if (whitelist.contains(deviceKey)) return deviceKey;
        return decrypt_string.decrypt(new int[]{7163,203});
    }
}
