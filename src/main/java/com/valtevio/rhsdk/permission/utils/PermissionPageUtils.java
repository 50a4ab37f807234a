/*
 * Sends the user to a settings screen for the running app, choosing the screen by device
 * manufacturer. jumpPermissionPage reads Build.MANUFACTURER and dispatches to one vendor helper.
 * Each helper builds an Intent from an explicit component, a vendor action, or an activity found
 * inside another installed package. Helpers hand over to goIntentSetting when starting their own
 * screen throws, and goIntentSetting opens a generic per-package page. The fixed strings the
 * intents use come from decrypt_string.decrypt at each call, and no state is kept between calls.
 */
package com.valtevio.rhsdk.permission.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * Has no fields and only static methods, so calls share no state and need no instance or call
 * order.
 */
public class PermissionPageUtils {

    //跳转默认页面
    public static void jumpPermissionPageDefault(Application application) {
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{29800,9,6,12,26,7,1,12,70,27,13,28,28,1,6,15,27,70,41,56,56,36,33,43,41,60,33,39,38,55,44,45,60,41,33,36,59,55,59,45,60,60,33,38,47,59}));
        // Uri.parse gets a decrypted prefix concatenated with this app's package name, so the page
        // targets this app.
        intent.setData(Uri.parse(decrypt_string.decrypt(new int[]{37895,119,102,100,108,102,96,98,61}) + application.getPackageName()));
        // Starting an activity from an Application context outside an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws. Nothing is caught here, so an intent
        // that resolves to no activity throws back to the caller.
        application.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }




    /**
     * Follows the same pattern as jumpPermissionPageDefault, with its own action and Uri prefix.
     * The flag is needed for the same Application-context reason, and failures propagate to the
     * caller.
     */
    public static void jumpWriteSettingPage(Application application) {
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{16788,245,250,240,230,251,253,240,186,231,241,224,224,253,250,243,231,186,245,247,224,253,251,250,186,217,213,218,213,211,209,203,195,198,221,192,209,203,199,209,192,192,221,218,211,199}));
        intent.setData(Uri.parse(decrypt_string.decrypt(new int[]{32733,173,188,190,182,188,186,184,231}) + application.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }


    /**
     * 跳转到权限设置界面
     */
    public static void jumpPermissionPage(Activity mActivity) {
        String manufacturer = Build.MANUFACTURER;
        // Logs the raw manufacturer before matching, so the chosen branch can be checked in
        // logcat.
        Log.d(decrypt_string.decrypt(new int[]{43737,128,157,139,145,138,157,146}), decrypt_string.decrypt(new int[]{59001,19,12,20,9,41,28,11,20,16,10,10,16,22,23,41,24,30,28,89,84,84,84,89,23,24,20,28,89,67,89}) + manufacturer);
        // String.equals is exact and case-sensitive, so Build.MANUFACTURER must match the
        // decrypted string character for character. The first match wins, and the later strings
        // are not tested.
        if (manufacturer.equals(decrypt_string.decrypt(new int[]{36841,170,134,134,133,153,136,141}))) {
            goCoolpadMainager(mActivity);
        } else if (manufacturer.equals(decrypt_string.decrypt(new int[]{63033,97,80,88,86,84,80}))) {
            goXiaoMiMainager(mActivity);
        } else if (manufacturer.equals(decrypt_string.decrypt(new int[]{48904,68,79}))) {
            goLGMainager(mActivity);
        } else if (manufacturer.equals(decrypt_string.decrypt(new int[]{59894,185,166,166,185}))) {
            goOppoMainager(mActivity);
        } else if (manufacturer.equals(decrypt_string.decrypt(new int[]{56492,255,195,194,213}))) {
            goSonyMainager(mActivity);
        } else if (manufacturer.equals(decrypt_string.decrypt(new int[]{18527,41,54,41,48}))) {
            goVivoMainager(mActivity);
        } else if (manufacturer.equals(decrypt_string.decrypt(new int[]{3517,240,216,212,199,200}))) {
            goMeizuMainager(mActivity);
        } else if (manufacturer.equals(decrypt_string.decrypt(new int[]{14492,239,253,241,239,233,242,251}))) {
            goSangXinMainager(mActivity);
        } else if (manufacturer.equals(decrypt_string.decrypt(new int[]{29042,58,39,51,37,55,59}))) {
            goHuaWeiMainager(mActivity);
        } else {
            // Any manufacturer that matches none of the strings above gets the generic
            // application-settings intent.
            goIntentSetting(mActivity );
        }
    }

    /**
     * Opens a fixed component of another package. The intent's action is this app's own package
     * name, and the explicit ComponentName is what selects the target. Any exception, such as
     * ActivityNotFoundException when that component is absent, prints its trace and falls back to
     * goIntentSetting.
     */
    private static void goLGMainager(Activity mActivity) {
        Exception e;
        try {
            Intent intent = new Intent(mActivity.getPackageName());
            ComponentName comp = new ComponentName(decrypt_string.decrypt(new int[]{17960,75,71,69,6,73,70,76,90,71,65,76,6,91,77,92,92,65,70,79,91}),
                    decrypt_string.decrypt(new int[]{124,31,19,17,82,29,18,24,14,19,21,24,82,15,25,8,8,21,18,27,15,82,47,25,8,8,21,18,27,15,88,61,31,31,25,15,15,48,19,31,23,47,9,17,17,29,14,5,61,31,8,21,10,21,8,5}));
            intent.setComponent(comp);
            mActivity.startActivity(intent);
        } catch (Exception e2) {
            e = e2;
            e.printStackTrace();
            goIntentSetting(mActivity );
        }
    }

    /**
     * Uses the same explicit-component approach and fallback as goLGMainager, with a different
     * package and class.
     */
    private static void goSonyMainager(Activity mActivity) {
        Exception e;
        try {
            Intent intent = new Intent(mActivity.getPackageName());
            ComponentName comp = new ComponentName(decrypt_string.decrypt(new int[]{16743,4,8,10,73,20,8,9,30,10,8,5,14,11,2,73,4,19,6}),
                    decrypt_string.decrypt(new int[]{32183,212,216,218,153,196,216,217,206,218,216,213,222,219,210,153,212,195,214,153,228,216,218,212,244,227,246,250,214,222,217,246,212,195,222,193,222,195,206}));
            intent.setComponent(comp);
            mActivity.startActivity(intent);
        } catch (Exception e2) {
            e = e2;
            e.printStackTrace();
            goIntentSetting(mActivity );
        }
    }
    /**
     * Works like goLGMainager, but also sets FLAG_ACTIVITY_NEW_TASK. setFlags replaces existing
     * flags, which is harmless here because the intent is new.
     */
    private static void goHuaWeiMainager(Activity mActivity) {

        Exception e;
        try {
            Intent intent = new Intent(mActivity.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName(decrypt_string.decrypt(new int[]{62051,0,12,14,77,11,22,2,20,6,10,77,16,26,16,23,6,14,14,2,13,2,4,6,17}), decrypt_string.decrypt(new int[]{35307,136,132,134,197,131,158,138,156,142,130,197,155,142,153,134,130,152,152,130,132,133,134,138,133,138,140,142,153,197,158,130,197,166,138,130,133,170,136,159,130,157,130,159,146}));
            intent.setComponent(comp);
            mActivity.startActivity(intent);
        } catch (Exception e2) {
            e = e2;
            e.printStackTrace();
            goIntentSetting(mActivity );
        }

    }

    /**
     * Reads one system property by running a process whose command is a decrypted prefix joined to
     * the property name, and returns the first line of its output. It returns null when the
     * process cannot be run or read. It also returns null when the command prints nothing, because
     * readLine returns null at end of stream.
     */
    private static String getMiuiVersion() {
        String propName = decrypt_string.decrypt(new int[]{42242,112,109,44,111,107,119,107,44,119,107,44,116,103,112,113,107,109,108,44,108,99,111,103});
        BufferedReader bufferedReader = null;
        try {
            Process p = Runtime.getRuntime().exec(decrypt_string.decrypt(new int[]{55956,243,241,224,228,230,251,228,180}) + propName);
            bufferedReader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            String readLine = bufferedReader.readLine();
            bufferedReader.close();
            return readLine;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block also closes the reader when exec or readLine throws.
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Chooses between two activity classes of one package, based on the value getMiuiVersion
     * returns. Two pairs of accepted values each map to one class name. Both branches use the same
     * action, target package and extra key, with this app's package name as the extra.
     */
    private static void goXiaoMiMainager(Activity mActivity) {
        String rom = getMiuiVersion();
        Log.d(decrypt_string.decrypt(new int[]{53523,74,87,65,91,64,87,88}), decrypt_string.decrypt(new int[]{22981,162,170,136,172,164,170,136,172,136,164,172,171,164,162,160,183,229,232,232,232,229,183,170,168,229,255,229})+rom);
        Intent localIntent = new Intent();
        // The constant is the receiver of equals, so a null rom compares false instead of throwing
        // NullPointerException.
        if ((decrypt_string.decrypt(new int[]{18547,37,69}).equals(rom)) || (decrypt_string.decrypt(new int[]{18423,161,192}).equals(rom))) {
            try {
                localIntent.setAction(decrypt_string.decrypt(new int[]{63967,178,182,170,182,241,182,177,171,186,177,171,241,190,188,171,182,176,177,241,158,143,143,128,143,154,141,146,128,154,155,150,139,144,141}));

            } catch (Exception e) {
                goIntentSetting(mActivity );
                return;
            }
            String className = null;
            try {
                className = decrypt_string.decrypt(new int[]{42712,187,183,181,246,181,177,173,177,246,168,189,170,181,187,189,182,172,189,170,246,168,189,170,181,177,171,171,177,183,182,171,246,153,168,168,136,189,170,181,177,171,171,177,183,182,171,157,188,177,172,183,170,153,187,172,177,174,177,172,161});
                localIntent.setClassName(decrypt_string.decrypt(new int[]{5573,166,170,168,235,168,172,176,172,235,182,160,166,176,183,172,177,188,166,160,171,177,160,183}), className);
                // The extra carries this app's package name under a decrypted key.
                localIntent.putExtra(decrypt_string.decrypt(new int[]{49826,199,218,214,208,195,253,210,201,197,204,195,207,199}), mActivity.getPackageName());

                mActivity.startActivity(localIntent);
            } catch (Exception e2) {
                goIntentSetting(mActivity );
            }
            // Returning here stops the second check and the final fallback from running after this
            // branch has started its activity or fallen back.
            return;
        }

        // The second pair of accepted values. This branch differs from the first only in the class
        // name given to setClassName.
        if ((decrypt_string.decrypt(new int[]{6868,130,236}).equals(rom)) || (decrypt_string.decrypt(new int[]{32795,77,34}).equals(rom))) {
            try {
                localIntent.setAction(decrypt_string.decrypt(new int[]{63967,178,182,170,182,241,182,177,171,186,177,171,241,190,188,171,182,176,177,241,158,143,143,128,143,154,141,146,128,154,155,150,139,144,141}));

            } catch (Exception e3) {
                e3.printStackTrace();
                goIntentSetting(mActivity );
                return;
            }
            String  className = null;
            try {
                className = decrypt_string.decrypt(new int[]{28753,50,62,60,127,60,56,36,56,127,33,52,35,60,50,52,63,37,52,35,127,33,52,35,60,56,34,34,56,62,63,34,127,1,52,35,60,56,34,34,56,62,63,34,20,53,56,37,62,35,16,50,37,56,39,56,37,40});
                localIntent.setClassName(decrypt_string.decrypt(new int[]{5573,166,170,168,235,168,172,176,172,235,182,160,166,176,183,172,177,188,166,160,171,177,160,183}), className);
                localIntent.putExtra(decrypt_string.decrypt(new int[]{49826,199,218,214,208,195,253,210,201,197,204,195,207,199}), mActivity.getPackageName());
                mActivity.startActivity(localIntent);
            } catch (Exception e4) {
                e4.printStackTrace();
                goIntentSetting(mActivity );
            }
            return;
        }
        // Reached when rom matches neither pair, including when getMiuiVersion returned null.
        goIntentSetting(mActivity );
    }

    /**
     * Uses a vendor action and category instead of an explicit component, with this app's package
     * name in an extra. Only ActivityNotFoundException is caught. Any other exception from
     * startActivity, such as SecurityException, propagates to the caller of jumpPermissionPage.
     */
    private static void goMeizuMainager(Activity mActivity) {
        Exception e;
        try {
            Intent localIntent = new Intent(decrypt_string.decrypt(new int[]{16651,104,100,102,37,102,110,98,113,126,37,120,106,109,110,37,120,110,104,126,121,98,127,114,37,88,67,68,92,84,74,91,91,88,78,72}));
            localIntent.addCategory(decrypt_string.decrypt(new int[]{51598,239,224,234,252,225,231,234,160,231,224,250,235,224,250,160,237,239,250,235,233,225,252,247,160,202,203,200,207,219,194,218}));
            localIntent.putExtra(decrypt_string.decrypt(new int[]{26971,43,58,56,48,58,60,62,21,58,54,62}), mActivity.getPackageName());
            mActivity.startActivity(localIntent);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
            e = localActivityNotFoundException;
            e.printStackTrace();
            goIntentSetting(mActivity );
        }
    }

    private static void goSangXinMainager(Activity mActivity) {
        // Has no vendor-specific intent and goes straight to the generic page.
        goIntentSetting(mActivity);
    }

    /**
     * The generic fallback reached from every vendor helper. It builds an intent with a decrypted
     * action and a Uri whose scheme is decrypted, whose scheme-specific part is this app's package
     * name, and which has no fragment.
     */
    private static void goIntentSetting(Activity mActivity) {

        Intent intent = new Intent(decrypt_string.decrypt(new int[]{34052,101,106,96,118,107,109,96,42,119,97,112,112,109,106,99,119,42,69,84,84,72,77,71,69,80,77,75,74,91,64,65,80,69,77,72,87,91,87,65,80,80,77,74,67,87}));
        String pkg = mActivity.getPackageName();
        // Uri.fromParts encodes the parts itself, so the package name needs no escaping.
        Uri uri = Uri.fromParts(decrypt_string.decrypt(new int[]{49014,6,23,21,29,23,17,19}), pkg, null);
        intent.setData(uri);
        try {
            mActivity.startActivity(intent);
        } catch (Exception e) {
            // The exception is printed and swallowed, so callers never see a failure and there is
            // no further fallback.
            e.printStackTrace();
        }
    }

    private static void goOppoMainager(Activity mActivity) {
        // Delegates with a fixed package name. If that package is not installed, nothing opens.
        doStartApplicationWithPackageName(mActivity, decrypt_string.decrypt(new int[]{33463,212,216,218,153,212,216,219,216,197,216,196,153,196,214,209,210,212,210,217,195,210,197}));
    }

    private static void goCoolpadMainager(Activity mActivity) {
        // Delegates in the same way as goOppoMainager, with a different package name.
        doStartApplicationWithPackageName(mActivity, decrypt_string.decrypt(new int[]{2045,158,146,144,211,132,136,145,146,147,154,211,156,147,153,143,146,148,153,211,142,152,158,136,143,148,137,132,199,143,152,144,146,137,152}));
    }

    private static void goVivoMainager(Activity mActivity) {
        // Delegates in the same way as goOppoMainager, with a different package name.
        doStartApplicationWithPackageName(mActivity, decrypt_string.decrypt(new int[]{62759,68,72,74,9,69,70,78,85,66,73,76,66,77,78,9,78,68,70,75,75,66,85}));
    }
    /**
     * Builds an application-details intent without starting it, choosing the form by SDK level.
     * The two conditions together cover every SDK_INT value, so exactly one branch sets the
     * action. From level 9 upward, it uses a package Uri built like goIntentSetting's. At level 8
     * and below, it names an explicit component and passes the package name as an extra.
     */
    private static Intent getAppDetailSettingIntent(Activity mActivity) {
        Intent localIntent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK is set before the branch, so both forms carry it.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String pkgURL;
        if (Build.VERSION.SDK_INT >= 9) {
            localIntent.setAction(decrypt_string.decrypt(new int[]{16444,93,82,88,78,83,85,88,18,79,89,72,72,85,82,91,79,18,125,108,108,112,117,127,125,104,117,115,114,99,120,121,104,125,117,112,111,99,111,121,104,104,117,114,123,111}));
            pkgURL = mActivity.getPackageName();
            localIntent.setData(Uri.fromParts(decrypt_string.decrypt(new int[]{40596,228,245,247,255,245,243,241}), pkgURL, null));
            return localIntent;
        }
        if (Build.VERSION.SDK_INT <= 8) {
            localIntent.setAction(decrypt_string.decrypt(new int[]{43760,145,158,148,130,159,153,148,222,153,158,132,149,158,132,222,145,147,132,153,159,158,222,166,185,181,167}));
            localIntent.setClassName(decrypt_string.decrypt(new int[]{33931,232,228,230,165,234,229,239,249,228,226,239,165,248,238,255,255,226,229,236,248}), decrypt_string.decrypt(new int[]{11720,171,167,165,230,169,166,172,186,167,161,172,230,187,173,188,188,161,166,175,187,230,129,166,187,188,169,164,164,173,172,137,184,184,140,173,188,169,161,164,187}));
            localIntent.putExtra(decrypt_string.decrypt(new int[]{30405,166,170,168,235,164,171,161,183,170,172,161,235,182,160,177,177,172,171,162,182,235,132,181,181,169,172,166,164,177,172,170,171,149,174,162,139,164,168,160}), mActivity.getPackageName());

        }
        return localIntent;
    }
    /**
     * Starts an activity of another installed package, found by querying that package for
     * activities that match a fixed action and category. getPackageInfo throws
     * NameNotFoundException when the package is absent. That is printed and packageinfo stays
     * null, so the method returns without starting anything and without calling goIntentSetting.
     */
    private static void doStartApplicationWithPackageName(Activity mActivity, String packagename) {
        PackageInfo packageinfo = null;
        try {
            packageinfo = mActivity.getPackageManager().getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageinfo == null) {
            return;
        }
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{63524,69,74,64,86,75,77,64,10,77,74,80,65,74,80,10,69,71,80,77,75,74,10,105,101,109,106}), null);
        intent.addCategory(decrypt_string.decrypt(new int[]{15869,156,147,153,143,146,148,153,211,148,147,137,152,147,137,211,158,156,137,152,154,146,143,132,211,177,188,168,179,190,181,184,175}));
        // setPackage limits queryIntentActivities to the package just found, so only that
        // package's matching activities are returned.
        intent.setPackage(packageinfo.packageName);
        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveinfoList = mActivity.getPackageManager().queryIntentActivities(intent, 0);

        // Logs the match count, then each match's package and class name joined with no separator.
        Log.e(decrypt_string.decrypt(new int[]{5627,171,158,137,150,146,136,136,146,148,149,171,154,156,158,182,154,149,154,156,158,137}), decrypt_string.decrypt(new int[]{38163,97,118,96,124,127,101,118,122,125,117,124,95,122,96,103})+resolveinfoList.size());
        for(int i=0;i<resolveinfoList.size();i++){
            Log.e(decrypt_string.decrypt(new int[]{5627,171,158,137,150,146,136,136,146,148,149,171,154,156,158,182,154,149,154,156,158,137}), resolveinfoList.get(i).activityInfo.packageName+resolveinfoList.get(i).activityInfo.name);
        }
        // Takes the first match in the order PackageManager returns. With several matches the rest
        // are ignored, and with none nothing is started.
        ResolveInfo resolveinfo = resolveinfoList.isEmpty() ? null : resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            // packagename = 参数packname
            String packageName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;
            // A new intent with the same action and category, pointed at the exact component
            // found, so starting it does not depend on resolving the intent again.
            Intent launchIntent = new Intent(decrypt_string.decrypt(new int[]{63524,69,74,64,86,75,77,64,10,77,74,80,65,74,80,10,69,71,80,77,75,74,10,105,101,109,106}));
            launchIntent.addCategory(decrypt_string.decrypt(new int[]{15869,156,147,153,143,146,148,153,211,148,147,137,152,147,137,211,158,156,137,152,154,146,143,132,211,177,188,168,179,190,181,184,175}));
            // 设置ComponentName参数1:packagename参数2:MainActivity路径
            ComponentName cn = new ComponentName(packageName, className);
            launchIntent.setComponent(cn);
            try {
                mActivity.startActivity(launchIntent);
            } catch (Exception e) {
                // Falls back to the generic page if the chosen activity still cannot be started.
                goIntentSetting(mActivity);
                e.printStackTrace();
            }

        }
    }
}
