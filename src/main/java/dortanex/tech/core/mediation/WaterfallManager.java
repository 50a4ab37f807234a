/*
 * Keeps the set of usable mediation adapters and coordinates their initialization.
 * validateAdapters rebuilds the adapter list from a fixed set of class names, creating each by
 * reflection and keeping it unless the server response marks its version as deprecated; its
 * position in that list becomes its id. initAdapter looks an adapter up by that id, answers at
 * once if the adapter is missing or already initialized, and otherwise queues the caller's
 * listener and starts initialization once per id. MediationInitCallback closes the loop by calling
 * notifyInitFinished or notifyInitFailed, which fire and clear that id's queue.
 */
package dortanex.tech.core.mediation;

import android.app.Activity;
import android.util.Log;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import ZallaNor.ResponseItem;
import ZallaNor.ResponseParser;
import dortanex.tech.unfiled.AdException;
import dortanex.tech.unfiled.AdapterInitializationListener;
import dortanex.tech.unfiled.AdapterInitializationParameters;
import dortanex.tech.unfiled.UnfiledMediationAdapter;
import dortanex.tech.unfiled.utils.SdkUtils;

public final class WaterfallManager {

    private static final String waterfallTag = "dortanex-waterfall";

    /**
     * Candidate adapter class names, tried in this order; the order fixes the ids that adapters
     * get after validation, minus any that are dropped.
     */
    private static final List<String> adapterClassNames = Arrays.asList(
            decrypt_string.decrypt(new int[]{6339, 176, 176, 179, 173, 166, 183, 237, 183, 166, 160, 171, 237, 162, 167, 162, 179, 183, 166, 177, 176, 237, 176, 176, 179, 173, 166, 183, 237, 144, 176, 179, 173, 166, 183, 130, 167, 162, 179, 183, 166, 177}),
            decrypt_string.decrypt(new int[]{57804, 191, 191, 188, 162, 169, 184, 226, 184, 169, 175, 164, 226, 173, 168, 173, 188, 184, 169, 190, 191, 226, 173, 188, 188, 252, 252, 160, 163, 186, 165, 162, 226, 141, 188, 188, 160, 163, 186, 165, 162, 141, 168, 173, 188, 184, 169, 190}),
            decrypt_string.decrypt(new int[]{3777, 178, 178, 177, 175, 164, 181, 239, 181, 164, 162, 169, 239, 160, 165, 160, 177, 181, 164, 179, 178, 239, 168, 179, 174, 241, 241, 175, 178, 174, 180, 179, 162, 164, 239, 136, 179, 174, 241, 241, 175, 146, 174, 180, 179, 162, 164, 128, 165, 160, 177, 181, 164, 179}),
            decrypt_string.decrypt(new int[]{62348, 255, 255, 252, 226, 233, 248, 162, 248, 233, 239, 228, 162, 237, 232, 237, 252, 248, 233, 254, 255, 162, 245, 237, 226, 188, 188, 232, 233, 244, 162, 213, 237, 226, 232, 233, 244, 205, 232, 237, 252, 248, 233, 254}),
            decrypt_string.decrypt(new int[]{41225, 122, 122, 121, 103, 108, 125, 39, 125, 108, 106, 97, 39, 104, 109, 104, 121, 125, 108, 123, 122, 39, 100, 96, 103, 125, 108, 110, 123, 104, 101, 39, 68, 96, 103, 125, 108, 110, 123, 104, 101, 72, 109, 104, 121, 125, 108, 123}),
            decrypt_string.decrypt(new int[]{32348, 47, 47, 44, 50, 57, 40, 114, 40, 57, 63, 52, 114, 61, 56, 61, 44, 40, 57, 46, 47, 114, 61, 44, 44, 108, 108, 50, 57, 36, 40, 114, 29, 44, 44, 50, 57, 36, 40, 29, 56, 61, 44, 40, 57, 46})
    );
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static WaterfallManager instance = null;
    /**
     * Adapters that passed validation; an adapter's index here is the id used by getAdapter,
     * initAdapter and the listener map.
     */
    private final List<UnfiledMediationAdapter> adapters = new ArrayList<>();
    /**
     * An entry is created when an initialization is queued and removed when its result arrives, so
     * the presence of a key means a result is still awaited.
     */
    private final HashMap<Integer, ArrayList<AdapterInitializationListener>> pendingListeners = new HashMap<>();

    public static WaterfallManager getInstance() {
        if (instance == null)
            instance = new WaterfallManager();

        return instance;
    }

    private UnfiledMediationAdapter createAdapter(String className) {
        UnfiledMediationAdapter adapter = null;
        try {
            // Any failure, such as a class missing from the classpath, a failed cast or a
            // constructor that throws, is caught and yields null, which validateAdapters reports
            // in its else branch.
            adapter = (UnfiledMediationAdapter) Class.forName(className).newInstance();
        } catch (Exception ignored) {
        }
        return adapter;
    }

    public boolean hasListeners(int id) {
        // initAdapter uses this to tell an initialization already in progress from one that must
        // be started.
        return pendingListeners.containsKey(id);
    }

    public List<UnfiledMediationAdapter> getAdapters() {
        // Returns the live list itself, so changes made by callers alter what getAdapter sees.
        return adapters;
    }

    public UnfiledMediationAdapter getAdapter(int index) {
        // Any index at or past the size gives null: with three adapters, getAdapter(3) returns
        // null and initAdapter reports a failure. The index must not be negative.
        if (adapters.size() > index)
            return adapters.get(index);

        return null;
    }

    public void notifyInitFailed(int id, AdException exception) {
        // A result for an id with no queue, such as a second callback after the first already
        // cleared it, is ignored.
        if (pendingListeners.containsKey(id)) {
            ArrayList<AdapterInitializationListener> listeners = pendingListeners.get(id);
            if (listeners != null) {
                for (AdapterInitializationListener listener : listeners)
                    listener.onInitializationFailed(exception);
            }
            // Removing the entry after notifying lets a later initAdapter for this id start a
            // fresh initialization instead of waiting on a finished one.
            pendingListeners.remove(id);
        }
    }

    public void addListener(int id, AdapterInitializationListener listener) {
        // Callers for the same id share one list: two initAdapter calls for id 1 before the result
        // arrives leave two listeners, and one callback notifies both.
        if (pendingListeners.containsKey(id)) {
            ArrayList<AdapterInitializationListener> listeners = pendingListeners.get(id);
            if (listeners != null)
                listeners.add(listener);
        } else {
            ArrayList<AdapterInitializationListener> listeners = new ArrayList<>();
            listeners.add(listener);
            pendingListeners.put(id, listeners);
        }
    }

    public void validateAdapters(ResponseParser responseParser) {
        // Both collections are rebuilt from scratch; listeners still queued from an earlier run
        // are dropped without a callback, since their ids indexed the old list.
        pendingListeners.clear();
        adapters.clear();

        String tag = decrypt_string.decrypt(new int[]{39619, 176, 176, 179, 173, 166, 183, 238, 180, 162, 183, 166, 177, 165, 162, 175, 175});
        Log.i(tag, decrypt_string.decrypt(new int[]{32148, 185, 185, 185, 185, 185, 185, 185, 185, 180, 213, 208, 213, 196, 192, 209, 198, 199, 180, 185, 185, 185, 185, 185, 185, 185, 185}));

        // Ids follow this loop, and an adapter that fails to load or is rejected takes no slot.
        // With six names and the second rejected, the third name gets id 1.
        for (String className : adapterClassNames) {
            UnfiledMediationAdapter adapter = createAdapter(className);
            String errorMessage;
            if (adapter != null) {
                // Adapters whose short name contains a fixed marker are kept without consulting
                // the response at all.
                if (adapter.getShortName().contains(decrypt_string.decrypt(new int[]{7216, 83, 95, 66, 85}))) {
                    adapters.add(adapter);
                    continue;
                }
                // The response entry is matched by the full class name, not the short name.
                ResponseItem responseItem = responseParser.findMatchingItem(className);
                if (responseItem == null) {
                    Log.e(tag, adapter.getShortName().concat(decrypt_string.decrypt(new int[]{52228, 36, 125968, 36, 77, 74, 87, 80, 69, 72, 72, 65, 64, 36, 44, 81, 74, 79, 74, 75, 83, 74, 45})));
                    adapters.add(adapter);
                    // An adapter without a config entry is kept without checking versions
                    continue;
                }
                // The matched item's title is used as the current branch version and its url as
                // the latest version for the deprecation check.
                String branchVersion = responseItem.title;
                String latestVersion = responseItem.url;
                String adapterVersion = adapter.getAdapterVersion();
                String adapterName = adapter.getShortName().concat(new StringBuilder(decrypt_string.decrypt(new int[]{13417, 73})).append(adapterVersion).toString());
                // An adapter is dropped only if its version is judged deprecated against
                // latestVersion; otherwise it is kept, and a newer branchVersion only turns the
                // log line from info into error.
                if (!SdkUtils.isDeprecatedVersion(latestVersion, adapterVersion)) {
                    if (SdkUtils.isNewVersionAvailable(branchVersion, adapterVersion)) {
                        Log.e(tag, adapterName.concat(new StringBuilder(decrypt_string.decrypt(new int[]{55001, 249, 128717, 249, 144, 151, 138, 141, 152, 149, 149, 156, 157, 249, 241, 140, 169, 189, 184, 173, 188, 249, 184, 175, 184, 181, 176, 184, 187, 181, 188, 247, 249, 149, 184, 173, 188, 170, 173, 249, 175, 188, 171, 170, 176, 182, 183, 249, 176, 170, 249})).append(branchVersion).toString()));
                    } else {
                        Log.i(tag, adapterName.concat(decrypt_string.decrypt(new int[]{22021, 37, 95761, 37, 76, 75, 86, 81, 68, 73, 73, 64, 65})));
                    }
                    adapters.add(adapter);
                    continue;
                }
                // Reached only for a deprecated adapter, which is logged with the branch version
                // and left out of the list.
                errorMessage = adapterName.concat(new StringBuilder(decrypt_string.decrypt(new int[]{7807, 95, 81515, 95, 49, 48, 43, 95, 54, 49, 44, 43, 62, 51, 51, 58, 59, 95, 87, 59, 26, 15, 13, 26, 28, 30, 11, 26, 27, 95, 9, 26, 13, 12, 22, 16, 17, 81, 95, 47, 19, 26, 30, 12, 26, 95, 10, 15, 27, 30, 11, 26, 95, 11, 16, 95})).append(branchVersion).append(decrypt_string.decrypt(new int[]{54805, 60})).toString());
            } else {
                // With no instance there is no short name, so the message is built from the class
                // name with a fixed prefix replaced.
                errorMessage = className.replace(decrypt_string.decrypt(new int[]{4941, 62, 62, 61, 35, 40, 57, 99, 57, 40, 46, 37, 99, 44, 41, 44, 61, 57, 40, 63, 62, 99}), decrypt_string.decrypt(new int[]{53114})).concat(decrypt_string.decrypt(new int[]{51282, 114, 124998, 114, 28, 29, 6, 114, 27, 28, 1, 6, 19, 30, 30, 23, 22}));
            }
            Log.e(tag, errorMessage);
        }
        Log.i(tag, decrypt_string.decrypt(new int[]{35661, 96, 96, 96, 96, 96, 96, 96, 96, 109, 96, 96, 96, 96, 96, 96, 96, 96, 109, 96, 96, 96, 96, 96, 96, 96, 96}));
    }

    public void initAdapter(Activity activity, AdapterInitializationParameters inputParams, int adapterId, AdapterInitializationListener listener) {
        // adapterId is an index into the validated list, so validateAdapters must have run and
        // kept the adapter beforehand.
        UnfiledMediationAdapter adapter = getAdapter(adapterId);
        String logTag = decrypt_string.decrypt(new int[]{2983, 212, 212, 215, 201, 194, 211, 138, 208, 198, 211, 194, 213, 193, 198, 203, 203});
        if (adapter == null) {
            String errorMessage = new StringBuilder(decrypt_string.decrypt(new int[]{63127, 212, 246, 249, 183, 249, 248, 227, 183, 254, 249, 254, 227, 183, 246, 243, 246, 231, 227, 242, 229, 183, 224, 254, 227, 255, 183, 254, 249, 243, 242, 239, 183})).append(adapterId).toString();
            Log.e(logTag, errorMessage);
            // A missing adapter fails the caller at once, and nothing is queued.
            listener.onInitializationFailed(new AdException(10, errorMessage));
        } else {
            // There are three cases: an initialized adapter answers at once, an initialization in
            // flight just queues the listener, and otherwise the listener is queued before
            // initialize is called.
            if (adapter.isInitialized()) {
                Log.i(logTag, decrypt_string.decrypt(new int[]{5815, 246, 211, 214, 199, 195, 210, 197, 151}).concat(adapter.getShortName()).concat(decrypt_string.decrypt(new int[]{56782, 238, 175, 162, 188, 171, 175, 170, 183, 238, 167, 160, 167, 186, 167, 175, 162, 167, 180, 171, 170})));
                listener.onInitializationFinished();
            } else if (hasListeners(adapterId)) {
                Log.i(logTag, decrypt_string.decrypt(new int[]{5815, 246, 211, 214, 199, 195, 210, 197, 151}).concat(adapter.getShortName().concat(decrypt_string.decrypt(new int[]{38637, 205, 132, 158, 205, 132, 131, 132, 153, 132, 140, 129, 132, 151, 132, 131, 138}))));
                addListener(adapterId, listener);
            } else {
                Log.i(logTag, decrypt_string.decrypt(new int[]{5815, 246, 211, 214, 199, 195, 210, 197, 151}).concat(adapter.getShortName().concat(decrypt_string.decrypt(new int[]{11457, 225, 178, 181, 160, 179, 181, 225, 168, 175, 168, 181, 168, 160, 173, 168, 187, 168, 175, 166}))));
                // The listener is queued before initialize so that, if the adapter reports its
                // result synchronously inside initialize, the notify method still finds it.
                addListener(adapterId, listener);
                adapter.initialize(activity, inputParams, new MediationInitCallback(this, adapter, adapterId));
            }
        }
    }

    public void notifyInitFinished(int id) {
        // The same fan-out as notifyInitFailed, using the success callback, followed by the same
        // removal.
        if (pendingListeners.containsKey(id)) {
            ArrayList<AdapterInitializationListener> listeners = pendingListeners.get(id);
            if (listeners != null) {
                for (AdapterInitializationListener listener : listeners)
                    listener.onInitializationFinished();
            }
            pendingListeners.remove(id);
        }
    }
}
