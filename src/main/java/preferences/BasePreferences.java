/*
 * Wraps one private SharedPreferences file opened by name. Reads pass defaults straight through,
 * and each write or removal goes through a new editor committed with apply, which persists
 * asynchronously.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file with the reads and writes its subclasses use.
 */
public class BasePreferences {

    private final SharedPreferences preferences;

    public BasePreferences(Context context, String name) {
        // The file is opened from the application context, so the stored preferences do not keep a
        // reference to a passed-in activity.
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as null.
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
