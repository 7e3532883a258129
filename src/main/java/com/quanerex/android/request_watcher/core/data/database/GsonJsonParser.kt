/*
 * Converts objects to and from JSON with Gson.
 */
package com.quanerex.android.request_watcher.core.data.database

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal class GsonJsonParser : JsonConverter2 {
    /**
     * Only fields marked with Gson's Expose annotation are read or written; all other fields are
     * skipped.
     */
    private val gson: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

    override fun <T> fromJson(json: String, clazz: Class<T>): T =
        gson.fromJson(json, clazz)

    override fun toJson(obj: Any): String = gson.toJson(obj)
}
