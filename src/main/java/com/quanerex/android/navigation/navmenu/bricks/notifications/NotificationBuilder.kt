package com.quanerex.android.navigation.navmenu.bricks.notifications

import android.content.Context

/**
 * Written from its callers (the tab bar's TabBarItemView): the stored notification count a badge
 * starts from.
 */
class NotificationBuilder {
    class BadgeStorage {
        /** The count kept in the app's "notifications_badge" preferences; 0 when none is kept. */
        fun getCount(context: Context): Int =
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getInt(COUNT_KEY, 0)

        private companion object {
            const val PREFERENCES = "notifications_badge"
            const val COUNT_KEY = "count"
        }
    }
}
