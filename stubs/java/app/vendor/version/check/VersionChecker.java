/*
 * Stand-in for the device vendor's system-version check (part of the vendor's system, not of this
 * source). No vendor system is here: the device is never of the vendor's version.
 */
package app.vendor.version.check;

import android.content.Context;

public final class VersionChecker {

    private static final VersionChecker INSTANCE = new VersionChecker();

    private VersionChecker() {
    }

    public static VersionChecker getInstance() {
        return INSTANCE;
    }

    public boolean getInXVersionOrOpened(Context context, boolean opened) {
        return false;
    }
}
