package com.quanerex.android.navigation.navmenu.bricks.notifications

/**
 * What a notification badge handler is started with. Written from its implementers (the tab
 * bar's TabBadgeListener), which add no members.
 */
interface NotifBadgeListener
