/*
 * Answers every request with a fixed deprecation error string and does nothing else, whatever
 * parameters are sent.
 */
package app.bridge.handlers;

import app.webview.ResultCallback2;
import app.webview.WebViewHost;

// LEGACY
public class DeprecatedAnalyticsHandler implements BridgeHandler {

    @Override
    public void handle(WebViewHost bridge, Object params, ResultCallback2 callback) {
        callback.onResult(null, "MLAnalytics is deprecated and should no longer be used.");
    }
}
