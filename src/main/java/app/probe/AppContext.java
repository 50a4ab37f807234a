package app.probe;

import android.app.ActivityThread;
import android.content.Context;

/**
 * The application context of this process, taken from the running application.
 */
public final class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return ActivityThread.currentApplication();
    }
}
