/*
 * Registers a listener so the page receives a bridge event on each later network-state change. It
 * builds the same project and action context for the fine-location check and fails if the page API
 * has no monitor. Otherwise it creates a new listener around the page API and subscribes it,
 * passing along the permission result.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.network

import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import com.quanerex.android.mobile_permissions.permissions.Permission
import com.quanerex.android.mobile_permissions.permissions.enums.OptionType
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio

class SubscribeNetworkStatusAction : PageAction {
    override val action: String = actionName
    override val actionScope: ActionContext = ActionContext.create()

    override suspend fun execute(actionRequest: NativeActionRequest, zendaRaActionApi: WebKitSolmeVio): JsResult {
        val contextMap = mapOf(
            OptionType.PROJECT to PROJECT_NAME,
            OptionType.CONTEXT to this.action
        )

        // The permission is checked before the monitor is checked for presence, so the check runs
        // even when the action then fails. A null permissions API reads as not granted.
        val hasLocationPermission: Boolean = zendaRaActionApi.permissionsApi?.checkPermission(
            permission = Permission.AccessFineLocation,
            contextData = contextMap
        ) ?: false

        if (zendaRaActionApi.networkMonitor == null) {
            return JsResult.error(ZendaRaStrings.INSTANCE.networkMonitorApiTag)
        }

        // A fresh listener is built on each call, and it reaches the page through the page API's
        // bridge.
        val listener = NetworkStateChangeListener(zendaRaActionApi)

        // Any exception thrown by subscribe is reported with the same fixed already-registered
        // message, so the page cannot tell other failures apart from a duplicate subscription.
        return try {
            zendaRaActionApi.networkMonitor?.subscribe(
                listener,
                hasLocationPermission
            )

            // Success only means registration returned. The state itself arrives later as listener
            // events, not in this result.
            JsResult.success()
        } catch (e: Exception) {
            JsResult.error("Could not register the listener because there is one already registered.")
        }
    }

    companion object {
        const val actionName: String = "wk:network:state-subscribe"
        private const val PROJECT_NAME: String = "webkit-android"
    }
}
