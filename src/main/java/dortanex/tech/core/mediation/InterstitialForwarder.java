/*
 * Bridges one mediation adapter's interstitial callbacks to the app-facing listener. initAndLoad
 * and showWithAdapter pass this object as the adapter's callback target, along with a parameter
 * object from createParams. The adapter's results then come back through markLoaded, onAdShown,
 * onAdClosed, onAdShowFailed and resetOnError. Each of these logs, runs the inherited
 * MediationAdLoader handling, and only then forwards a fresh payload to the adRequest field, when
 * it is set, cast to InterstitialListener.
 */
package dortanex.tech.core.mediation;

import android.app.Activity;
import android.util.Log;

import com.common.decrypt_string;

import dortanex.tech.core.InterstitialListener;
import dortanex.tech.unfiled.AdException;
import dortanex.tech.unfiled.AdapterParameters;
import dortanex.tech.unfiled.InterstitialAdapterListener;
import dortanex.tech.unfiled.MediationInfo;
import dortanex.tech.unfiled.UnfiledMediationAdapter;
import dortanex.tech.unfiled.utils.SdkUtils;

public final class InterstitialForwarder extends MediationAdLoader implements InterstitialAdapterListener {

    public InterstitialForwarder(String adFormat) {
        super(adFormat);
    }

    @Override
    public void markLoaded() {
        // The order is log, inherited handling, then the listener, so the payload is built only
        // after the parent has run.
        Log.i(getLogTag(), buildLogMessage(decrypt_string.decrypt(new int[]{62724, 107, 106, 77, 106, 112, 97, 118, 119, 112, 109, 112, 109, 101, 104, 72, 107, 101, 96, 97, 96}), decrypt_string.decrypt(new int[]{38228, 59, 58, 3, 53, 32, 49, 38, 50, 53, 56, 56, 24, 59, 53, 48, 49, 48})));
        super.markLoaded();
        // The cast requires a non-null adRequest to implement InterstitialListener; any other
        // request type throws ClassCastException here and in each forwarding callback below.
        if (adRequest != null)
            ((InterstitialListener) adRequest).onInterstitialLoaded(buildPayload());
    }

    @Override
    public String getLogTag() {
        return decrypt_string.decrypt(new int[]{55172, 247, 247, 244, 234, 225, 240, 169, 243, 229, 240, 225, 246, 226, 229, 232, 232, 169, 237, 234, 240, 225, 246, 247, 240, 237, 240, 237, 229, 232});
    }

    @Override
    public String getAdFormat() {
        return decrypt_string.decrypt(new int[]{59985, 56, 63, 37, 52, 35, 34, 37, 56, 37, 56, 48, 61});
    }

    @Override
    public void onAdClosed() {
        Log.i(getLogTag(), buildLogMessage(decrypt_string.decrypt(new int[]{49669, 106, 107, 76, 107, 113, 96, 119, 118, 113, 108, 113, 108, 100, 105, 68, 97, 70, 105, 106, 118, 96, 97}), decrypt_string.decrypt(new int[]{13372, 83, 82, 125, 88, 127, 80, 83, 79, 89, 88})));
        super.onAdClosed();
        if (adRequest != null)
            ((InterstitialListener) adRequest).onInterstitialClosed(buildPayload());
    }

    @Override
    public void onAdShowFailed(AdException error) {
        // The cause is set on the exception before it is logged, passed to the parent and
        // forwarded, so all three see the same tagged error object.
        error.setCaused(decrypt_string.decrypt(new int[]{40928, 169, 142, 148, 133, 146, 147, 148, 137, 148, 137, 129, 140, 183, 129, 148, 133, 146, 134, 129, 140, 140}));
        String logMessage = buildLogMessage(decrypt_string.decrypt(new int[]{57206, 25, 24, 63, 24, 2, 19, 4, 5, 2, 31, 2, 31, 23, 26, 37, 30, 25, 1, 48, 23, 31, 26, 19, 18}), decrypt_string.decrypt(new int[]{7181, 98, 99, 76, 105, 94, 101, 98, 122, 75, 108, 100, 97, 104, 105}));
        Log.i(getLogTag(), logMessage.concat(error.toJSONString()));
        super.onAdShowFailed(error);
        if (adRequest != null)
            ((InterstitialListener) adRequest).onInterstitialShowFailed(buildPayload(), error);
    }

    @Override
    public void onAdShown(MediationInfo mediationInfo) {
        // Unlike the other callbacks, the parent handling runs before the log line here; the
        // listener is still notified last.
        super.onAdShown(mediationInfo);
        Log.i(getLogTag(), buildLogMessage(decrypt_string.decrypt(new int[]{35706, 21, 20, 51, 20, 14, 31, 8, 9, 14, 19, 14, 19, 27, 22, 41, 18, 21, 13, 20}), decrypt_string.decrypt(new int[]{13771, 164, 165, 138, 175, 152, 163, 164, 188, 165})));
        if (adRequest != null)
            ((InterstitialListener) adRequest).onInterstitialShown(buildPayload());
    }

    @Override
    public void showWithAdapter(Activity activity, UnfiledMediationAdapter adapter) {
        // Passing this makes the forwarder the target of the adapter's interstitial callbacks for
        // this show request.
        adapter.showInterstitial(activity, createParams(adapter), this);
    }

    @Override
    public void destroyWithAdapter(UnfiledMediationAdapter adapter) {
        adapter.destroyInterstitial();
    }

    @Override
    public void initAndLoad(Activity activity, UnfiledMediationAdapter adapter) {
        // The tracker is registered before loadInterstitial so it is already in place when the
        // load begins.
        adapter.setAnalyticTracker(this);
        adapter.loadInterstitial(activity, createParams(adapter), this);
    }

    @Override
    public void resetOnError(AdException exception) {
        // This is the load-failure path: the exception is tagged, logged with its JSON, handed to
        // the parent, then forwarded to onInterstitialLoadFail.
        exception.setCaused(decrypt_string.decrypt(new int[]{38997, 28, 59, 33, 48, 39, 38, 33, 60, 33, 60, 52, 57, 2, 52, 33, 48, 39, 51, 52, 57, 57}));
        String logMessage = buildLogMessage(decrypt_string.decrypt(new int[]{10421, 218, 219, 252, 219, 193, 208, 199, 198, 193, 220, 193, 220, 212, 217, 249, 218, 212, 209, 243, 212, 220, 217}), decrypt_string.decrypt(new int[]{32774, 105, 104, 81, 103, 114, 99, 116, 96, 103, 106, 106, 74, 105, 103, 98, 64, 103, 111, 106, 99, 98}));
        Log.i(getLogTag(), logMessage.concat(exception.toJSONString()));
        super.resetOnError(exception);
        if (adRequest != null)
            ((InterstitialListener) adRequest).onInterstitialLoadFail(buildPayload(), exception);
    }

    @Override
    public AdapterParameters createParams(UnfiledMediationAdapter adapter) {
        // Each call builds a new parameter object tied to this loader and to the adapter's
        // formatted class name, so load and show requests get separate instances.
        return new AdapterParamsImpl(this, SdkUtils.getFormattedClassName(adapter.getClass()));
    }

}
