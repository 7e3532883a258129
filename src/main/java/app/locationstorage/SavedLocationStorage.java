package app.locationstorage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quanerex.android.commons.location.model.Geolocation;

/**
 * The locations the geolocation manager saved, one per key (the network's BSSID, or the user's
 * id), kept in the module's preferences as JSON.
 */
public class SavedLocationStorage {
    private static final String PREFERENCES = "saved_location_storage";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public SavedLocationStorage(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void save(String key, Geolocation location) {
        preferences.edit().putString(key, gson.toJson(location)).apply();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public Geolocation get(String key) {
        String json = preferences.getString(key, null);
        return json == null ? null : gson.fromJson(json, Geolocation.class);
    }

    public Geolocation getLocation(String key) {
        return get(key);
    }
}
