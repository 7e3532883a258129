/*
 * Builds one Firebase Analytics log call through a fluent chain: setType, then setData, then send.
 * All parameters collect in one lazily created Bundle, which is logged under the event_name taken
 * from the data. setType must run before setData and send, because both read the lateinit type;
 * calling them first throws. putParam can run at any point in the chain and writes to the same
 * bundle.
 */
package analytics2

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsEvent(context: Context) {

    private val bundleValue: Bundle by lazy {
        Bundle()
    }

    private val analyticsValue: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(context.applicationContext)
    }

    private var eventName: String? = null

    private lateinit var type: String

    /**
     * Keys copied from the data map for "event". Each source key maps to a Bundle key of the same
     * name, and keys missing from the data are skipped.
     */
    private val eventParamKeys = mapOf("item_name" to "item_name", "content_type" to "content_type", "item_id" to "item_id")
    private val screenParamKeys = mapOf("screen_name" to "screen_name")

    companion object

    fun putParam(key: String, value: String?): AnalyticsEvent {
        // A null value is dropped rather than stored, so an absent entry never reaches the bundle.
        value?.let { getBundle().putString(key, it) }
        return this
    }

    private fun addEventParams(data: Map<String, String>) {
        for ((key, paramKey) in eventParamKeys) {
            data.takeIf { it.containsKey(key) }?.let { putParam(paramKey, data[key]) }
        }
    }

    private fun addViewParams(data: Map<String, String>) {
        for ((key, paramKey) in screenParamKeys) {
            data.takeIf { it.containsKey(key) }?.let { putParam(paramKey, data[key]) }
        }
    }

    fun getBundle(): Bundle = bundleValue

    fun getAnalytics(): FirebaseAnalytics = analyticsValue

    /**
     * Both known types make the same logEvent call. Nothing is logged when the data had no
     * event_name, and any other type throws.
     */
    fun send() {
        when (type) {
            "view" -> eventName?.let { getAnalytics().logEvent(it, getBundle()) }
            "event" -> eventName?.let { getAnalytics().logEvent(it, getBundle()) }
            else -> throw IllegalArgumentException("Invalid type: $type")
        }
    }

    fun setType(newType: String): AnalyticsEvent {
        type = newType
        return this
    }

    /**
     * Copies only the keys allowed for the current type. For example, type "view" with
     * {event_name: "open", screen_name: "Home", item_id: "7"} stores only screen_name, and "open"
     * becomes the event name.
     */
    fun setData(data: Map<String, String>): AnalyticsEvent {
        if (data == null) {
            throw IllegalArgumentException("Malformed data: $data")
        }

        eventName = data["event_name"]

        when (type) {
            "view" -> addViewParams(data)
            "event" -> addEventParams(data)
            else -> throw IllegalArgumentException("Set the Type before set data")
        }

        return this
    }
}
