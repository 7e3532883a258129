package app.ui3

import android.content.Context
import com.quanerex.android.jaltebex.utils.f_2

fun isHexColor(color: String?): Boolean {
    return color?.contains("#") ?: false
}

fun parseColorOrDefault(color: String?, default: Int) = resolveColor(color, default, null)

/**
 * Parses the color string, returning [default] for unrecognized strings.
 * @param color string representing the color value. Accepts '#RRGGBB',
 * '#AARRGGBB' or a color resource name.
 * @param default color returned when the string can't be resolved.
 * @param context android context to be used to resolve the android color resource.
 * Optional since it is just needed when the color is not an hexadecimal.
 */
fun resolveColor(
    color: String?,
    default: Int,
    context: Context?,
): Int {
    return try {
        // Any string containing '#' anywhere takes the hex path; null skips both branches and
        // yields default.
        when (color?.let { isHexColor(it) }) {
            true -> NamedColors.parseColor(color!!)
            false -> resolveColorResource(color, default, context)
            else -> default
        }
    } catch (e: Exception) {
        default
    }
}

fun resolveColorResource(
    colorStr: String?,
    default: Int,
    context: Context?,
): Int {
    // Without a context no resource lookup happens and default is returned.
    return context?.let {
        colorStr?.let { name -> f_2.a.g(it, name) }
    } ?: default
}
