/*
 * Replies Success and passes the request's title to bridge.evaluateJs. A missing title is sent as
 * the text "null".
 */
package app.bridge.handlers;

import app.webview.ResultCallback2;
import app.webview.WebViewHost;

import java.util.Map;

public class SetTitleHandler implements BridgeHandler {

    @Override
    public void handle(WebViewHost bridge, Object params, ResultCallback2 callback) {
        String title = String.valueOf(((Map) params).get("title"));
        callback.onResult("Success", null);
        bridge.evaluateJs(title);
    }
}
