package dortanex.tech.core;

import dortanex.tech.unfiled.AdException;

/** Told once how initialization ended. */
public interface InitializationListener {
    void onInitializeSuccess();

    void onInitializeFailed(AdException error);
}
