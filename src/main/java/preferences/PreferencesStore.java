/*
 * Wraps one private SharedPreferences file opened by name through the application context, with
 * string, boolean and int accessors plus contains and remove. Writes use apply, so memory updates
 * at once and disk persistence happens in the background.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file with typed reads and writes; each write is applied at once.
 */
public class PreferencesStore {

    private final SharedPreferences preferences;

    public PreferencesStore(Context context, String name) {
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * contains tells a stored value apart from a default, since getInt reads a missing key as 0.
     */
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    /**
     * A missing key returns defaultValue, while the one-argument getString returns null instead.
     */
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
