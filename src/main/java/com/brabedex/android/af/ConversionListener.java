package com.brabedex.android.af;

import java.util.Map;

/**
 * Conversion data values are Objects, while attribution data values are Strings.
 */
public interface ConversionListener {
    /**
     * @param conversionData Map of conversion data
     */
    void onConversionDataSuccess(Map<String, Object> conversionData);

    /**
     * @param attributionData Map of attribution data
     */
    void onAppOpenAttribution(Map<String, String> attributionData);

    /**
     * @param error Error description
     */
    void onAttributionFailure(String error);

    /**
     * @param error Error description
     */
    void onConversionDataFail(String error);
}
