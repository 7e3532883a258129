/*
 * Orders record and timestamp pairs by ascending timestamp, ignoring the JSON objects themselves.
 */
package com.quanerex.android.app_monitoring.norlavo.internal.net

import com.google.gson.JsonObject

internal class RecordTimestampComparator : Comparator<Pair<JsonObject, Long>> {
    override fun compare(a: Pair<JsonObject, Long>, b: Pair<JsonObject, Long>): Int =
        a.second.compareTo(b.second)
}
