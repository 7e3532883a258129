/*
 * Builds one Firebase Analytics event from string parameters. Calls go in order: setEventType, any
 * putParam calls, withData, which takes the event name and copies the parameters allowed for that
 * type, then send, which logs the bundle. Values put earlier stay in the bundle, so one builder
 * serves one event.
 */
package app.firebase.tracking

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

@Suppress("TooManyFunctions")
internal class FirebaseEventBuilder(
    context: Context,
) {
    private val bundle by lazy { Bundle() }
    private val analytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(context.applicationContext) }
    private var eventName: String? = null

    @Suppress("PropertyName")
    private lateinit var type: String
    /**
     * Input keys copied for "event"; any other data key except event_name is dropped.
     */
    private val itemKeyMap =
        mapOf(
            "item_name" to FirebaseAnalytics.Param.ITEM_NAME,
            "content_type" to FirebaseAnalytics.Param.CONTENT_TYPE,
            "item_id" to FirebaseAnalytics.Param.ITEM_ID,
        )

    private val viewKeyMap =
        mapOf(
            "screen_name" to FirebaseAnalytics.Param.SCREEN_NAME,
        )

    fun putParam(
        key: String,
        value: String?,
    ) = this.apply {
        // Null values add nothing, so a key mapped to null is skipped.
        value?.let {
            bundle.putString(key, value)
        }
    }

    fun copyItemParams(data: Map<*, *>) {
        itemKeyMap.forEach { entry ->
            if (data.containsKey(entry.key)) {
                putParam(entry.value, data[entry.key] as String?)
            }
        }
    }

    fun copyViewParams(data: Map<*, *>) {
        viewKeyMap.forEach { entry ->
            if (data.containsKey(entry.key)) {
                putParam(entry.value, data[entry.key] as String?)
            }
        }
    }

    fun send() {
        // Without an event name this throws IllegalArgumentException, which the track actions
        // return as a JS error.
        eventName?.let {
            analytics.logEvent(it, bundle)
        } ?: throw IllegalArgumentException(
            "Provide the 'event_name' property in the 'data' object.",
        )
    }

    fun setEventType(type: String) =
        this.apply {
            this.type = type
        }

    fun withData(data: Map<*, *>) =
        this.apply {
            if (data == null) throw IllegalArgumentException("Malformed data: $data")
            // Used only as the logEvent name and never put in the bundle.
            eventName = data["event_name"] as String?
            when (type) {
                "view" -> copyViewParams(data)
                "event" -> copyItemParams(data)
                else ->
                    throw IllegalArgumentException(
                        "The 'type' argument need to be a String. Available options are 'view' or 'event'.",
                    )
            }
        }

    companion object
}
