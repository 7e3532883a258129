/*
 * Returns a new map holding only the entries whose value is not null.
 */
package utils2

fun Map<*,*>.filterNonNullValues(): Map<Any?, Any> =
        mapNotNull { (key, value) ->
            if (value != null) key to value else null
        }.toMap()
