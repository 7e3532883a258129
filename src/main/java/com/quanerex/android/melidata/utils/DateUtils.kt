package com.quanerex.android.melidata.utils

import java.util.Date

/**
 * Formats the timestamps that tracks and track requests carry, as JsonUtils writes dates.
 */
object DateUtils {

    @JvmStatic
    fun format(date: Date): String = JsonUtils.formatDate(date)!!

    @JvmStatic
    fun formatTimestamp(date: Date): String? = JsonUtils.formatDate(date)
}
