/*
 * Native page action for wk:network:state-unsubscribe. It finds the network monitor held by the
 * WebKit context and asks it to refresh the current connection status. execute hands the request
 * straight to unsubscribe, which builds the JsResult for the page.
 */
package com.quanerex.android.mivitra.pagenativeactions.actions.network;

import app.webkit.solmevio.PageAction;
import app.webkit.solmevio.WebKitSolmeVio;

import com.quanerex.android.mivitra.core.action.ActionContext;
import com.quanerex.android.mivitra.core.action.NativeActionRequest;
import com.quanerex.android.mivitra.core.js.message.JsResult;
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings;
import com.quanerex.android.mivitra.utils.network.monitor.NetworkMonitor;

import kotlin.coroutines.Continuation;

/**
 * Unsubscribe and refresh current status of connection
 *
 * Action type: wk:network:state-unsubscribe
 */
public final class NetworkUnsubscribeAction implements PageAction {

    public static final int $stable = 0;
    public final String actionType = "wk:network:state-unsubscribe";
    /**
     * Scope created once per action instance; getActionScope returns this same object.
     */
    public final ActionContext actionName = ActionContext.Companion.create();

    @Override
    public String getAction() {
        return actionType;
    }

    @Override
    public ActionContext getActionScope() {
        return actionName;
    }

    @Override
    public Object execute(NativeActionRequest actionRequest, WebKitSolmeVio webKitActionContext, Continuation<? super JsResult> continuation) {
        return unsubscribe(actionRequest, webKitActionContext, continuation);
    }

    /**
     * Returns its JsResult directly instead of suspending, so the continuation goes unused.
     */
    public Object unsubscribe(NativeActionRequest actionRequest, WebKitSolmeVio webKitSolmeVio, Continuation continuation) {
        NetworkMonitor networkMonitor = webKitSolmeVio.getNetworkMonitor();

        // With no monitor, the page gets an error carrying the network monitor action message, and
        // nothing is refreshed.
        if (networkMonitor == null) {
            return JsResult.Companion.error(ZendaRaStrings.INSTANCE.getNetworkMonitorApiTag());
        }

        networkMonitor.refresh();

        return JsResult.Companion.success();
    }

}
