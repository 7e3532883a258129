/*
 * Lazily created singleton whose locale and site-ID getters have no data source. Each call records
 * an error through ContainerHolder's config with an empty attribute map and returns null, so
 * callers must handle a null result.
 */
package app.locale;

import com.quanerex.android.commons.core.model.SiteId;

import app.logging.ContainerHolder;

import java.util.HashMap;
import java.util.Locale;

public final class SiteLocaleProvider {

    public static SiteLocaleProvider instance;

    /**
     * Synchronizing on the class keeps concurrent first calls from building two instances.
     */
    public static SiteLocaleProvider getInstance() {
        synchronized (SiteLocaleProvider.class) {
            if (instance == null) {
                instance = new SiteLocaleProvider();
            }
            return instance;
        }
    }

    public Locale getLocale() {
        ContainerHolder.INSTANCE.getConfig().recordError(new Throwable("No data source was setted for getting the Locale"), new HashMap<>());
        return null;
    }

    public SiteId getSiteId() {
        ContainerHolder.INSTANCE.getConfig().recordError(new Throwable("No data source was setted for getting the site ID"), new HashMap<>());
        return null;
    }
}
