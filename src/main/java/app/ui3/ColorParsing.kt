package app.ui3

import android.content.Context
import com.quanerex.android.jaltebex.utils.f_2

fun isHexColor(str: String?): Boolean {
    return str?.contains("#") ?: false
}

fun parseColorOrDefault(str: String?, default: Int) = resolveColor(str, default, null)

/**
 * Parses the color string, returning [default] for unrecognized strings.
 * @param str string representing the color value. Accepts '#RRGGBB',
 * '#AARRGGBB' or a color resource name.
 * @param default color returned when the string can't be resolved.
 * @param context android context to be used to resolve the android color resource.
 * Optional since it is just needed when the str is not an hexadecimal.
 */
fun resolveColor(
    str: String?,
    default: Int,
    context: Context?,
): Int {
    return try {
        // Any string containing '#' anywhere takes the hex path; null skips both branches and
        // yields default.
        when (str?.let { isHexColor(it) }) {
            true -> NamedColors.parseColor(str!!)
            false -> resolveColorResource(str, default, context)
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
