/*
 * Keeps the active country configuration in static fields. A map from SiteId to CountryConfig is
 * read once from the config named commons_core_countries_config_dynamic. updateCountry picks the
 * entry for a given or stored site, or falls back to an empty CountryConfig. Each update then
 * announces the site through both EventDispatcher and DataDispatcher under country_updated.
 */
package app.commons;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.config.ConfigReader;
import app.events4.EventDispatcher;
import app.site.SiteStorage;

import com.quanerex.android.commons.core.model.CountryConfig;
import com.quanerex.android.commons.core.model.SiteId;
import com.quanerex.android.data_dispatcher.core.DataDispatcher;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class CountryConfigManager {

    public static CountryConfig currentConfig;

    public static Map countries;

    public static synchronized Map getCountries(Context context) {
        // A failed load leaves countries null, so the next call reads the config again.
        if (countries == null) {
            loadCountries(context);
        }
        return countries;
    }

    public static synchronized CountryConfig getCountryConfig(Context context) {
        // Loads lazily from the stored site id, and updateCountry runs while this class lock is
        // held.
        if (currentConfig == null) {
            updateCountry(null, context);
        }
        return currentConfig;
    }

    public static Locale getLocale() {
        CountryConfig countryConfig = currentConfig;
        // Reads the field without locking and never triggers a load, so before any update it
        // returns the device default.
        if (countryConfig == null || countryConfig.getLocale() == null) {
            return Locale.getDefault();
        }
        return countryConfig.getLocale();
    }

    public static void loadCountries(Context context) {
        try {
            countries = (Map) ConfigReader.read("commons_core_countries_config_dynamic",
                    new TypeToken<HashMap<SiteId, CountryConfig>>() {}.getType(), context);
        } catch (Exception e) {
            Log.e("CountryConfigManager", "Error while parsing the countries", e);
        }
    }

    public static void updateCountry(SiteId siteId, Context context) {
        SiteStorage siteStorage = new SiteStorage(context);
        SiteId resolvedId;
        if (siteId == null) {
            resolvedId = SiteId.valueOfCheckingNullability(siteStorage.getSiteId());
        } else {
            // Persisting a non-null id first means later calls with null resolve to this site.
            siteStorage.setSiteId(siteId.toString());
            resolvedId = siteId;
        }
        // getCountries may still return null after a failed load, which is treated as an unknown site.
        Map countriesMap = getCountries(context);
        if (resolvedId == null || countriesMap == null || countriesMap.get(resolvedId) == null) {
            currentConfig = new CountryConfig();
            // The fallback config takes the id that was passed in, not the stored one
            currentConfig.setId(siteId);
        } else {
            currentConfig = (CountryConfig) countriesMap.get(resolvedId);
        }
        CountryConfig countryConfig = currentConfig;
        SiteId id = countryConfig == null ? null : countryConfig.getId();
        Bundle bundle = new Bundle();
        // Listeners receive name() of the config id, or an empty string when the config has no id.
        bundle.putString("site", id != null ? id.name() : "");
        EventDispatcher.dispatch("country_updated", bundle);
        DataDispatcher.publish("country_updated", bundle);
    }
}
