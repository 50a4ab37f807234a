/*
 * Relays one adapter's initialization result to WaterfallManager. It holds the manager, the
 * adapter and the id under which listeners were queued. On success or failure it logs the outcome
 * with the adapter's short name and calls the matching notify method with that id, which fans out
 * to every queued listener and clears the queue.
 */
package dortanex.tech.core.mediation;

import android.util.Log;

import com.common.decrypt_string;

import dortanex.tech.unfiled.AdException;
import dortanex.tech.unfiled.AdapterInitializationListener;
import dortanex.tech.unfiled.UnfiledMediationAdapter;

public final class MediationInitCallback implements AdapterInitializationListener {

    final WaterfallManager manager;
    final UnfiledMediationAdapter adapter;
    /**
     * The same value as the adapterId given to initAdapter: the adapter's index in the manager's
     * list and the key of its pending listener queue.
     */
    final int placement;

    public MediationInitCallback(WaterfallManager manager, UnfiledMediationAdapter adapter, int placement){
        this.manager = manager;
        this.adapter = adapter;
        this.placement = placement;
    }

    @Override
    public void onInitializationFailed(AdException cause) {
        // The cause's JSON is appended after the adapter's short name, so the error log names both
        // the adapter and the failure.
        String causeText = adapter.getShortName()
                .concat(new StringBuilder(decrypt_string.decrypt(new int[]{64886, 86, 24, 25, 2, 86, 31, 24, 31, 2, 31, 23, 26, 31, 12, 19, 18, 88, 86})).append(cause.toJSONString()).toString());
        String message = decrypt_string.decrypt(new int[]{32235, 170, 143, 138, 155, 159, 142, 153, 203}).concat(causeText);
        Log.e(decrypt_string.decrypt(new int[]{49535, 12, 12, 15, 17, 26, 11, 82, 8, 30, 11, 26, 13, 25, 30, 19, 19}), message);
        manager.notifyInitFailed(placement, cause);
    }

    @Override
    public void onInitializationFinished() {
        String messageText = adapter.getShortName().concat(decrypt_string.decrypt(new int[]{42433, 225, 168, 175, 168, 181, 168, 160, 173, 168, 187, 164, 165, 225, 178, 180, 162, 162, 164, 178, 178, 167, 180, 173, 173, 184}));
        String message = decrypt_string.decrypt(new int[]{19632, 241, 212, 209, 192, 196, 213, 194, 144}).concat(messageText);
        Log.i(decrypt_string.decrypt(new int[]{8437, 134, 134, 133, 155, 144, 129, 216, 130, 148, 129, 144, 135, 147, 148, 153, 153}), message);
        manager.notifyInitFinished(placement);
    }

}
