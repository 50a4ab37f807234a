/*
 * Stand-in for the outside mediation SDK that MadexMediationAdapter plugs into (an ad service, not
 * rebuilt here): only the members the adapter uses.
 */
package com.app00lovin.sdk;

/** The host SDK's instance handed to each network adapter. */
public class AppLovinSdk {
}
