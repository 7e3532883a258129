package settings;

import android.content.Context;

import java.io.IOException;

/**
 * The on-demand resources' cache settings.
 */
public interface Settings {
    void setUp(Context context) throws IOException;

    void setUpDefault();
}
