/*
 * Maps the strings "1" through "10" to numbered drawable ids; anything else, such as "0", "11" or
 * " 3", gives null.
 */
package app.content.mapping

import app.resources.DrawableIds

internal fun String.numberToIconRes(): Int? {
    return when (this) {
        "1" -> DrawableIds.number_1
        "2" -> DrawableIds.number_2
        "3" -> DrawableIds.number_3
        "4" -> DrawableIds.number_4
        "5" -> DrawableIds.number_5
        "6" -> DrawableIds.number_6
        "7" -> DrawableIds.number_7
        "8" -> DrawableIds.number_8
        "9" -> DrawableIds.number_9
        "10" -> DrawableIds.number_10
        else -> null
    }
}
