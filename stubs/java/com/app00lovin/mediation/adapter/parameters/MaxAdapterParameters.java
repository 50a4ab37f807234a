/*
 * Stand-in for the outside mediation SDK that MadexMediationAdapter plugs into (an ad service, not
 * rebuilt here): only the members the adapter uses.
 */
package com.app00lovin.mediation.adapter.parameters;

import android.os.Bundle;

/** What the host SDK hands an adapter: its server and custom parameters and the user's consent. */
public interface MaxAdapterParameters {
    Bundle getServerParameters();

    Bundle getCustomParameters();

    Boolean hasUserConsent();
}
