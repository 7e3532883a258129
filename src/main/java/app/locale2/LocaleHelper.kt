/*
 * Turns a site key into a language and an optional country, then builds a Context whose resources
 * use that locale. localizeContext chains getLocaleParts into withLocale. withLocale also changes
 * the JVM default locale and updates the passed context's resources in place, so its effects reach
 * beyond the returned context.
 */
package app.locale2

import android.content.Context
import android.content.res.Configuration
import app.site.SiteRegistry
import java.util.Locale

 object LocaleHelper {
    /**
     * Get language and country from site_id using SiteRegistry
     */
    fun getLocaleParts(siteKey: String?): Pair<String, String?> {
        // If the key is null, is not in the registry, or its site has no language entry, the
        // result is ("es", null).
        return siteKey?.let { SiteRegistry.sites[it]?.language } ?: ("es" to null)
    }

    /**
     * Create context with specific locale
     */
    fun withLocale(context: Context, language: String, country: String?): Context {
        val locale = if (country != null) {
            Locale(language, country)
        } else {
            Locale(language)
        }
        // This is a process-wide side effect: later Locale.getDefault() calls anywhere return this
        // locale.
        Locale.setDefault(locale)

        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        config.setLayoutDirection(locale)

        // This changes the caller's own context resources before returning a separate context
        // built from the same configuration.
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
        return context.createConfigurationContext(config)
    }

    /**
     * Localize context for the given site
     */
    fun localizeContext(context: Context, siteKey: String?): Context {
        val (language, country) = getLocaleParts(siteKey)
        return withLocale(context, language, country)
    }
}
