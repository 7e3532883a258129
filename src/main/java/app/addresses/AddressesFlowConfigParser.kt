/*
 * Turns the launching Intent into an addresses flow Configuration. resolveConfiguration uses a
 * Configuration already serialized into the extras and parses the Intent's data URI only when none
 * is there. The URI branch reads known query parameters into fixed fields and JSON-parses every
 * other parameter into a metadata map. It returns null when the app or the country cannot be
 * resolved.
 */
package app.addresses

import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.view.core.AddressesActivity
import app.commons.CountryConfigManager
import com.quanerex.android.commons.core.model.CountryConfig
import app.locale.SiteLocaleProvider
import utils.orElse

class AddressesFlowConfigParser(private val intent: Intent) {
    /**
     * Fallback app value keyed by exact URI path, used only when the URI carries no app query
     * parameter.
     */
    private val flowByPath =
        mapOf(
            "/addresses/v2/address" to "MY_ML",
        )

    fun resolveConfiguration(context: Context): AddressesFloxFlow.Configuration? =
        getConfigurationFromExtras(intent)
            ?: buildConfigurationFromUri(intent, context)

    @Suppress("LongMethod")
    fun buildConfigurationFromUri(
        intent: Intent,
        context: Context,
    ): AddressesFloxFlow.Configuration? {
        val data = intent.data ?: return null
        // An explicit app parameter wins over the path lookup; with neither, the whole
        // configuration is null.
        val app = data.getQueryParameter("app") ?: flowByPath[data.path] ?: return null
        // Without a country parameter, the country id comes from the country config registered for
        // the current site id; a missing entry makes the result null.
        val countryId = data.getQueryParameter("country")
            ?: (CountryConfigManager.getCountries(context)[SiteLocaleProvider.getInstance().siteId] as CountryConfig?)?.countryId ?: return null
        val zipCode = data.getQueryParameter("zip_code")
        val city = data.getQueryParameter("city")
        // address_id is preferred over addressId; a value that is not a valid Long gives a null
        // addressIdAsLong instead of failing, e.g. "abc" gives null and "42" gives 42.
        val addressId = data.getQueryParameter("address_id").orElse(data.getQueryParameter("addressId"))
        val addressIdAsLong = addressId?.toLongOrNull()
        val gson = Gson()
        val metadata =
            data.queryParameterNames
                .filter { it !in METADATA_EXCLUDED_PARAMETERS }
                .map {
                    // Each remaining value is parsed by Gson into Any, so "5" becomes the Double
                    // 5.0 and "true" a Boolean rather than strings.
                    it to gson.fromJson(data.getQueryParameter(it), Any::class.java)
                }.toMap()

        return AddressesFloxFlow.Configuration(app, countryId, zipCode, addressIdAsLong, metadata, city)
    }

    fun getConfigurationFromExtras(intent: Intent): AddressesFloxFlow.Configuration? {
        // as? yields null when the extra is missing or of another type, which lets
        // resolveConfiguration fall back to the URI.
        return intent.extras?.getSerializable(CONFIGURATION_EXTRA) as? AddressesFloxFlow.Configuration
    }

    companion object {
        private const val CONFIGURATION_EXTRA = "ADDRESSES_FORM_FLOW_CONFIG_EXTRA"

        /**
         * Parameters already mapped to fixed Configuration fields, plus the activity's deep-link
         * parameters, are kept out of metadata.
         */
        private val METADATA_EXCLUDED_PARAMETERS =
            setOf(
                "app",
                "country",
                "zip_code",
                "city",
                "address_id",
                "addressId",
                AddressesActivity.Companion.successDeepLink,
                AddressesActivity.Companion.safeSuccessDeepLink,
                AddressesActivity.Companion.cancelDeepLink,
                AddressesActivity.Companion.safeCancelDeepLink,
            )
    }
}
