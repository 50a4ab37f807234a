package dortanex.tech.dsp.domain.usecases;

import android.app.Activity;

/** Where the ad use cases get what the device knows. */
public final class DataSources {
    private DataSources() {
    }

    /** Whether the app may use a named device grant. */
    public interface AdUrlChecker {
        boolean canOpen(Activity activity, String name);
    }

    /** The device's network hardware address. */
    public interface MacAddressSource {
        String getMacAddress();
    }
}
