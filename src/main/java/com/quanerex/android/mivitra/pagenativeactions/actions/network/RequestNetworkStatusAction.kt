/*
 * Answers a single page request for the current network state. It takes the monitor from the page
 * API, checks fine-location permission and asks the monitor for details with that outcome. It then
 * returns a result map with the same keys the subscription listener pushes on each change. A
 * missing permission or permissions API does not fail the action; only a missing monitor does.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.network

import com.quanerex.android.mivitra.core.action.ActionContext
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.js.message.JsResult
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings
import com.quanerex.android.mivitra.utils.network.monitor.NetworkMonitor
import com.quanerex.android.mobile_permissions.permissions.Permission
import com.quanerex.android.mobile_permissions.permissions.enums.OptionType
import java.util.Locale
import app.webkit.solmevio.PageAction
import app.webkit.solmevio.WebKitSolmeVio

/**
 * Allows retrieving connection information on demand.
 */
internal class RequestNetworkStatusAction : PageAction {
    override val action: String = actionName
    override val actionScope: ActionContext = ActionContext.create()

    override suspend fun execute(actionRequest: NativeActionRequest, zendaRaActionApi: WebKitSolmeVio): JsResult {
        // With no monitor the action fails at once, using the monitor tag string as the error
        // text, before any permission check runs.
        val networkMonitor: NetworkMonitor = zendaRaActionApi.networkMonitor
            ?: return JsResult.error(ZendaRaStrings.INSTANCE.networkMonitorApiTag)

        // This context, sent along with the permission check, identifies the project and this
        // action's name.
        val contextMap = mapOf(
            OptionType.PROJECT to PROJECT_NAME,
            OptionType.CONTEXT to this.action
        )

        // A missing permissions API counts as not granted, so details are still requested, only
        // without location access.
        val hasLocationPermission: Boolean = zendaRaActionApi.permissionsApi?.checkPermission(
            permission = Permission.AccessFineLocation,
            contextData = contextMap
        ) ?: false

        val networkStateDetails = networkMonitor.getDetails(hasLocationPermission)

        // The map reads the monitor's current values at this point. effectiveType stays null when
        // the monitor reports no network name.
        val resultMap = mapOf(
            "isConnected" to networkMonitor.isConnected(),
            "connectionType" to networkMonitor.connectionType.name.lowercase(Locale.ROOT),
            "effectiveType" to networkMonitor.getNetworkName()?.lowercase(),
            "isConnectionExpensive" to networkMonitor.metered,
            "isInternetReachable" to networkMonitor.vpn,
            "isConnectionSlow" to networkMonitor.roaming,
            "details" to networkStateDetails
        )

        return JsResult {
            setResultMap(resultMap)
        }
    }

    companion object {
        /**
         * Public so the name can be referenced outside the class; the action property returns this
         * same value.
         */
        const val actionName: String = "wk:network:state-get"
        private const val PROJECT_NAME: String = "webkit-android"
    }
}
