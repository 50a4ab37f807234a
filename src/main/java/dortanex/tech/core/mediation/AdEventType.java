package dortanex.tech.core.mediation;

/** Where a placement's loader stands: idle, loading, loaded (FAILED is set by markLoaded), showing. */
public enum AdEventType {
    IDLE,
    LOADING,
    SHOWING,
    FAILED
}
