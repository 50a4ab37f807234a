/*
 * Hosts a flow that sends the user to a system settings screen with startActivityForResult and
 * reports the outcome when they come back. openSettings tries four intent builders in a fixed
 * order: a default action intent, a manufacturer-specific component, a package-URI intent, and the
 * generic application settings screen. It falls through to the next one on any Throwable. Most
 * builders get their context from resolveContext and return null without one. onActivityResult
 * then asks PermissionHelper whether the permission is now held and passes that answer to
 * dismissDialogAndNotify.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.appdownloader.notification.PermissionHelper;
import com.ss.android.socialbase.downloader.constants.ManufacturerConstants;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;

public class InstallPermissionFragment extends Fragment {

    // Tries each settings intent in turn until one can be launched.
    public void openSettings() {
        // Each attempt uses request code 1000. onActivityResult does not check the request code,
        // so any returning result runs the same permission check.
        try {
            Intent intent = buildDefaultIntent();
            startActivityForResult(intent, 1000);
        } catch (Throwable e) {
            try {
                startActivityForResult(buildManufacturerIntent(), 1000);
            } catch (Throwable thr) {
                try {
                    startActivityForResult(buildPackageIntent(), 1000);
                } catch (Throwable e1) {
                    // This last attempt has no catch around it, so a failure here propagates to
                    // the caller of openSettings.
                    startActivityForResult(buildAppSettingsIntent(), 1000);
                }
            }
        }
    }

    /**
     * Picks an explicit settings component by matching substrings of the manufacturer name. Each
     * matching branch puts the package name in an extra. When no branch matches, or the name is
     * empty, it returns an action intent whose data URI is a decoded prefix followed by the
     * package name.
     */
    public Intent buildManufacturerIntent() {
        Context context = resolveContext();
        if (context == null) return null;
        String packageName = context.getPackageName();
        if (!TextUtils.isEmpty(Build.MANUFACTURER)) {
            // The contains checks run on the lower-cased manufacturer name, so "ABC" and "abc"
            // match the same constant.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(ManufacturerConstants.PRIMARY_MANUFACTURER)) {
                Intent intent = new Intent();
                intent.putExtra(decrypt_string.decrypt(new int[]{19021, 61, 44, 46, 38, 44, 42, 40, 3, 44, 32, 40}), packageName);
                intent.setComponent(new ComponentName(decrypt_string.decrypt(new int[]{8581, 230, 234, 232, 171, 230, 234, 233, 234, 247, 171, 246, 228, 227, 224, 230, 224, 235, 241, 224, 247}),
                        decrypt_string.decrypt(new int[]{6080, 163, 175, 173, 238, 163, 175, 172, 175, 178, 238, 179, 161, 166, 165, 163, 165, 174, 180, 165, 178, 238, 176, 165, 178, 173, 169, 179, 179, 169, 175, 174, 238, 144, 165, 178, 173, 169, 179, 179, 169, 175, 174, 141, 161, 174, 161, 167, 165, 178, 129, 163, 180, 169, 182, 169, 180, 185})));
                return intent;
            } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{55865, 79, 80, 79, 86}))) {
                Intent intent = new Intent();
                intent.putExtra(decrypt_string.decrypt(new int[]{54548, 100, 117, 119, 127, 117, 115, 113, 122, 117, 121, 113}), packageName);
                // The component depends on the API level. N_MR1 (API 25) and above get one
                // package/class pair, and older releases get another.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    intent.setComponent(new ComponentName(decrypt_string.decrypt(new int[]{49400, 155, 151, 149, 214, 142, 145, 142, 151, 214, 136, 157, 138, 149, 145, 139, 139, 145, 151, 150, 149, 153, 150, 153, 159, 157, 138}),
                            decrypt_string.decrypt(new int[]{23275, 136, 132, 134, 197, 157, 130, 157, 132, 197, 155, 142, 153, 134, 130, 152, 152, 130, 132, 133, 134, 138, 133, 138, 140, 142, 153, 197, 138, 136, 159, 130, 157, 130, 159, 146, 197, 184, 132, 141, 159, 187, 142, 153, 134, 130, 152, 152, 130, 132, 133, 175, 142, 159, 138, 130, 135, 170, 136, 159, 130, 157, 130, 159, 146})));
                } else {
                    intent.setComponent(new ComponentName(decrypt_string.decrypt(new int[]{9555, 48, 60, 62, 125, 58, 34, 60, 60, 125, 32, 54, 48, 38, 33, 54}),
                            decrypt_string.decrypt(new int[]{37566, 221, 209, 211, 144, 215, 207, 209, 209, 144, 205, 219, 221, 203, 204, 219, 144, 205, 223, 216, 219, 217, 203, 223, 204, 218, 144, 237, 209, 216, 202, 238, 219, 204, 211, 215, 205, 205, 215, 209, 208, 250, 219, 202, 223, 215, 210, 255, 221, 202, 215, 200, 215, 202, 199})));
                }
                return intent;
            } else if (manufacturer.contains(decrypt_string.decrypt(new int[]{51403, 166, 174, 162, 177, 190}))
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
                Intent intent = new Intent(decrypt_string.decrypt(new int[]{43430, 197, 201, 203, 136, 203, 195, 207, 220, 211, 136, 213, 199, 192, 195, 136, 213, 195, 197, 211, 212, 207, 210, 223, 136, 245, 238, 233, 241, 249, 231, 246, 246, 245, 227, 229}));
                intent.putExtra(decrypt_string.decrypt(new int[]{19021, 61, 44, 46, 38, 44, 42, 40, 3, 44, 32, 40}), packageName);
                intent.setComponent(new ComponentName(decrypt_string.decrypt(new int[]{50464, 67, 79, 77, 14, 77, 69, 73, 90, 85, 14, 83, 65, 70, 69}),
                        decrypt_string.decrypt(new int[]{44803, 96, 108, 110, 45, 110, 102, 106, 121, 118, 45, 112, 98, 101, 102, 45, 112, 102, 96, 118, 113, 106, 119, 122, 45, 66, 115, 115, 80, 102, 96, 66, 96, 119, 106, 117, 106, 119, 122})));
                return intent;
            }
        }
        // This fallback rebuilds the URI from context.getPackageName(). For a package "a.b", the
        // data is the decoded prefix followed by "a.b".
        Uri uri = Uri.parse(decrypt_string.decrypt(new int[]{55208, 216, 201, 203, 195, 201, 207, 205, 146}) + context.getPackageName());
        return new Intent(decrypt_string.decrypt(new int[]{17203, 82, 93, 87, 65, 92, 90, 87, 29, 64, 86, 71, 71, 90, 93, 84, 64, 29, 114, 99, 99, 127, 122, 112, 114, 103, 122, 124, 125, 108, 119, 118, 103, 114, 122, 127, 96, 108, 96, 118, 103, 103, 122, 125, 116, 96}), uri);
    }

    /**
     * Prefers the download manager's application context. It falls back to the host activity's
     * application context only while the fragment is attached to an activity that is not
     * finishing, and otherwise returns null.
     */
    private Context resolveContext() {
        Context context = DownloadManager.getAppContext();
        if (context == null && getActivity() != null && !getActivity().isFinishing()) {
            context = getActivity().getApplicationContext();
        }
        return context;
    }

    /**
     * Has the same shape as the manufacturer fallback, a decoded prefix plus the package name as
     * data, but uses a different decoded action. That gives openSettings a distinct third attempt.
     */
    public Intent buildPackageIntent() {
        Context context = resolveContext();
        if (context == null) return null;
        Uri uri = Uri.parse(decrypt_string.decrypt(new int[]{33332, 68, 85, 87, 95, 85, 83, 81, 14}) + context.getPackageName());
        return new Intent(decrypt_string.decrypt(new int[]{40184, 153, 150, 156, 138, 151, 145, 156, 214, 139, 157, 140, 140, 145, 150, 159, 139, 214, 185, 168, 168, 180, 177, 187, 185, 172, 177, 183, 182, 167, 188, 189, 172, 185, 177, 180, 171, 167, 171, 189, 172, 172, 177, 182, 191, 171}), uri);
    }

    /**
     * Puts the package name under three different extra keys and the uid under two. This lets the
     * same intent carry the values under each key name the receiving screen might read.
     */
    private Intent buildDefaultIntent() {
        Context context = resolveContext();
        if (context == null) return null;
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{2542, 143, 128, 138, 156, 129, 135, 138, 192, 157, 139, 154, 154, 135, 128, 137, 157, 192, 175, 190, 190, 177, 160, 161, 186, 167, 168, 167, 173, 175, 186, 167, 161, 160, 177, 189, 171, 186, 186, 167, 160, 169, 189}));
        String packageName = context.getPackageName();
        intent.putExtra(decrypt_string.decrypt(new int[]{59407, 127, 110, 108, 100, 110, 104, 106}), packageName);
        intent.putExtra(decrypt_string.decrypt(new int[]{8706, 99, 108, 102, 112, 109, 107, 102, 44, 114, 112, 109, 116, 107, 102, 103, 112, 44, 103, 122, 118, 112, 99, 44, 67, 82, 82, 93, 82, 67, 65, 73, 67, 69, 71}), packageName);
        intent.putExtra(decrypt_string.decrypt(new int[]{26081, 128, 145, 145, 190, 145, 128, 130, 138, 128, 134, 132}), packageName);
        // The uid comes from this app's ApplicationInfo, so it identifies the calling app itself.
        int uid = context.getApplicationInfo().uid;
        intent.putExtra(decrypt_string.decrypt(new int[]{27825, 196, 216, 213}), uid);
        intent.putExtra(decrypt_string.decrypt(new int[]{31547, 90, 75, 75, 100, 78, 82, 95}), uid);
        return intent;
    }

    /**
     * Static and needs no context, so unlike the other builders it never returns null. That makes
     * it the final fallback in openSettings.
     */
    public static Intent buildAppSettingsIntent() {
        return new Intent(decrypt_string.decrypt(new int[]{41216, 97, 110, 100, 114, 111, 105, 100, 46, 115, 101, 116, 116, 105, 110, 103, 115, 46, 65, 80, 80, 76, 73, 67, 65, 84, 73, 79, 78, 95, 83, 69, 84, 84, 73, 78, 71, 83}));
    }

    /**
     * The outcome comes from PermissionHelper.hasPermission() rather than resultCode or data. So
     * returning from the screen by any means, even back navigation, still reports the actual
     * permission state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (PermissionHelper.hasPermission()) {
            PermissionHelper.dismissDialogAndNotify(true);
        } else {
            PermissionHelper.dismissDialogAndNotify(false);
        }
    }
}
