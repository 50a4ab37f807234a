package dortanex.tech.dsp.unfiled;

/** Where an in-house ad stands. */
public enum AdState {
    IDLE,
    LOADING,
    LOADED,
    SHOWN,
    FAILED
}
