package com.quanerex.android.navigation.navmenu.bricks.notifications

/**
 * Holds the listener of a tab's notification badge between start and stop. Written from its
 * callers (the tab bar's TabBarItemView).
 */
class NotifBadgeHandler {
    var listener: NotifBadgeListener? = null
        private set

    fun init(listener: NotifBadgeListener) {
        this.listener = listener
    }

    fun stop() {
        listener = null
    }
}
