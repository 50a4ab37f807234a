package dortanex.tech.core;

/** Passed with every listener call: the placement the call is about. */
public class AdPayload {
    private final String placementName;

    public AdPayload(String placementName) {
        this.placementName = placementName;
    }

    public String getPlacementName() {
        return placementName;
    }
}
