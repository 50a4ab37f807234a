/*
 * Receives banner progress: a markup id once markup is ready, and the RequestInfo of a request.
 */
package dortanex.tech.dsp.presentation.ads;

import dortanex.tech.dsp.unfiled.RequestInfo;

public interface BannerStateListener {
    void onMarkupReady(String markupId);
    void onRequestInfo(RequestInfo requestInfo);
}
