/*
 * Parses the dynamic tab bar JSON with Gson, mapping snake_case keys to camelCase fields. It also
 * builds the cache key for the stored config from the current site and the signed-in user.
 */
package tabbar

import app.locale.SiteLocaleProvider
import app.routing.PropertyId
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.quanerex.android.authentication.AuthenticationInstance
import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.navigation_manager.tabbar.model.DynamicTabbarResponse

object DynamicTabBarParser {
    fun parseResponse(dynamicTabBarResponse: String): DynamicTabbarResponse? {
        // Malformed JSON yields null instead of throwing.
        val tabBarResponse = try {
            GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
                .fromJson(dynamicTabBarResponse, DynamicTabbarResponse::class.java)
        } catch (exception: JsonSyntaxException) {
            null
        }

        val siteId = getSiteId()
        // The parsed siteId is replaced by the current site when they differ. With a null
        // response, the safe call does nothing.
        if (siteId != null && tabBarResponse?.siteId != siteId.toString()) {
            tabBarResponse?.siteId = siteId.toString()
        }

        return tabBarResponse
    }

    fun isValidResponse(dynamicTabBarResponse: String): Boolean {
        // This parses the whole string again, and the response counts as valid only if definitions
        // is non-null.
        return parseResponse(dynamicTabBarResponse)?.definitions != null
    }

    fun getTabBarConfigCacheKey(): PropertyId {
        return PropertyId("tab_bar_config_${getConfigKey()}")
    }

    fun getConfigKey(): String {
        // With no site, the key starts with "default", and the user id is appended with no
        // separator. For example, user 42 gives "default42" and so "tab_bar_config_default42".
        var configKey = getSiteId()?.toString() ?: "default"

        AuthenticationInstance.getUserId()?.let {
            configKey += it
        }

        return configKey
    }

    fun getSiteId(): SiteId? {
        return SiteLocaleProvider.getInstance().siteId
    }
}
