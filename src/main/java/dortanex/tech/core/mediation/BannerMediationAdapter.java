/*
 * Drives a banner ad through a mediation adapter and relays the adapter's callbacks to an
 * app-supplied banner listener. initAndLoad first creates or looks up the banner view, then builds
 * parameters and asks the adapter to load with this object as its callback. Each callback logs,
 * runs the superclass handling and only then notifies the listener if one is set. showAdapter adds
 * the view to the bottom of the activity's content if needed. A close clears the view on the main
 * thread.
 */
package dortanex.tech.core.mediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.common.decrypt_string;

import dortanex.tech.core.AdCallback;
import dortanex.tech.core.BannerListener;
import dortanex.tech.unfiled.AdException;
import dortanex.tech.unfiled.BannerAdapterListener;
import dortanex.tech.unfiled.BannerAdapterParameters;
import dortanex.tech.dsp.unfiled.DortanexBannerSettings;
import dortanex.tech.unfiled.BannerView;
import dortanex.tech.unfiled.MediationInfo;
import dortanex.tech.unfiled.UnfiledMediationAdapter;
import dortanex.tech.unfiled.utils.SdkUtils;

public final class BannerMediationAdapter extends MediationAdLoader implements BannerAdapterListener {
    private BannerListener listener;
    /**
     * Starts with builder defaults, so initAndLoad has settings even when setSettings is never
     * called.
     */
    private DortanexBannerSettings settings2 = DortanexBannerSettings.builder().build();
    private BannerView bannerView;

    public static DortanexBannerSettings getSettings(BannerMediationAdapter adapter) {
        return adapter.settings2;
    }

    public static BannerView getBannerViewOf(BannerMediationAdapter adapter) {
        return adapter.bannerView;
    }

    public BannerView getBannerView() { return bannerView; }

    /**
     * Must run before createParams, because BannerAdapterParamsImpl hands the adapter this field.
     */
    private void initBannerView(Activity activity, DortanexBannerSettings settings) {
        int layoutId = settings.getBannerLayoutID();

        // A layout ID of 0 means no view was supplied, so a new BannerView is created for the
        // activity.
        if (layoutId == 0) {
            bannerView = new BannerView(activity);
        } else {
            // Otherwise an existing view in the activity's layout is used. findViewById returns
            // null when no such ID is in the current hierarchy, and showAdapter then does nothing.
            bannerView = activity.findViewById(layoutId);
        }
    }

    private void attachBannerView(Activity activity, BannerView bannerView) {
        // The view is added to the activity's content on the UI thread, since views may only be
        // changed there.
        activity.runOnUiThread(() -> {
            // Full width and 50 density-independent pixels high. At a density of 2.0 this gives
            // 2.0 × 50 = 100 pixels.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                (int) (activity.getResources().getDisplayMetrics().density * 50)
            );
            layoutParams.gravity = Gravity.BOTTOM;
            activity.addContentView(bannerView, layoutParams);
        });
    }

    public BannerMediationAdapter(String placementName) {
        super(placementName);
    }

    public void setSettings(DortanexBannerSettings settings) {
        this.settings2 = settings;
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    public void setListener(AdCallback listener) {
        // The callback must be a BannerListener, otherwise the cast throws ClassCastException.
        this.setBannerListener((BannerListener) listener);
    }

    @Override
    public void markLoaded() {
        Log.i(getLogTag(), buildLogMessage(decrypt_string.decrypt(new int[]{10278, 73, 72, 100, 71, 72, 72, 67, 84, 106, 73, 71, 66, 67, 66}), decrypt_string.decrypt(new int[]{58671, 64, 65, 120, 78, 91, 74, 93, 73, 78, 67, 67, 99, 64, 78, 75, 74, 75})));

        // Superclass state is updated before the listener hears of the load, so the listener sees
        // the loaded state.
        super.markLoaded();

        if (listener != null) {
            listener.onBannerLoaded(buildPayload());
        }
    }

    /**
     * @return Class TAG used for logging
     */
    @Override
    public String getLogTag() {
        return decrypt_string.decrypt(new int[]{13294, 157, 157, 158, 128, 139, 154, 195, 153, 143, 154, 139, 156, 136, 143, 130, 130, 195, 140, 143, 128, 128, 139, 156});
    }

    @Override
    public String getAdFormat() {
        return decrypt_string.decrypt(new int[]{1777, 147, 144, 159, 159, 148, 131});
    }

    @Override
    public void onAdClosed() {
        Log.i(getLogTag(), buildLogMessage(decrypt_string.decrypt(new int[]{51461, 106, 107, 71, 100, 107, 107, 96, 119, 70, 105, 106, 118, 96, 97}), decrypt_string.decrypt(new int[]{8837, 234, 235, 196, 225, 198, 233, 234, 246, 224, 225})));

        super.onAdClosed();

        // Removal is posted to the main looper because views can only be changed on the UI thread.
        // The field is read when the task runs, not when it is posted.
        new Handler(Looper.getMainLooper()).post(() -> {
            // The view may never have been created or found, or may already be cleared.
            if (bannerView == null) return;

            bannerView.removeAllViews();
            bannerView = null;
        });

        // The listener is told at once, usually before the posted removal has run.
        if (listener != null) {
            listener.onBannerClosed(buildPayload());
        }
    }

    @Override
    public void onAdShowFailed(AdException e) {
        // The cause is set before logging, so the logged JSON and the superclass both see it.
        e.setCaused(decrypt_string.decrypt(new int[]{42819, 1, 34, 45, 45, 38, 49, 20, 34, 55, 38, 49, 37, 34, 47, 47}));

        // Log the error
        Log.i(getLogTag(), buildLogMessage(decrypt_string.decrypt(new int[]{2014, 177, 176, 156, 191, 176, 176, 187, 172, 141, 182, 177, 169, 152, 191, 183, 178, 187, 186}), decrypt_string.decrypt(new int[]{4081, 158, 159, 176, 149, 162, 153, 158, 134, 183, 144, 152, 157, 148, 149})).concat(e.toJSONString()));

        super.onAdShowFailed(e);

        if (listener != null) {
            listener.onBannerShowFailed(buildPayload(), e);
        }
    }

    @Override
    public void onAdShown(MediationInfo mediationParameters) {
        super.onAdShown(mediationParameters);
        Log.i(getLogTag(), buildLogMessage(decrypt_string.decrypt(new int[]{36747, 228, 229, 201, 234, 229, 229, 238, 249, 216, 227, 228, 252, 229}), decrypt_string.decrypt(new int[]{39685, 106, 107, 68, 97, 86, 109, 106, 114, 107})));

        if (listener != null) {
            listener.onBannerShown(buildPayload());
        }
    }

    @Override
    public void onImpression(MediationInfo mediationParameters) {
        Log.i(getLogTag(), buildLogMessage(decrypt_string.decrypt(new int[]{17697, 78, 79, 104, 76, 81, 83, 68, 82, 82, 72, 78, 79}), decrypt_string.decrypt(new int[]{17697, 78, 79, 104, 76, 81, 83, 68, 82, 82, 72, 78, 79})));

        if (listener != null) {
            listener.onBannerImpression(buildPayload());
        }
    }

    @Override
    public BannerAdapterParameters createParams(UnfiledMediationAdapter adapter) {
        Class<? extends UnfiledMediationAdapter> cls = adapter.getClass();
        String name = SdkUtils.getFormattedClassName(cls);
        // Parameters select their values by substrings of this formatted class name.
        return new BannerAdapterParamsImpl(this, name);
    }

    @Override
    public void showAdapter(Activity activity) {
        // Without a view nothing is shown, and the superclass show is skipped as well.
        if (bannerView == null) return;

        // The view is added only when it is not in a window, so a repeated show does not add it to
        // the content a second time.
        if (!bannerView.isAttachedToWindow()) {
            attachBannerView(activity, bannerView);
        }

        super.showAdapter(activity);
    }

    @Override
    public void showWithAdapter(Activity activity, UnfiledMediationAdapter adapter) {
        adapter.showBanner(activity, createParams(adapter), this);
    }

    @Override
    public void destroyWithAdapter(UnfiledMediationAdapter adapter) {
        adapter.destroyBanner();
    }

    @Override
    public void initAndLoad(Activity activity, UnfiledMediationAdapter adapter) {
        // The view is set up before the parameters are built, because the parameters hand the
        // adapter the current bannerView.
        initBannerView(activity, settings2);

        BannerAdapterParameters params = createParams(adapter);

        // The tracker is registered before loading so that events the load triggers can reach this
        // object.
        adapter.setAnalyticTracker(this);
        adapter.loadBanner(activity, params, this);
    }

    @Override
    public void resetOnError(AdException e) {
        e.setCaused(decrypt_string.decrypt(new int[]{1203, 241, 210, 221, 221, 214, 193, 228, 210, 199, 214, 193, 213, 210, 223, 223}));

        // Log the error
        Log.i(getLogTag(), buildLogMessage(decrypt_string.decrypt(new int[]{62853, 234, 235, 199, 228, 235, 235, 224, 247, 201, 234, 228, 225, 195, 228, 236, 233, 224, 225}), decrypt_string.decrypt(new int[]{5773, 226, 227, 218, 236, 249, 232, 255, 235, 236, 225, 225, 193, 226, 236, 233, 203, 236, 228, 225, 232, 233})).concat(e.toJSONString()));

        // Superclass reset happens before the listener hears of the load failure, so the listener
        // sees the reset state.
        super.resetOnError(e);

        if (listener != null) {
            listener.onBannerLoadFailed(buildPayload(), e);
        }
    }
}
