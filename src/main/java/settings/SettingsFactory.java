package settings;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public abstract class SettingsFactory {
    /**
     * Settings whose full set-up makes the resource cache folder in the app's cache.
     */
    public static Settings create(Context context) {
        return new Settings() {
            @Override
            public void setUp(Context setUpContext) throws IOException {
                File dir = new File(setUpContext.getCacheDir(), "odr");
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("Cannot create the resource cache " + dir);
                }
            }

            @Override
            public void setUpDefault() {
            }
        };
    }

    /**
     * Settings without a disk cache.
     */
    public static Settings createDefault() {
        return create(null);
    }
}
