package com.quanerex.android.mivitra.pagenativeactions.actions.tracking.firebase

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Component to encapsulate the process of sending firebase analytics events.
 */
class FirebaseTrackerSender(context: Context) {

    private var eventName: String? = null

    /**
     * Must be set to "view" or "event" before setData. Otherwise setData throws.
     */
    lateinit var type: String

    /**
     * The same bundle is reused across setData and putParam calls. Earlier params stay unless a
     * later call writes the same key.
     */
    private val bundle by lazy {
        Bundle()
    }

    val firebaseAnalytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(context.applicationContext)
    }

    private val eventParamMapping =
        mapOf("item_name" to "item_name",
            "content_type" to "content_type",
            "item_id" to "item_id")

    private val viewParamMapping =
        mapOf("screen_name" to "screen_name")

    /**
     * Sets the data needed to send the event.
     *
     * @param data - Object that contains the event data with the next format:
     *
     * {
     *     "event_name": "<event name>",
     *     "<param key>": "<param value>"
     * }
     *
     * @return this to keep the flow initialized by setData() for sending the log.
     */
    fun setData(data: Map<*, *>) = apply {

        // A missing or null "event_name" leaves eventName null, and sendEvent then throws. A value
        // that is not a String fails this cast.
        eventName = data["event_name"] as String?

        when (type) {
            "view" -> viewParamMapping.forEach { (key, value) ->
                if (data.containsKey(key)) {
                    putParam(value, data[key] as String?)
                }
            }
            "event" -> eventParamMapping.forEach { (key, value) ->
                if (data.containsKey(key)) {
                    putParam(value, data[key] as String?)
                }
            }
            else -> throw IllegalArgumentException("The 'type' argument need to be a String. Available options are 'view' or 'event'.")
        }
    }

    fun putParam(key: String, value: String?) = apply {
        // Null values are skipped, so they never clear a param that was already put.
        value ?: return@apply
        bundle.putString(key, value)
    }

    /**
     * Needs setData to have supplied an event name first.
     */
    fun sendEvent() {
        eventName
            ?.let { firebaseAnalytics.logEvent(it, bundle) }
            ?: run {
                throw IllegalArgumentException("Provide the 'event_name' property in the 'data' object.")
            }
    }

}
