/*
 * Turns logger parameters into printable text. adaptParamsToString serialises a map to JSON with
 * Gson, and toLoggableMap reduces any object to a map, list or string. Data classes are read by
 * reflection into a map keyed by property name, and collections become lists of labels. Failures
 * return fallback text instead of propagating.
 */
package com.quanerex.android.mivitra.utils.logger.webkitlogger.adapters

import com.google.gson.GsonBuilder
import kotlin.reflect.KProperty1
import kotlin.reflect.full.memberProperties

/**
 * Copying into a LinkedHashMap keeps the entry order. Any Throwable from Gson falls back to a
 * newline followed by the map's own toString.
 */
internal fun Map<Any, Any?>.adaptParamsToString(): String = try {
    GsonBuilder()
        .setPrettyPrinting()
        .disableHtmlEscaping()
        .serializeSpecialFloatingPointValues()
        .create()
        .let { it.toJson(LinkedHashMap(this)) }
        .split("\r\n", "\n", "\r")
        .joinToString(separator = "") {
            when {
                it.isNotBlank() -> "  $it"
                else -> it
            }
        }
        .let { "\n$it" }
} catch (_: Throwable) {
    "\n${this}"
}

// Plain values keep their text, any other object is shown by its class name
private val Any.label: String?
    get() = when (this) {
        is String,
        is Number,
        is Collection<*>,
        -> this.toString()
        else -> {
            val type = this::class
            type.simpleName
        }
    }

@OptIn(ExperimentalStdlibApi::class)
private fun Any.asLoggableMap(): Any {

    // Pairs the property name with its value. A collection becomes its non-null labels, or null
    // when no labels remain, and any other value becomes its toString.
    fun KProperty1<out Any, *>.toNamedValueList() = let { property ->
        property.call(this@asLoggableMap).let { value ->
            name to if (value is Collection<*>) {
                value
                    .filterNotNull()
                    .mapNotNull { it.label }
                    .takeIf { it.isNotEmpty() }
            } else {
                property.call(this@asLoggableMap)?.toString()
            }
        }
    }

    // Only data classes are reflected, and properties whose value comes out null are dropped. For
    // example, a data class with name="a" and tags=emptyList() yields {name=a}.
    return if (this::class.isData) {
        this::class.memberProperties
            .fold(mutableMapOf<String, Any>()) { map, property ->
                property.toNamedValueList().takeIf {
                    it.second != null
                }?.let {
                    map.apply { put(it.first, it.second!!) }
                } ?: map
            }.toMap()
    } else {
        when (this) {
            is Map<*, *> -> LinkedHashMap(this)
            is Collection<*> -> filterNotNull().mapNotNull { it.label }.takeIf { it.isNotEmpty() } ?: this
            else -> this.toString()
        }
    }
}

@Suppress("TooGenericExceptionCaught")
internal fun <T : Any> toLoggableMap(value: T): Any = try {
    value.asLoggableMap()
} catch (e: Exception) {
    "Error processing object: ${e.message}"
}
