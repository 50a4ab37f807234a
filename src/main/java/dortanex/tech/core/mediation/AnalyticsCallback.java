/*
 * Reports how an OkHttp request ended to the MediationAdLoader it was built with. Each of the
 * three outcomes calls trackEvent once with the loader's request ID: a network failure, a 200
 * response, or any other status. Each outcome then calls markLoaded.
 */
package dortanex.tech.core.mediation;

import com.common.decrypt_string;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import dortanex.tech.unfiled.AdException;
import dortanex.tech.unfiled.AnalyticPayload;

public final class AnalyticsCallback implements Callback
{
    final MediationAdLoader config;

    public AnalyticsCallback(final MediationAdLoader c) { this.config = c; }

    @Override
    public void onFailure(final Call call, final IOException e)
    {
        // A network failure is recorded with an AdException of code 2 that carries the IOException
        // message.
        this.config.trackEvent ( decrypt_string.decrypt(new int[]{16610,131,134,189,144,135,147,151,135,145,150,189,132,131,139,142,135,134}), new AnalyticPayload( this.config.getRequestID() , decrypt_string.decrypt(new int[]{38585}) ), new AdException(2, e.getMessage()).toJSONString() );
        this.config.markLoaded();
    }

    @Override
    public void onResponse ( final Call call, final Response response )
    {
        // Only status 200 counts as success. Any other code, such as 204 or 404, takes the else
        // branch and reports response.message() in an AdException of code 2.
        if ( response.code() == 200 ) this.config.trackEvent(decrypt_string.decrypt(new int[]{61728,65,68,127,82,69,81,85,69,83,84,127,82,69,71,73,83,84,69,82,69,68}), new AnalyticPayload(this.config.getRequestID(), decrypt_string.decrypt(new int[]{59478})) , decrypt_string.decrypt(new int[]{59478}) );
        else this.config.trackEvent(decrypt_string.decrypt(new int[]{19814,7,2,57,20,3,23,19,3,21,18,57,0,7,15,10,3,2}), new AnalyticPayload(this.config.getRequestID() , decrypt_string.decrypt(new int[]{59478})), new AdException(2, response.message()).toJSONString() );
        
        this.config.markLoaded();
        // Closing the response frees its body; this runs after markLoaded on both branches.
        response.close();
    }
}
