/*
 * Holds one reported error with its app, device and custom context, plus mutable bookkeeping
 * (duration, attempts, timestamp) that identity ignores. Equality, hashing and toString cover only
 * the eleven constructor values, so a trace retried with a new attempt count or time still matches
 * its earlier copy in sets and maps.
 */
package app.errortrace

import app.data.async.Trace as AsyncData
import app.errorhandler.data.AppData
import com.quanerex.android.errorhandler.v2.tracks.dto.DeviceData
import java.util.Calendar
import java.util.Date

class ErrorTrace(
    val team: String,
    val number: String,
    val errorId: String,
    val visualType: String,
    val screen: String,
    val detail: String,
    val appData: AppData,
    val deviceData: DeviceData,
    val customData: Map<String, String>,
    val inferredRequests: List<InferredRequestDto>,
    val statusCode: Int?
) : AsyncData {

    /**
     * These are left out of equals, hashCode and toString, and nothing in this class changes them
     * after construction.
     */
    var duration: Long = 0
    var attempts: Int = 0
    /**
     * Read from the clock when the object is built, so a trace rebuilt from a DTO gets a new time.
     */
    var timestamp: Date = Calendar.getInstance().time

    override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) {
            return true
        }
        if (!(other is ErrorTrace)) {
            return false
        }
        val other1: ErrorTrace = other
        // customData and inferredRequests compare by content, as Kotlin map and list equality
        // does, so two separately built but identical traces are equal.
        return (
            team == other1.team &&
                number == other1.number &&
                errorId == other1.errorId &&
                visualType == other1.visualType &&
                screen == other1.screen &&
                detail == other1.detail &&
                appData == other1.appData &&
                deviceData == other1.deviceData &&
                customData == other1.customData &&
                inferredRequests == other1.inferredRequests &&
                statusCode == other1.statusCode
            )
    }

    override fun hashCode(): Int {
        var result: Int = team.hashCode()
        result = result * 31 + number.hashCode()
        result = result * 31 + errorId.hashCode()
        result = result * 31 + visualType.hashCode()
        result = result * 31 + screen.hashCode()
        result = result * 31 + detail.hashCode()
        result = result * 31 + appData.hashCode()
        result = result * 31 + deviceData.hashCode()
        result = result * 31 + customData.hashCode()
        result = result * 31 + inferredRequests.hashCode()
        // A null statusCode adds 0, so null and a code of 0 hash alike, while equals still tells
        // them apart.
        result = result * 31 + (
            statusCode?.hashCode()
                ?: 0
            )
        return result
    }

    override fun toString(): String {
        return "ErrorTrace(team=$team, number=$number, errorId=$errorId, visualType=$visualType, screen=$screen, detail=$detail, appData=$appData, deviceData=$deviceData, customData=$customData, inferredRequests=$inferredRequests, statusCode=$statusCode)"
    }
}

/**
 * A request inferred to have led to the error, as the trace's DTO carries it (its fields by name).
 * Written from its callers (ErrorTrace, its mapper and ErrorTraceDto).
 */
typealias InferredRequestDto = Map<String, String>
