/*
 * Connects one mediation network adapter's rewarded-ad events to the app's RewardedListener for a
 * single placement. initAndLoad registers this object as the adapter's analytic tracker and starts
 * loading; the adapter then calls back markLoaded or resetOnError, and a later showWithAdapter
 * leads to the shown, video, reward, closed or show-failed callbacks. Each callback logs, lets the
 * superclass update its state where it overrides one, then forwards to the inherited adRequest
 * callback with a payload from buildPayload. The forwarding casts adRequest to RewardedListener,
 * so the request attached to this loader must implement that interface.
 */
package dortanex.tech.core.mediation;

import android.app.Activity;
import android.util.Log;

import com.common.decrypt_string;

import dortanex.tech.core.AdCallback;
import dortanex.tech.core.RewardedListener;
import dortanex.tech.unfiled.AdException;
import dortanex.tech.unfiled.AdapterParameters;
import dortanex.tech.unfiled.MediationInfo;
import dortanex.tech.unfiled.RewardedAdapterListener;
import dortanex.tech.unfiled.UnfiledMediationAdapter;
import dortanex.tech.unfiled.utils.SdkUtils;

public final class RewardedMediationAdapter extends MediationAdLoader implements RewardedAdapterListener {

    public RewardedMediationAdapter(String placementId) {
        super(placementId);
    }

    @Override
    public void markLoaded() {
        Log.i(getLogTag(), buildLogMessage(decrypt_string.decrypt(new int[]{38511, 0, 1, 61, 10, 24, 14, 29, 11, 10, 11, 35, 0, 14, 11, 10, 11}), decrypt_string.decrypt(new int[]{33773, 130, 131, 186, 140, 153, 136, 159, 139, 140, 129, 129, 161, 130, 140, 137, 136, 137})));

        // The superclass records the loaded state before the app is told, so listener code that
        // queries readiness sees the ad as loaded.
        super.markLoaded();

        // adRequest is read once into a local so the null check and the call use the same
        // reference even if the field is changed in between.
        AdCallback callback = adRequest;
        if (callback != null) {
            ((RewardedListener) callback).onRewardedLoaded(buildPayload());
        }
    }

    @Override
    public String getLogTag() {
        return decrypt_string.decrypt(new int[]{61703, 116, 116, 119, 105, 98, 115, 42, 112, 102, 115, 98, 117, 97, 102, 107, 107, 42, 117, 98, 112, 102, 117, 99, 98, 99});
    }

    @Override
    public String getAdFormat() {
        return decrypt_string.decrypt(new int[]{46365, 111, 120, 106, 124, 111, 121, 120, 121});
    }

    @Override
    public void onAdClosed() {
        Log.i(getLogTag(), buildLogMessage(decrypt_string.decrypt(new int[]{20446, 177, 176, 140, 187, 169, 191, 172, 186, 187, 186, 157, 178, 177, 173, 187, 186}), decrypt_string.decrypt(new int[]{12827, 116, 117, 90, 127, 88, 119, 116, 104, 126, 127})));

        super.onAdClosed();

        AdCallback callback = adRequest;
        if (callback != null) {
            ((RewardedListener) callback).onRewardedClosed(buildPayload());
        }
    }

    @Override
    public void onAdShowFailed(AdException adError) {
        // The error is tagged with a cause label before it is logged and passed to the superclass
        // and the listener, so all three see the same cause.
        adError.setCaused(decrypt_string.decrypt(new int[]{7524, 54, 1, 19, 5, 22, 0, 1, 0, 51, 5, 16, 1, 22, 2, 5, 8, 8}));

        String message = buildLogMessage(decrypt_string.decrypt(new int[]{27446, 89, 88, 100, 83, 65, 87, 68, 82, 83, 82, 101, 94, 89, 65, 112, 87, 95, 90, 83, 82}), decrypt_string.decrypt(new int[]{54534, 105, 104, 71, 98, 85, 110, 105, 113, 64, 103, 111, 106, 99, 98}));
        Log.i(getLogTag(), message.concat(adError.toJSONString()));

        super.onAdShowFailed(adError);

        AdCallback callback = adRequest;
        if (callback != null) {
            ((RewardedListener) callback).onRewardedShowFailed(buildPayload(), adError);
        }
    }

    /**
     * Adapter listener.
     */
    @Override
    public void onAdShown(MediationInfo info) {
        // Unlike the other callbacks, the superclass runs before the log line here.
        super.onAdShown(info);

        Log.i(getLogTag(), buildLogMessage(decrypt_string.decrypt(new int[]{26108, 147, 146, 174, 153, 139, 157, 142, 152, 153, 152, 175, 148, 147, 139, 146}), decrypt_string.decrypt(new int[]{46700, 3, 2, 45, 8, 63, 4, 3, 27, 2})));

        AdCallback callback = adRequest;
        if (callback != null) {
            ((RewardedListener) callback).onRewardedShown(buildPayload());
        }
    }

    @Override
    public void onUserRewarded() {
        // Reward and video events do not call the superclass; they only log and forward, so they
        // do not change loader state.
        Log.i(getLogTag(), buildLogMessage(decrypt_string.decrypt(new int[]{21256, 103, 102, 93, 123, 109, 122, 90, 109, 127, 105, 122, 108, 109, 108}), decrypt_string.decrypt(new int[]{21256, 103, 102, 93, 123, 109, 122, 90, 109, 127, 105, 122, 108, 109, 108})));

        AdCallback callback = adRequest;
        if (callback != null) {
            ((RewardedListener) callback).onUserRewarded(buildPayload());
        }
    }

    @Override
    public void onVideoCompleted() {
        Log.i(getLogTag(), buildLogMessage(decrypt_string.decrypt(new int[]{41791, 80, 81, 109, 90, 72, 94, 77, 91, 90, 91, 105, 86, 91, 90, 80, 124, 80, 82, 79, 83, 90, 75, 90, 91}), decrypt_string.decrypt(new int[]{41007, 64, 65, 121, 70, 75, 74, 64, 108, 64, 66, 95, 67, 74, 91, 74, 75})));

        AdCallback callback = adRequest;
        if (callback != null) {
            ((RewardedListener) callback).onRewardedVideoCompleted(buildPayload());
        }
    }

    @Override
    public void onVideoStarted() {
        Log.i(getLogTag(), buildLogMessage(decrypt_string.decrypt(new int[]{22415, 224, 225, 221, 234, 248, 238, 253, 235, 234, 235, 217, 230, 235, 234, 224, 220, 251, 238, 253, 251, 234, 235}), decrypt_string.decrypt(new int[]{9207, 152, 153, 161, 158, 147, 146, 152, 164, 131, 150, 133, 131, 146, 147})));

        AdCallback callback = adRequest;
        if (callback != null) {
            ((RewardedListener) callback).onRewardedVideoStarted(buildPayload());
        }
    }

    /**
     * Mediation Adapter.
     */
    @Override
    public void showWithAdapter(Activity activity, UnfiledMediationAdapter adapter) {
        // Each show builds fresh parameters through createParams rather than reusing the load-time
        // ones.
        adapter.showRewarded(activity, createParams(adapter), this);
    }

    @Override
    public void destroyWithAdapter(UnfiledMediationAdapter adapter) {
        adapter.destroyRewarded();
    }

    @Override
    public void initAndLoad(Activity activity, UnfiledMediationAdapter adapter) {
        // The tracker is set before loadRewarded so events emitted during the load are already
        // recorded.
        adapter.setAnalyticTracker(this);
        adapter.loadRewarded(activity, createParams(adapter), this);
    }

    @Override
    public void resetOnError(final AdException adError) {
        // Marks the load failure with its own cause label, distinct from the show-failure label,
        // before the superclass resets its state and the listener receives onRewardedLoadFail.
        adError.setCaused(decrypt_string.decrypt(new int[]{5607, 181, 130, 144, 134, 149, 131, 130, 131, 176, 134, 147, 130, 149, 129, 134, 139, 139}));

        String message = buildLogMessage(decrypt_string.decrypt(new int[]{5070, 161, 160, 156, 171, 185, 175, 188, 170, 171, 170, 130, 161, 175, 170, 136, 175, 167, 162}), decrypt_string.decrypt(new int[]{4790, 217, 216, 225, 215, 194, 211, 196, 208, 215, 218, 218, 250, 217, 215, 210, 240, 215, 223, 218, 211, 210}));
        Log.i(getLogTag(), message.concat(adError.toJSONString()));

        super.resetOnError(adError);

        AdCallback callback = adRequest;
        if (callback != null) {
            ((RewardedListener) callback).onRewardedLoadFail(buildPayload(), adError);
        }
    }

    @Override
    public AdapterParameters createParams(UnfiledMediationAdapter adapter) {
        // The parameters carry this loader and the adapter's runtime class name as formatted by
        // SdkUtils, so one loader produces different parameters for each adapter it is given.
        return new AdapterParamsImpl(this, SdkUtils.getFormattedClassName(adapter.getClass()));
    }
}
