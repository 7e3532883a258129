/*
 * Pulls tracking entries out of the ad attached to an event and narrows them down to the ones due
 * for that event. Every public function goes through the class-based filter over the ad's
 * iterators. The tracking and position lists are then ordered by rank. Progress entries are kept
 * only if their offset was crossed between the previous playhead time and the current one.
 */
package com.bitmovin.player.core.scope

import com.bitmovin.player.core.events2.AdEvent2
import com.bitmovin.player.core.events2.AdIterator
import com.bitmovin.player.core.events2.AdProgress
import kotlin.reflect.KClass

/**
 * Pure filtering functions that extract relevant [AdIterator] lists from ad lifecycle events.
 *
 * Each function takes a specific [AdEvent2] subtype and returns the corresponding tracking iterators
 * that should be dispatched.
 */
object AdEventFilters {
    /**
     * Returns only the Tracking iterators, in ascending rank order; because sortedWith is stable,
     * entries with equal rank keep the order they have in the ad.
     */
    fun getTrackingEvents(event: AdEvent2): List<AdIterator> =
        getSortedGroupEvents(event)

    /**
     * Matching uses the class's Java type, so subclasses of the given type are included; the
     * result is empty when the ad has no such iterators.
     */
    fun getEventsOfType(event: AdEvent2, type: KClass<out AdIterator>): List<AdIterator> =
        filterByType(event, type)

    fun getProgressEvents(event: AdEvent2.AdProgressEvent): List<AdIterator> =
        filterProgressEvents(event)

    fun getPositionEvents(event: AdEvent2.AdResumedEvent): List<AdIterator> =
        filterPositionEvents(event)

    private fun getSortedGroupEvents(event: AdEvent2): List<AdIterator> {
        // The casts in the comparator cannot fail, because the list was already filtered to
        // Tracking instances.
        return getEventsOfType(event, AdIterator.Tracking::class)
            .sortedWith { first, second ->
                compareValues((first as AdIterator.Tracking).rank, (second as AdIterator.Tracking).rank)
            }
    }

    private fun filterByType(event: AdEvent2, type: KClass<out AdIterator>): List<AdIterator> =
        event.ad.iterators.filterIsInstance(type.java)

    private fun filterProgressEvents(event: AdEvent2.AdProgressEvent): List<AdIterator> {
        val events = getEventsOfType(event, AdIterator.Progress::class)

        return buildList {
            val previousTime = event.previousTime
            val time = event.currentTime
            val duration = event.duration

            events.forEach { iterator ->
                val progress = (iterator as AdIterator.Progress).progress

                // Skips every entry when the playhead did not move forward, for example after a
                // seek back or a repeated time, so nothing fires twice.
                if (previousTime != null && previousTime >= time) {
                    return@forEach
                }

                // Worked example: previousTime 4, time 6 and duration 20 give 0.2 and 0.3, so a
                // Fraction of 0.25 fires, while 0.2 does not because the lower bound is exclusive.
                val previousPercentage = if (previousTime != null) previousTime / duration else null
                val percentage = time / duration

                // An entry fires once its offset lies after the previous position and up to the current one.
                when (progress) {
                    is AdProgress.Fraction -> {
                        progress.percentage.takeIf {
                            (previousPercentage == null || previousPercentage < it) && it <= percentage
                        }
                    }

                    is AdProgress.Time -> {
                        // Time offsets are compared in seconds without dividing by duration; with
                        // previousTime 4 and time 6, an offset of 5 or 6 fires and 4 does not.
                        progress.seconds.takeIf {
                            (previousTime == null || previousTime < it) && it <= time
                        }
                    }
                }?.let { add(iterator) }
            }
        }
    }

    private fun filterPositionEvents(event: AdEvent2.AdResumedEvent): List<AdIterator> {
        val events = getEventsOfType(event, AdIterator.Position::class)
            .sortedWith { first, second ->
                compareValues((first as AdIterator.Position).rank, (second as AdIterator.Position).rank)
            }

        return buildList {
            events.forEach { iterator ->
                val position = (iterator as AdIterator.Position).position
                // Only entries whose position equals the event's position exactly are kept, in
                // rank order.
                if (position == event.position) {
                    add(iterator)
                }
            }
        }
    }
}
