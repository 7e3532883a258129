package challenge;

import android.app.Application;

/**
 * The application that the screen lock's configurator hands over at start-up, for the screen
 * lock's storage.
 */
public final class ApplicationHolder {
    public static Application application;

    private ApplicationHolder() {
    }

    public static void setApplication(Application application) {
        ApplicationHolder.application = application;
    }

    public static Application getApplication() {
        return application;
    }
}
