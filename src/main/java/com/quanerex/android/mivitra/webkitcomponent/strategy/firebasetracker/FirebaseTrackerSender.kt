/*
 * Copies selected string values from a map into a Bundle and logs them to Firebase Analytics under
 * a name taken from the same map. Set type first, then call setData, then call send. Type "event"
 * copies item_name, content_type and item_id, and type "view" copies screen_name. setData and send
 * share one lazily created Bundle for the instance's lifetime.
 */
package com.quanerex.android.mivitra.webkitcomponent.strategy.firebasetracker

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseTrackerSender(context: Context) {

    private val firebaseAnalytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(context.applicationContext)
    }

    private val bundle: Bundle by lazy { Bundle() }

    // Incoming data keys mapped to the bundle keys sent to Firebase
    private val eventKeys = mapOf(
        "item_name" to "item_name",
        "content_type" to "content_type",
        "item_id" to "item_id"
    )

    private val viewKeys = mapOf(
            "screen_name" to "screen_name"
    )

    /**
     * Must be "event" or "view" before setData or send; reading it unassigned throws because it is
     * lateinit.
     */
    lateinit var type: String

    /**
     * When this is null, send logs nothing and does not throw.
     */
    var eventName: String? = null

    fun send() {
        when (type) {
            "event" -> {
                eventName?.let { name -> firebaseAnalytics.logEvent(name, bundle) }
            }
            "view" -> {
                eventName?.let { name -> firebaseAnalytics.logEvent(name, bundle) }
            }
            else -> throw IllegalArgumentException("Invalid type: $type")
        }
    }

    fun setData(dataMap: Map<String, String>) {
        // Overwritten on every call, so a map without "event_name" clears a name set earlier.
        eventName = dataMap["event_name"]
        when (type) {
            "event" -> {
                // For example, type "event" with {item_id=7, screen_name=Home} puts only item_id=7
                // into the bundle.
                for ((originKey, destinationKey) in eventKeys) {
                    if (dataMap.containsKey(originKey)) {
                        dataMap[originKey]?.let { value -> bundle.putString(destinationKey, value) }
                    }
                }
            }
            "view" -> {
                for ((originKey, destinationKey) in viewKeys) {
                    if (dataMap.containsKey(originKey)) {
                        dataMap[originKey]?.let { value -> bundle.putString(destinationKey, value) }
                    }
                }
            }
            else -> throw IllegalArgumentException("Set the Type before set data")
        }
    }
}
