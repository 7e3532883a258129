/*
 * Serializable snapshot of the notification counts and the badge color string.
 */
package com.quanerex.android.notifications_helpers.badge.model

import java.io.Serializable

data class BroadcastCount(
    val counter: Int,
    val broadcastCounter: Int,
    val hasBroadcast: Boolean,
    val badgeColor: String
) : Serializable
