/*
 * Persists the local user and site ids after the startup-completed event, and registers login and
 * logout listeners that receive this instance at that same point. Writes go through the shared
 * LocalStorageServiceImp, so they are dropped if it has not been initialized.
 */
package com.quanerex.android.app_monitoring.setup.infra.configuration

import auth.LoginFinishListener
import auth.LogoutListener
import com.quanerex.android.app_monitoring.setup.features.attributes.AttributesValues
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.LocalStorageServiceImp
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import events.Notifier
import org.apache.commons.lang3.tuple.MutablePair
import startup.StartupCallback
import startup.StartupConfig

class UserConfiguration(private val attributes : AttributesValues, startupConfig: StartupConfig) {
    private val localStorage by lazy {
        LocalStorageServiceImp
    }

    /**
     * Created on the first getCallbackPair call with a no-op action and a false flag; every later
     * call returns that same mutable pair.
     */
    private val callbackPair = lazy {
        MutablePair<() -> Unit, Boolean>().apply {
            left = { }
            right = false
        }
    }

    init {
        DataDispatcher.subscribe("startup-application-completed", StartupCallback {
            Notifier.subscribe("login_finish", LoginFinishListener(this))
            Notifier.subscribe("auth_logout", LogoutListener(this))
            val localUserId=localStorage.getString("localUserId", null)
            // An id still equal to "unknown" is never written, and a non-blank stored id also
            // skips the write, so the ids are stored once.
            if (attributes.getLocalUserId() != "unknown") {
                if (localUserId == null || localUserId.isBlank()){
                    persistIdentifiers()
                }
            }
        })
    }

    fun getCallbackPair(): MutablePair<() -> Unit, Boolean> = callbackPair.value

    fun persistIdentifiers() {
        localStorage.put(attributes.getLocalUserId(), "localUserId")
        localStorage.put(attributes.getLocalSiteId(), "localSiteId")
    }

}
