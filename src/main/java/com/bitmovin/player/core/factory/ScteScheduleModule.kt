/*
 * Creates three separate MetadataScheduleImpl instances, for SCTE, date range and event stream
 * metadata, and joins them in a CompositeSchedule.
 */
package com.bitmovin.player.core.factory

import com.bitmovin.player.core.drm2.CompositeSchedule
import com.bitmovin.player.core.drm2.MetadataSchedule
import com.bitmovin.player.core.drm2.MetadataScheduleImpl
import com.bitmovin.player.core.drm2.Schedule

internal abstract class ScteScheduleModule {
    companion object {
        fun createScteSchedule(): MetadataSchedule {
            return MetadataScheduleImpl()
        }

        fun createDateRangeSchedule(): MetadataSchedule {
            return MetadataScheduleImpl()
        }

        fun createEventStreamSchedule(): MetadataSchedule {
            return MetadataScheduleImpl()
        }

        fun createScheduleSet(
            scteSchedule: MetadataSchedule,
            dateRangeSchedule: MetadataSchedule,
            eventStreamSchedule: MetadataSchedule,
        ): Schedule {
            // The list fixes the order SCTE, date range, event stream; the entries are distinct
            // unless a caller passes the same schedule twice.
            return CompositeSchedule(listOf(scteSchedule, dateRangeSchedule, eventStreamSchedule))
        }
    }
}
