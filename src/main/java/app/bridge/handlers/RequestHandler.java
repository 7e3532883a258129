/*
 * Copies method, params and path from the request object into a RequestActionData. It then hands
 * that data to an ImageShareDispatcher, which holds the callback and shares using the host's
 * context.
 */
package app.bridge.handlers;

import app.webkit.share.ImageShareDispatcher;
import app.webview.ResultCallback2;
import app.webview.WebViewHost;

import com.google.gson.internal.LinkedTreeMap;
import com.quanerex.android.mivitra.webkitcomponent.commands.RequestActionData;

import java.util.List;

public class RequestHandler implements BridgeHandler {

    @Override
    public void handle(WebViewHost bridge, Object params, ResultCallback2 callback) {
        // Parameters must be a Gson LinkedTreeMap holding another LinkedTreeMap under request; any
        // other shape makes the casts throw.
        LinkedTreeMap linkedTreeMap = (LinkedTreeMap) ((LinkedTreeMap) params).get("request");
        RequestActionData data = new RequestActionData().setMethod((String) linkedTreeMap.get("method"))
            .setParams((List) linkedTreeMap.get("params")).setPath((String) linkedTreeMap.get("path"));
        new ImageShareDispatcher(callback, data).share(bridge.getContext(), data);
    }
}
