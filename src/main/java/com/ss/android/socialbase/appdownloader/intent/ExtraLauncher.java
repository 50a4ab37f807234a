/*
 * Builds the intent for one launch-way code: it carries the payload path and a boolean extra set
 * to true, and starts in a fresh, cleared task that keeps no history.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

public class ExtraLauncher extends AbstractIntentProvider {

    public ExtraLauncher(Context context, DownloadSettings settings, String payload) {
        super(context,settings, payload);
    }

    @Override
    public Intent createIntent() {
        // 同一字符串既作为 action，也作为携带 payload 的 extra 键
        String action = decrypt_string.decrypt(new int[]{755, 144, 156, 158, 221, 146, 157, 151, 129, 156, 154, 151,
                221, 149, 154, 159, 150, 158, 146, 157, 146, 148, 150, 129, 221, 188, 163, 182, 189, 172, 181, 188,
                191, 183, 182, 161});
        Intent intent = new Intent(action);
        intent.putExtra(action, payload);
        intent.putExtra(decrypt_string.decrypt(new int[]{21968, 179, 191, 189, 254, 185, 161, 191, 191, 254, 163, 181,
                179, 165, 162, 181}), true);
        // NEW_TASK allows a start from a non-activity context. CLEAR_TASK clears that task first,
        // and NO_HISTORY keeps the started activity off the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        return intent;
    }
}
