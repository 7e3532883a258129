package app.site;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The site chosen on this device, kept in the app's preferences; null until one is set.
 */
public class SiteStorage {

    private final SharedPreferences preferences;

    public SiteStorage(Context context) {
        preferences = context.getSharedPreferences("site_storage", Context.MODE_PRIVATE);
    }

    public String getSiteId() {
        return preferences.getString("site_id", null);
    }

    public void setSiteId(String siteId) {
        preferences.edit().putString("site_id", siteId).apply();
    }
}
