/*
 * Counts, for each flag, how many required events are still pending before an action can be
 * enabled.
 */
package com.quanerex.android.remedy.dtos

class EnableActionEventManager : HashMap<String, Int>() {

    fun addRequiredEventForEnableAction(flag: String, isCompleted: Boolean) {
        // A completed event adds 0 and a pending one adds 1. Registering a flag twice, once
        // pending and once completed, leaves it at 1.
        val shouldBeCompleted = if (isCompleted) -1 else 0
        put(flag, (get(flag) ?: 0) + 1 + shouldBeCompleted)
    }

    fun manageEventCounter(eventId: String, status: Boolean) {
        val eventStatus = get(eventId)

        eventStatus?.let {
            // Only flags that are already registered change. True lowers the count and false
            // raises it, so 1 with status true becomes 0.
            put(eventId, eventStatus + if (status) -1 else 1)
        }
    }

    fun areRequiredEventsCompleted(): Boolean {
        for ((_, value) in entries) {
            // Any non-zero count, negative ones included, means not done. An empty map yields
            // true.
            if (value != 0) {
                return false;
            }
        }

        return true
    }
}
