package app.network;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.decrypt_string;
import com.safedk.android.utils.Logger;

public abstract class IntentUtils {

    /**
     * Multiply {@code value} by {@code factor} and cast to int.
     */
    public static int scaleInt(int value, float factor) {
        // The cast truncates toward zero, e.g. 5 * 1.5f = 7.5 gives 7 and -7.5 gives -7;
        // out-of-range products clamp to Integer.MIN_VALUE or MAX_VALUE and NaN gives 0.
        return (int) (value * factor);
    }

    /**
     * Attempt to open the given URI with an Intent.
     * @param context caller context used to start the activity
     * @param targetUrl string representation of the URI to open
     * @return true if an activity was started, false otherwise
     */
    public static boolean openUri(Context context, String targetUrl) {
        String action = decrypt_string.decrypt(new int[]{10976, 129, 142, 132, 146, 143, 137, 132, 206, 137, 142, 148, 133, 142, 148, 206, 129, 131, 148, 137, 143, 142, 206, 182, 169, 165, 183});

        try {
            Uri uri = Uri.parse(targetUrl);
            Intent intent = new Intent(action, uri);

            // Returns false without starting anything when no activity resolves; the catch covers
            // an activity that disappears between resolution and start.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                SafeStartActivity(context, intent);
                return true;
            }
        } catch (ActivityNotFoundException ignored) {
        }
        return false;
    }

    public static void SafeStartActivity(Context context, Intent intent) {
        Logger.d(decrypt_string.decrypt(new int[]{19366, 245, 199, 192, 195, 226, 237, 139, 245, 214, 195, 197, 207, 199, 202, 218, 245, 199, 192, 195, 226, 237, 156, 134, 229, 199, 202, 202, 152, 134, 234, 199, 200, 194, 212, 201, 207, 194, 137, 197, 201, 200, 210, 195, 200, 210, 137, 229, 201, 200, 210, 195, 222, 210, 157, 139, 152, 213, 210, 199, 212, 210, 231, 197, 210, 207, 208, 207, 210, 223, 142, 234, 199, 200, 194, 212, 201, 207, 194, 137, 197, 201, 200, 210, 195, 200, 210, 137, 239, 200, 210, 195, 200, 210, 157, 143, 240}));
        // Logging happens before the null check, so a null intent is logged and then ignored
        // silently.
        if (intent == null) return;
        context.startActivity(intent);
    }
}
