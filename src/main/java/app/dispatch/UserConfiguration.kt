/*
 * Stores the user and site ids from [attributes] in local storage and passes them to callbacks
 * that ask for them. A callback gets the current value right away. If the id is null, the callback
 * is also queued, and it runs again when a login_success event arrives. registerListener must be
 * called for auth events to be handled; onApp saves or clears the stored ids depending on each
 * event bundle.
 */
package app.dispatch

import android.os.Bundle
import app.device2.DeviceInfo
import app.monitoring4.LocalStorage
import app.monitoring4.RemoteConfig
import app.monitoring5.DataUtils
import bundle.StartupTracker
import com.quanerex.android.data_dispatcher.core.DataDispatcher

class UserConfiguration(
    val attributes: DeviceInfo,
    private val onApplicationCompletedCallback: StartupTracker,
) {
    /**
     * Set to LocalStorage the first time it is used.
     */
    val sessionStore: RemoteConfig by lazy { createDefaultSessionStore() }
    private val pendingCallbacks: MutableList<() -> Unit> by lazy { createPendingCallbacks() }

    fun saveUserIds() {
        sessionStore.put("localUserId", attributes.getUserIdentifier())
        sessionStore.put("localSiteId", attributes.siteId)
    }

    fun clearUserIds() {
        sessionStore.remove("localUserId")
        sessionStore.remove("localSiteId")
    }

    /**
     * Always calls back at once, even with a null id; a null id also queues a later call that
     * reads the site id again.
     */
    fun requestSiteId(callback: (String) -> Unit) {
        val finalSiteId: String? = attributes.siteId
        callback(DataUtils.nullToUnknown(finalSiteId))
        if (finalSiteId == null) {
            pendingCallbacks.add { notifySiteId(callback) }
        }
    }

    fun requestUserId(callback: (String) -> Unit) {
        val finalUserId: String? = attributes.getUserIdentifier()
        callback(DataUtils.nullToUnknown(finalUserId))
        if (finalUserId == null) {
            pendingCallbacks.add { notifyUserId(callback) }
        }
    }

    /**
     * The subscription and the local id check wait on the callback given to the startup tracker.
     */
    fun registerListener() {
        onApplicationCompletedCallback.trackStartup { poll(this) }
    }

    /**
     * Example: if the identifier is u1 and the stored value is missing or blank, both ids are
     * saved; a stored non-blank value is left alone.
     */
    private fun syncLocalUserId() {
        val localUserId: String? = sessionStore.getString("localUserId", null)
        // Saves the ids when a user is known but none is stored locally yet.
        if (attributes.getUserIdentifier() != "unknown" && (localUserId == null || localUserId.isBlank())) {
            saveUserIds()
        }
    }

    private fun notifySiteId(callback: (String) -> Unit) {
        callback(DataUtils.nullToUnknown(attributes.siteId))
    }

    private fun notifyUserId(callback: (String) -> Unit) {
        callback(DataUtils.nullToUnknown(attributes.getUserIdentifier()))
    }

    companion object {
        @JvmStatic
        private fun createDefaultSessionStore(): RemoteConfig = LocalStorage

        @JvmStatic
        private fun createPendingCallbacks(): MutableList<() -> Unit> = ArrayList<() -> Unit>()

        @JvmStatic
        private fun poll(userConfiguration: UserConfiguration) {
            DataDispatcher.subscribe("auth_event_topic", SubscriberAdapter(userConfiguration))
            userConfiguration.syncLocalUserId()
        }

        @JvmStatic
        fun onApp(userConfiguration: UserConfiguration, bundle: Bundle) {
            // Saving comes first, then every queued callback runs and reads the ids fresh from
            // attributes.
            if ("login_success" == bundle.getString("event_type")) {
                userConfiguration.saveUserIds()
                for (pending in userConfiguration.pendingCallbacks) {
                    pending()
                }
            } else if (bundle.containsKey("login_post_logout_action") || bundle.containsKey(
                    "login_post_sso_event_action")) {
                // Happens when either action key is present, whatever its value.
                userConfiguration.clearUserIds()
            }
        }
    }
}
