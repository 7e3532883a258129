package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file that tracking keeps its values in (written from its caller).
 */
public class PreferencesStorage {
    private final SharedPreferences preferences;

    public PreferencesStorage(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
