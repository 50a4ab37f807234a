package dortanex.tech.unfiled;

/** Told when a network adapter has finished or failed its initialization. */
public interface AdapterInitializationListener {
    void onInitializationFinished();

    void onInitializationFailed(AdException cause);
}
