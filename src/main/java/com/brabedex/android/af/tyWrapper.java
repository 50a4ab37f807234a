/*
 * Static hooks that take an Application to start, and ad revenue details as a string, int, string,
 * double and string map to log; both bodies are empty.
 */
package com.brabedex.android.af;

import android.app.Application;

import java.util.HashMap;

public class tyWrapper {

    public static void start(Application app) {

    }

    public static void logAdRevenue(String adNetworkAppsFlyerDataOBJString,
                                    int currencyStringObj,
                                    String revenueDoubleObj,
                                    double countIntObj,
                                    HashMap<String, String> additionalParametersObj) {

    }

    
}
