package dortanex.tech.unfiled;

import java.util.HashMap;

/** What a loader hands a network adapter for one load or show. */
public interface AdapterParameters {
    String getAdUnitId();

    String getThirdPartyAdPlacementId();

    boolean isDebugMode();

    boolean hasUserConsent();

    HashMap<String, Object> getServerParameters();
}
