package dortanex.tech.unfiled;

import java.util.HashMap;

/** What the waterfall hands a network adapter to initialize it. */
public interface AdapterInitializationParameters {
    HashMap<String, Object> getMetaData();

    HashMap<String, Object> getServerParameters();

    boolean hasUserConsent();

    boolean isDebugMode();
}
