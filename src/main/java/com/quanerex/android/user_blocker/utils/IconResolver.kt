/*
 * Turns an icon name into a drawable resource id through one shared IconResolver instance, by
 * adding the user_blocker_ic_ prefix.
 */
package com.quanerex.android.user_blocker.utils

import android.content.Context

internal class IconResolver {

    fun getIconResId(icon: String, context: Context): Int {
        val resName = buildIconName(icon)
        // For example, "lock" is looked up as drawable "user_blocker_ic_lock" in the app's
        // package. getIdentifier returns 0 when no such resource exists.
        return context.resources.getIdentifier(resName, "drawable", context.packageName)
    }

    private fun buildIconName(icon: String): String {
        return "$DRAWABLE$icon"
    }

    companion object {
        private val INSTANCE = IconResolver()

        fun getInstance(): IconResolver {
            return INSTANCE
        }

        const val DRAWABLE = "user_blocker_ic_"
    }
}
