/*
 * Turns maps and objects into loggable forms. toJsonString renders a map as JSON text.
 * serializeValue reduces an object to its non-null properties, a copied map, element descriptions
 * or a string. Both catch any Throwable and return fallback text instead of throwing.
 */
package serialize

import com.google.gson.GsonBuilder
import kotlin.Metadata
import kotlin.reflect.KProperty
import kotlin.text.a_2
import kotlin.text.s_2

/**
 * Output always starts with a newline, and lines that pass the check get two extra leading spaces.
 * On failure, the map's toString follows the newline.
 */
fun Map<String, Any?>.toJsonString(): String = try {
    val jsonStr2 = GsonBuilder().l().c().d().create()
        .toJson(mapValues { it.value })
    "\n" + jsonStr2
        .lineSequence()
        .map { if (a_2.c(s_2.o1(it))) "  $it" else it }
        .joinToString(separator = "\n")
} catch (e: Throwable) { "\n$this" }

private fun extractProperty(prop: KProperty<*>, obj: Any): Pair<String, Any?> {
    val rawValue = prop.call(obj)
    // A collection becomes descriptions of its non-null elements. If none remain, the value is
    // null, and serializeValue then drops that property.
    val value = when (rawValue) {
        is Collection<*> -> rawValue.filterNotNull().mapNotNull { describeValue(it) }.takeIf { it.isNotEmpty() }
        else -> prop.call(obj)?.toString()
    }
    return prop.name to value
}

private fun describeValue(value: Any): String? {
    return when (value) {
        is String, is Number, is Collection<*> -> value.toString()
        else -> value::class.t()
    }
}

private fun isKotlinObject(obj: Any): Boolean {
    return obj::class.java.isAnnotationPresent(Metadata::class.java) &&
            (obj::class.h().any { callable -> callable.parameters.isNotEmpty() })
}

fun serializeValue(obj: Any): Any = try {
    val properties = mutableMapOf<String, Any>()
    when {
        isKotlinObject(obj) -> {
            for (property in jH.a_2.b(obj::class)) {
                val (name, value) = extractProperty(property, obj)
                if (value != null) {
                    properties[name] = value
                }
            }
            properties.toMap()
        }
        obj is Map<*, *> -> obj.mapValues { it.value }
        // If no element yields a description, the original collection is returned.
        obj is Collection<*> -> obj.filterNotNull().mapNotNull { describeValue(it) }.ifEmpty { obj }
        else -> obj.toString()
    }
} catch (e: Throwable) { "Error processing object: ${e.message}" }
