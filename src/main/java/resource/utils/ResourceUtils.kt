/*
 * Resolves a color by name by trying the named ThemeColorUtils lookup first, then a theme
 * attribute, then a color resource of that name.
 */
package resource.utils

import compat.ColorResolver
import android.content.Context
import com.quanerex.android.jaltebex.utils.ThemeColorUtils

fun resolveColor(context: Context, colorId: String): Int? {
    // The first non-null source wins, and any Exception in the chain yields null instead of a
    // color.
    return try {
        ThemeColorUtils.getColorByName(context, colorId)
            ?: context.resolveAttrColor(colorId)
            ?: context.resolveColorResource(colorId)
    } catch (e: Exception) {
        null
    }
}

fun Context.resolveAttrColor(colorAttr: String): Int? {
    val attrResId = getResourceId(colorAttr, "attr")
    return if (attrResId != 0) {
        ThemeColorUtils.getColorFromAttr(this, attrResId)
    } else {
        null
    }
}

fun Context.resolveColorResource(colorAttr: String): Int? {
    val colorResId = getResourceId(colorAttr)
    return if (colorResId != 0) {
        ColorResolver.getColor(this, colorResId)
    } else {
        null
    }
}

/**
 * getIdentifier returns 0 when no resource of that type and name exists in this package, and the
 * callers treat 0 as not found.
 */
fun Context.getResourceId(colorAttr: String, type: String = "color"): Int {
    return resources.getIdentifier(colorAttr, type, packageName)
}
