/*
 * Supplies the site, local and user ids that are sent to the SDKs, computing each one again on
 * every read. The init block registers a callback that keeps the value it receives in memory and
 * also persists it under "localUId". The site id and the user id change their source according to
 * the login state.
 */
package com.quanerex.android.app_monitoring.setup.features.attributes

import android.content.Context
import app.build.AppBuildInfo
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.LocalStorageServiceImp
import com.quanerex.android.authentication.AuthenticationState
import ng.i_2
import rf.j_2
import ue.a_2

/**
 * Holds all attribute value that will be sent to the SDKs.
 */
internal class AttributesValues(
    context: Context,
    private val appBuildInfo: AppBuildInfo
){
    private val localStorageService = lazy { LocalStorageServiceImp.instance }

    init {
        val appSetIdInfoTask: i_2<a_2> = j_2(context).a()
        appSetIdInfoTask.h {
            appSetId = it.a

            localStorageService.value.put(it.a, "localUId")
        }
    }

    private var appSetId: String? = null

    val localSiteId: String?
        get() = run {
            // Login state is checked on every read, so the source can change between calls, and a
            // missing "localSiteId" key gives null when the user is logged out.
            if (AuthenticationState.isUserLoggedIn())
                a5.a_2.L()
            else
                localStorageService.value.getString("localSiteId", null)
        }

    /**
     * The in-memory value wins, and the persisted "localUId" is used while appSetId is still null,
     * for example on a fresh instance.
     */
    val localUId: String?
        get() = appSetId ?: localStorageService.value.getString("localUId", null)

    val localUserId: String?
        get() = run {
            if (AuthenticationState.isUserLoggedIn())
                a5.a_2.O()
            else
                localStorageService.value.getString("localUserId", null)
        }
}
