package dortanex.tech.dsp.presentation.ads;

import dortanex.tech.dsp.unfiled.RequestInfo;

/**
 * Adds failure and creative-loaded callbacks to the banner state events for multi-creative
 * loading.
 */
public interface AdLoadStateListener extends BannerStateListener {
    @Override
    void onMarkupReady(String html);
    /**
     * Called when ad loading fails
     *
     * @param error Error message
     */
    void onError(String error, Throwable exception);

    void onCreativeLoaded(AdWebLoader checkedAd);

    @Override
    void onRequestInfo(RequestInfo requestInfo);
}
