/*
 * Static entry point that delegates to one shared SdkInitializer; initialize passes on the
 * application context taken from the caller's context, not the context itself.
 */
package sdk.init;

import android.content.Context;

public abstract class SdkManager {

    public static SdkInitializer initializer = new SdkInitializer();

    public static void initialize(final Context context) {
        initializer.initialize(context.getApplicationContext());
    }

    public static boolean isInitialized() {
        return initializer.isInitialized();
    }

    public static void shutdown() {
        initializer.shutdown();
    }
}
