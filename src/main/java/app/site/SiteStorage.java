package app.site;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chosen site's id, kept in the app's preferences.
 */
public final class SiteStorage {
    private static final String PREFERENCES = "site_storage";
    private static final String SITE_ID = "site_id";

    private final SharedPreferences preferences;

    public SiteStorage(Context context) {
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public String getSiteId() {
        return preferences.getString(SITE_ID, null);
    }

    public void setSiteId(String siteId) {
        preferences.edit().putString(SITE_ID, siteId).apply();
    }
}
