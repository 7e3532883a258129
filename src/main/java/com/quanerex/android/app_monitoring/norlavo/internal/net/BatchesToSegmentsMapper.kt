/*
 * Turns raw batch byte arrays into replay segments, each paired with its JSON form. Each batch is
 * decoded as UTF-8 JSON and reduced to a context and an asset array. Batches that fail to parse,
 * lack a context field or have no assets are dropped. Assets that share a context are merged into
 * one array. Each merged array is sorted by timestamp and wrapped in a MobileSegment, with the
 * sorted records added under "records".
 */
package com.quanerex.android.app_monitoring.norlavo.internal.net

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.quanerex.android.app_monitoring.norlavo.api.InternalLogger
import com.quanerex.android.app_monitoring.norlavo.internal.gson.toJsonArray
import com.quanerex.android.app_monitoring.norlavo.internal.gson.toJsonObject
import com.quanerex.android.app_monitoring.norlavo.internal.gson.toLong
import com.quanerex.android.app_monitoring.norlavo.internal.processor.toSource
import com.quanerex.android.app_monitoring.norlavo.internal.utils.RumContext
import com.quanerex.android.app_monitoring.norlavo.model.MobileSegment
import context.SessionContext
import kotlin.text.Charsets

internal class BatchesToSegmentsMapper(
    private val internalLogger: InternalLogger
) {

    /**
     * Returns at most one pair per distinct RumContext found in batchData, and an empty list when
     * no batch yields a usable record.
     */
    @Suppress("ReturnCount")
    fun mapToSegments(
        amContext: SessionContext,
        batchData: List<ByteArray>
    ): List<Pair<MobileSegment, JsonObject>> {
        return groupBatchDataIntoSegments(amContext, batchData)
    }

    private fun groupBatchDataIntoSegments(
        amContext: SessionContext,
        list: List<ByteArray>
    ): List<Pair<MobileSegment, JsonObject>> {
        // Batches are processed independently, so one malformed batch only removes itself from the
        // output.
        val enrichedRecords = list.asSequence()
            .mapNotNull { it.toJsonObjectOrNull() }
            .mapNotNull { it.toEnrichedRecordOrNull() }
            .toList()

        // Example: batches (ctx1,[r1,r2]), (ctx2,[r3]), (ctx1,[r4]) group into ctx1:[r1,r2,r4] and
        // ctx2:[r3]. Groups keep first-seen order, and their arrays are concatenated in input
        // order before mapToSegment sorts them.
        return enrichedRecords
            .groupBy { it.first }
            .mapValues { entry -> entry.value.fold(JsonArray()) { acc, pair -> acc.also { it.addAll(pair.second) } } }
            .filterValues { it.count() > 0 }
            .mapNotNull { mapToSegment(amContext, it.key, it.value) }
    }

    /**
     * Both parse exceptions are logged to telemetry and turned into null rather than propagated,
     * so the caller's mapNotNull skips the batch.
     */
    private fun ByteArray.toJsonObjectOrNull(): JsonObject? {
        return try {
            JsonParser.parseString(String(this, Charsets.UTF_8)).toJsonObject(internalLogger)
        } catch (e: JsonParseException) {
            internalLogger.log(
                InternalLogger.Level.ERROR,
                InternalLogger.Target.TELEMETRY,
                {
                    "SR BatchesToSegmentMapper: unable to deserialize EnrichedRecord"
                },
                e
            )
            null
        } catch (e: IllegalStateException) {
            internalLogger.log(
                InternalLogger.Level.ERROR,
                InternalLogger.Target.TELEMETRY,
                {
                    "SR BatchesToSegmentMapper: unable to deserialize EnrichedRecord"
                },
                e
            )
            null
        }
    }

    /**
     * Both the asset array and the full context must be present and the array non-empty, otherwise
     * the whole batch is discarded.
     */
    private fun JsonObject.toEnrichedRecordOrNull(): Pair<RumContext, JsonArray>? {
        val assets = parseAssets()
        val rumContext = parseRumContext()

        return if (assets != null && rumContext != null && !assets.isEmpty) {
            rumContext to assets
        } else {
            null
        }
    }

    /**
     * Reports true if any record's type field equals 10 or 2, which sets the segment's
     * hasFullSnapshot flag.
     */
    private fun JsonArray.containsFullSnapshot(): Boolean =
        asSequence().any {
            val type = it.asJsonObject.getAsJsonPrimitive(RECORD_TYPE_KEY)?.toLong(internalLogger)
            type == 10L || type == 2L
        }

    @Suppress("ComplexMethod", "ReturnCount")
    private fun mapToSegment(
        amContext: SessionContext,
        rumContext: RumContext,
        jsonArray: JsonArray
    ): Pair<MobileSegment, JsonObject>? {
        // Elements that are not objects or carry no timestamp are dropped. sortedWith is stable,
        // so records with equal timestamps keep their merged order.
        val records = jsonArray
            .asSequence()
            .mapNotNull { el -> el.toJsonObject(internalLogger) }
            .mapNotNull { it.parseTimestamp()?.let { timestamp -> it to timestamp } }
            .sortedWith(RecordTimestampComparator())
            .map { it.first }
            .fold(JsonArray()) { acc, record -> acc.also { it.add(record) } }

        // A group whose records all lacked timestamps produces no segment.
        if (records.isEmpty()) {
            return null
        }

        // Because the array is sorted ascending, first and last give the range; timestamps 300,
        // 100, 200 give start 100 and end 300.
        val startTimeStamp = records.firstOrNull()?.toJsonObject(internalLogger)?.parseTimestamp() ?: return null
        val endTimeStamp = records.lastOrNull()?.toJsonObject(internalLogger)?.parseTimestamp() ?: return null

        val hasFullSnapshot = records.containsFullSnapshot()
        // The View is given the viewId from the RumContext.
        val segment = MobileSegment(
            MobileSegment.Session(rumContext.sessionId),
            MobileSegment.View(rumContext.viewId),
            MobileSegment.User(rumContext.userId),
            startTimeStamp,
            endTimeStamp,
            records.size(),
            null,
            hasFullSnapshot,
            MobileSegment.Source.toSource(amContext.source, internalLogger),
            emptyList()
        )

        // The records are attached only to the JSON copy, not to the MobileSegment object; if
        // serialization yields no object, the segment is skipped.
        return segment.toJson()
            .toJsonObject(internalLogger)
            ?.apply {
                add("records", records)
            }
            ?.let { segment to it }
    }

    private fun JsonObject.parseAssets(): JsonArray? = this["asset"]?.toJsonArray(internalLogger)

    private fun JsonObject.parseRumContext(): RumContext? {
        // All nine keys are required; if any one is absent, the error is logged and no context is
        // built.
        val sessionId = this["session_id"]?.asString
        val traceabilityId = this["traceability_id"]?.asString
        val userId = this["user_id"]?.asString
        val siteId = this["site_id"]?.asString
        val platformId = this["platform_id"]?.asString
        val viewId = this["view_id"]?.asString
        val viewName = this["view_name"]?.asString
        val appName = this["app_name"]?.asString
        val furyContextName = this["fury_context_name"]?.asString

        if (sessionId != null &&
            traceabilityId != null &&
            userId != null &&
            siteId != null &&
            platformId != null &&
            viewId != null &&
            viewName != null &&
            appName != null &&
            furyContextName != null
        ) {
            return RumContext(
                sessionId,
                traceabilityId,
                userId,
                siteId,
                platformId,
                viewId,
                viewName,
                appName,
                furyContextName
            )
        }

        internalLogger.log(
            InternalLogger.Level.ERROR,
            InternalLogger.Target.TELEMETRY,
            { "SR BatchesToSegmentMapper: Enriched record was missing the context information" },
            null,
            true
        )
        return null
    }

    /**
     * Returns null when "timestamp" is missing, which excludes that record from sorting.
     */
    private fun JsonObject.parseTimestamp(): Long? = getAsJsonPrimitive("timestamp")?.toLong(internalLogger)

    companion object {
        private const val RECORD_TYPE_KEY = "type"
    }
}
