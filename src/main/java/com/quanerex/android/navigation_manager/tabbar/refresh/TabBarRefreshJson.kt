package com.quanerex.android.navigation_manager.tabbar.refresh

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quanerex.android.navigation_manager.tabbar.model.TabBarRefreshModel

/**
 * Serializes the tab bar refresh model to JSON using snake_case field names.
 */
internal object TabBarRefreshJson {

    /**
     * A new Gson is built on every call, so each serialization uses the same snake_case naming as
     * the response parser.
     */
    private fun createGson(): Gson = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()

    /**
     * Fields are written in snake_case; for example, tabId becomes tab_id.
     */
    fun serialize(model: TabBarRefreshModel): String = createGson().toJson(model)
}
