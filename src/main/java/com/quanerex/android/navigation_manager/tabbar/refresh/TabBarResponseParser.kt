package com.quanerex.android.navigation_manager.tabbar.refresh

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quanerex.android.navigation_manager.tabbar.model.DynamicTabbarResponse

/**
 * Parses the tab bar JSON response into its list of tab ids; returns an empty list when the
 * JSON cannot be parsed.
 */
internal class TabBarResponseParser : TabBadgeSource {

    private val gson: Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()

    /**
     * Any exception, including malformed JSON, yields an empty list. Null definitions yield an
     * empty list, and a null tabId becomes an empty string, so the list keeps one entry per
     * definition.
     */
    override fun getBadges(json: String): List<String> = runCatching {
        gson.fromJson(json, DynamicTabbarResponse::class.java)
            ?.definitions
            ?.map { it.tabId.orEmpty() }
            .orEmpty()
    }.getOrElse { emptyList() }
}
