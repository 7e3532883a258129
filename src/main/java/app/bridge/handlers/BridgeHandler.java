/*
 * Single-method contract that answers one bridge request through its callback.
 */
package app.bridge.handlers;

import app.webview.ResultCallback2;
import app.webview.WebViewHost;

public interface BridgeHandler {

    void handle(WebViewHost bridge, Object params, ResultCallback2 callback);
}
