/*
 * Assembles one analytics track through chained setters and hands it off once. Every setter writes
 * into the private Track and returns the same builder. putValue converts strings and org.json
 * values before storing them as event data, and the deeplink methods turn query parameters into
 * UTM fields. send adds mode, background and deferred-time fields, fills in a view context if none
 * was given, and passes the track to Melidata.instance. A builder is single-use: after send,
 * whether the track went out or was dropped, any further send only logs an error.
 */
package com.quanerex.android.melidata

import android.net.Uri
import android.util.Log
import com.google.gson.JsonParser
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.melidata.experiments.Experiment
import com.quanerex.android.melidata.experiments.Variant
import com.quanerex.android.melidata.utils.ValueUtils
import com.quanerex.android.melidata.utils.constants.UtmKey
import java.io.Serializable
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import app.utm.UtmParams
import app.utm.fromMap
import viewcontext.ViewContextContract

@Model
open class TrackBuilder : Serializable {
    /**
     * The single Track that every setter writes to; the internal constructor lets a caller supply
     * it.
     */
    private var track: Track

    var trackMode: TrackMode = TrackMode.NORMAL
        private set

    /**
     * Set at construction; send subtracts it from the current time to get deferred_time.
     */
    private var creationTime: Long = 0
    /**
     * Set by send even when the track is dropped, which makes canBeSent, send and toString treat
     * the builder as spent.
     */
    private var isTrackSent = false
    /**
     * Set by setViewContext; if it is still false at send time, send fills in the current view
     * context from ViewContextContract.
     */
    private var isViewContextSet = false

    @JvmOverloads
    constructor(type: TrackType, path: String? = null) {
        track = Track(type)
        trackMode = TrackMode.NORMAL
        creationTime = System.currentTimeMillis()
        if (path != null) {
            setPath(path)
        }
    }

    /**
     * Uses the given track as it is, so the type argument is not applied; a non-null path still
     * overwrites the track's path.
     */
    internal constructor(type: TrackType?, path: String?, optionalTrack: Track) {
        track = optionalTrack
        trackMode = TrackMode.NORMAL
        creationTime = System.currentTimeMillis()
        if (path != null) {
            setPath(path)
        }
    }

    /**
     * Passes generatesSession on to the Track constructor and otherwise matches the primary
     * constructor.
     */
    constructor(type: TrackType, path: String?, generatesSession: Boolean) {
        track = Track(type, generatesSession)
        trackMode = TrackMode.NORMAL
        creationTime = System.currentTimeMillis()
        if (path != null) {
            setPath(path)
        }
    }

    fun setViewContext(context: String): TrackBuilder {
        track.putApplication("view_context", context)
        isViewContextSet = true
        return this
    }

    fun changeMode(mode: TrackMode): TrackBuilder {
        trackMode = mode
        return this
    }

    fun setType(type: TrackType): TrackBuilder {
        track.setType(type)
        return this
    }

    fun setAppName(value: String?): TrackBuilder {
        if (value != null) {
            track.setAppName(value)
        }
        return this
    }

    /**
     * Strings go through ValueUtils.parseString. org.json arrays and objects are re-parsed from
     * their text into Gson JsonArray and JsonObject. Any other value, null included, is stored as
     * given.
     */
    fun putValue(key: String, value: Any?): TrackBuilder {
        if (value != null) {
            if (value.javaClass == String::class.java) {
                track.putEventData(key, ValueUtils.parseString(value.toString()))
            } else if (value is JSONArray) {
                val jsonArray = JsonParser.parseString(value.toString()).asJsonArray
                track.putEventData(key, jsonArray)
            } else if (value is JSONObject) {
                val jsonObject = JsonParser.parseString(value.toString()).asJsonObject
                track.putEventData(key, jsonObject)
            } else {
                track.putEventData(key, value)
            }
        } else {
            track.putEventData(key, value)
        }
        return this
    }

    fun withData(key: String, value: Any?): TrackBuilder = putValue(key, value)

    // Written from its callers (re-authentication and enrollment trackers): the same as withData.
    fun E(key: String, value: Any?): TrackBuilder = putValue(key, value)

    /**
     * A null map adds nothing; each entry goes through putValue, so the same conversions apply.
     */
    fun putEvents(values: Map<String, Any>?): TrackBuilder {
        if (values != null) {
            for ((key, value) in values) {
                putValue(key, value)
            }
        }

        return this
    }

    fun addDeeplink(deeplink: Uri?): TrackBuilder {
        deeplink?.run {
            addQueryParameters(
                deeplink
            )
            for (parameterName in queryParameterNames) {
                if (parameterName == "url") {
                    addQueryParameters(
                        getQueryParameter(
                            parameterName
                        )?.toUri()
                    )
                }
            }
        }
        return this
    }

    fun addQueryParameters(deeplink: Uri?): TrackBuilder {
        deeplink?.run {
            val utm = mutableMapOf<String, String>()
            // Every parameter name is kept, not only utm ones, and a parameter without a value is
            // stored as an empty string.
            queryParameterNames.forEach { utm[it] = getQueryParameter(it).orEmpty() }
            // A Uri without query parameters adds no UTM fields.
            if (utm.isNotEmpty()) {
                putUtm(
                    utm.fromMap()
                )
            }
        }
        return this
    }

    /**
     * Returns null instead of throwing when parsing fails, after passing the exception to
     * onFailure, which does nothing by default.
     */
    fun String.toUri(onFailure: (Exception) -> Unit = {}): Uri? = try {
        Uri.parse(this)
    } catch (e: Exception) {
        onFailure(e)
        null
    }

    fun setFragment(value: Any?): TrackBuilder {
        track.putPlatform("fragment", value)
        return this
    }

    fun setHttpUrl(value: String?): TrackBuilder {
        track.setHttpUrl(value)
        return this
    }

    fun setBusiness(value: String): TrackBuilder {
        // An empty business name is ignored, so any earlier value stays in place.
        if (value.isNotEmpty()) {
            track.putApplication("business", value)
        }
        return this
    }

    fun putMobile(key: String, value: Any?): TrackBuilder {
        track.putMobile(key, value)
        return this
    }

    fun putPlatform(key: String, value: Any?): TrackBuilder {
        track.putPlatform(key, value)
        return this
    }

    fun putSdkVersion(key: String, value: String?): TrackBuilder {
        track.putSdkVersion(key, value)
        return this
    }

    fun setPath(path: String?): TrackBuilder {
        track.path = path
        return this
    }

    /** The id of the flow's stored session, sent with the track's data. */
    fun setStorageId(value: String?): TrackBuilder = putValue("storage_id", value)

    fun setServerId(value: String?): TrackBuilder {
        // A null id leaves the current server id unchanged.
        if (value != null) {
            track.serverId = value
        }
        return this
    }

    fun setUtm(utm: Map<String, String?>?): TrackBuilder {
        track.setUtm(utm as Map<String, Any>?)
        return this
    }

    /**
     * Only non-null fields are passed on, so with source "g" and the rest null, setUtm gets a
     * one-entry map. The empty-string fallback never applies after the filter; it only makes the
     * value type non-null.
     */
    fun putUtm(utmParams: UtmParams): TrackBuilder {
        mapOf(
            UtmKey.UTM_SOURCE_KEY.instance to utmParams.source,
            UtmKey.UTM_MEDIUM_KEY.instance to utmParams.medium,
            UtmKey.UTM_CAMPAIGN_KEY.instance to utmParams.campaign,
            UtmKey.UTM_TERM_KEY.instance to utmParams.term,
            UtmKey.UTM_CONTENT_KEY.instance to utmParams.content
        ).filterValues { it != null }.mapValues {
            it.value ?: ""
        }.also {
            track.setUtm(it)
        }

        return this
    }

    fun putWebview(key: String, value: Any?): TrackBuilder {
        track.putWebview(key, value)
        return this
    }

    /**
     * Besides the variant id, stores the experiment's retrieve context in the mobile section under
     * retrieve_context.
     */
    fun addExperiment(experimentName: String, experiment: Experiment, refreshDate: Date?): TrackBuilder {
        track.putExperiment(experimentName, experiment.variant.id, refreshDate)
        track.putMobile(RETRIEVE_CONTEXT, experiment.contextRetrieve)
        return this
    }

    fun addExperimentVariant(
        experimentName: String,
        variant: Variant,
        lastDump: Date? = null
    ): TrackBuilder {
        track.putExperimentVariant(experimentName, variant, lastDump)
        return this
    }

    /**
     * Same as addExperimentVariantId without a date.
     */
    fun addExperimentValue(experimentName: String, variantId: String?): TrackBuilder {
        return addExperimentVariantId(experimentName, variantId)
    }

    fun addExperimentWithPath(path: String?, experimentName: String, variantId: String?): TrackBuilder {
        return addExperimentVariantId(experimentName, variantId, null)
    }

    fun addExperimentVariantId(experimentName: String, variantId: String?, lastDump: Date? = null): TrackBuilder {
        track.putExperiment(experimentName, variantId, lastDump)
        return this
    }

    // Written from its callers (a bare tag, or a tag with its value): kept with the event's data.
    @JvmOverloads
    fun addTag(tag: String, value: Any? = true): TrackBuilder = putValue(tag, value)

    fun addTechnologies(technologies: MutableList<String>): TrackBuilder {
        track.setTechnologies(technologies)
        return this
    }

    fun addTechnology(technology: String): TrackBuilder {
        track.addTechnology(technology)
        return this
    }

    /**
     * Works at most once per builder; a second call only logs through canBeSent and returns.
     */
    fun send() {
        if (!canBeSent()) {
            isTrackSent = true
            return
        }

        val path = track.path
        // Tracks without a path or on an unknown path are dropped
        if (path != null && !path.endsWith("/unknown")) {
            // For example, a builder created at 1000 ms and sent at 4500 ms gets a deferred_time
            // of 3500.
            if (trackMode == TrackMode.DEFERRED) {
                putMobile(KEY_DEFERRED_TIME, System.currentTimeMillis() - creationTime)
            }

            // In the background the mode is the RELOAD enum value itself, whatever trackMode is.
            // In the foreground it is the string form of trackMode, such as "deferred".
            if (Melidata.instance.isBackground) {
                putMobile(KEY_FROM_BACKGROUND, true)
                putMobile(KEY_MODE, TrackMode.RELOAD)
            } else {
                putMobile(KEY_FROM_BACKGROUND, false)
                putMobile(KEY_MODE, trackMode.toString())
            }

            // Fills in the container's current view context only when the caller gave none, so a
            // caller's value is never replaced.
            if (!isViewContextSet) {
                setViewContext(ViewContextContract.getContainer().viewContext.name)
            }
            Melidata.instance.track(track)
        }
        // Also reached for dropped tracks, so a dropped builder cannot be sent later with a
        // corrected path.
        isTrackSent = true
    }

    /**
     * Logs an error each time it is called on a sent builder, including calls from toString.
     */
    fun canBeSent(): Boolean {
        return if (isTrackSent) {
            Log.e(Melidata::class.java.simpleName, "Track already sent")
            false
        } else {
            true
        }
    }

    fun getPath(): String? {
        return track.path
    }

    fun getTrack(): Track {
        return track
    }

    fun isSent() = isTrackSent

    /**
     * The check uses root-locale upper case, so "melidata_checkout" becomes "MELIDATA_CHECKOUT"
     * and is ignored. A null name becomes empty, passes the check and sets the stream name to
     * null.
     */
    fun setStreamName(streamName: String?): TrackBuilder {
        val uppercasedStreamName: String = streamName?.uppercase(Locale.ROOT).orEmpty()
        // Stream names containing the blocked text are ignored
        if (!uppercasedStreamName.contains(STREAM_NAME_BLOCKED_TEXT)) {
            track.streamName = streamName
        }
        return this
    }

    /**
     * Changes the type and path before sending, so both changes stay on the track even when send
     * refuses because the builder was already sent.
     */
    fun sendWithSuffix(type: TrackType, pathSuffix: String) {
        setType(type)
        setPath(getPath() + pathSuffix)
        send()
    }

    /**
     * Sends the track as an event on its path plus /abort, so "/checkout" becomes
     * "/checkout/abort".
     */
    fun abort() {
        sendWithSuffix(TrackType.EVENT, "/abort")
    }

    fun back() {
        sendWithSuffix(TrackType.EVENT, "/back")
    }

    /**
     * Once the builder is sent, prints only the already-sent text instead of the track's contents,
     * and logs an error through canBeSent.
     */
    override fun toString(): String {
        return if (canBeSent()) "${track.type}: ${track.path}${track.eventDataMap}" else "Track already sent"
    }

    /**
     * Keys that send and addExperiment write into the track's mobile section.
     */
    companion object {
        private const val KEY_FROM_BACKGROUND = "from_background"
        private const val KEY_MODE = "mode"
        private const val KEY_DEFERRED_TIME = "deferred_time"
        private const val RETRIEVE_CONTEXT = "retrieve_context"

        private const val STREAM_NAME_BLOCKED_TEXT = "MELIDATA"
    }
}
