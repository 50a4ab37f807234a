/*
 * Handles the HTTP reply to the SDK initialization request and reports the outcome to the app's
 * InitializationListener. A transport failure ends in onFailure, which logs and reports error code
 * 10 with the exception's message. A received response is parsed with ResponseParser and checked
 * in a fixed order: a server error message, then a deprecated local version, then a newer
 * available version, which is only logged. Only when both failure checks pass is the app id stored
 * on the manager, adapters validated by WaterfallManager and onInitializeSuccess called.
 */
package dortanex.tech.core;

import android.util.Log;

import com.common.decrypt_string;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import ZallaNor.ResponseParser;
import dortanex.tech.core.mediation.WaterfallManager;
import dortanex.tech.unfiled.AdException;
import dortanex.tech.unfiled.utils.SdkUtils;

public final class InitializationCallback implements Callback {
    final AdSdkManager manager;
    final InitializationListener listener;
    /**
     * Applied to the manager only on a successful response, never on a failure path.
     */
    final String appId;

    public InitializationCallback(final AdSdkManager manager, final InitializationListener listener,
                                  final String appId) {
        this.manager = manager;
        this.listener = listener;
        this.appId = appId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        String error = new StringBuilder(decrypt_string.decrypt(new int[]{31783, 116, 99, 108, 7, 73, 72, 83, 7, 78, 73, 78, 83, 78, 70, 75, 78, 93, 66, 67, 9, 7}))
                .append(e.getMessage()).toString();
        Log.e(decrypt_string.decrypt(new int[]{44606, 77, 77, 78, 80, 91, 74, 19, 93, 81, 76, 91}), error);
        // No response body exists here, so the error carries only the IOException's message and
        // the generic code 10.
        listener.onInitializeFailed(new AdException(10, e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) {
        final ResponseParser parsedResponse = ResponseParser.parse(response);

        final String tag = decrypt_string.decrypt(new int[]{43764, 135, 135, 132, 154, 145, 128, 217, 151, 155, 134, 145});

        // The server-reported error is checked first, so neither the version checks nor the
        // adapter setup run for an error reply, and the listener gets code 2.
        if (parsedResponse.errorMessage != null) {
            Log.e(tag, decrypt_string.decrypt(new int[]{52751, 92, 75, 68, 47, 97, 96, 123, 47, 102, 97, 102, 123, 102, 110, 99, 102, 117, 106, 107, 33, 47}).concat(parsedResponse.errorMessage));
            listener.onInitializeFailed(new AdException(2, parsedResponse.errorMessage));
            return;
        }

        final String version = decrypt_string.decrypt(new int[]{5565, 140, 147, 138, 147, 141});
        // The parsed label is compared against the local version; a deprecated build fails with
        // code 10 and no message, returning before the app id is stored.
        if (SdkUtils.isDeprecatedVersion(parsedResponse.label, version)) {
            Log.e(tag, decrypt_string.decrypt(new int[]{54860, 31, 8, 7, 108, 34, 35, 56, 108, 37, 34, 37, 56, 37, 45, 32, 37, 54, 41, 40, 98, 108, 21, 35, 57, 108, 57, 63, 41, 108, 31, 8, 7, 108}).concat(version)
                    .concat(decrypt_string.decrypt(new int[]{44545, 33, 118, 105, 104, 98, 105, 33, 104, 114, 33, 101, 100, 113, 115, 100, 98, 96, 117, 100, 101, 47, 33, 81, 109, 100, 96, 114, 100, 33, 116, 113, 102, 115, 96, 101, 100, 33, 117, 110, 33, 82, 69, 74, 33}))
                    .concat(parsedResponse.id));
            listener.onInitializeFailed(new AdException(10));
            return;
        }

        // A newer version only produces an info log; initialization continues normally.
        if (SdkUtils.isNewVersionAvailable(parsedResponse.id, version)) {
            Log.i(tag, decrypt_string.decrypt(new int[]{20100, 221, 235, 241, 164, 241, 247, 225, 164, 215, 192, 207, 164}).concat(version)
                    .concat(decrypt_string.decrypt(new int[]{19070, 80, 94, 46, 18, 27, 31, 13, 27, 94, 11, 14, 25, 12, 31, 26, 27, 94, 10, 17, 94, 45, 58, 53, 94}))
                    .concat(parsedResponse.id));
        }

        // Runs before adapter validation so the adapters see the app id when the waterfall is
        // checked.
        AdSdkManager.setAdapterAppId(manager, appId);

        WaterfallManager.getInstance().validateAdapters(parsedResponse);

        Log.i(tag, new StringBuilder(decrypt_string.decrypt(new int[]{56196, 215, 192, 207, 164, 237, 234, 237, 240, 237, 229, 232, 237, 254, 225, 224, 164, 172})).append(manager.getVersion())
                .append(decrypt_string.decrypt(new int[]{21133, 164}))
                .toString());

        // Success is reported last, after the app id is set and adapters are validated.
        listener.onInitializeSuccess();
    }
}
