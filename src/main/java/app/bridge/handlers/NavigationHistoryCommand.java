/*
 * Returns the web view's navigation history map as the result, with a null error, ignoring the
 * payload.
 */
package app.bridge.handlers;

import app.webview.ResultCallback2;
import app.webview.WebViewHost;

public class NavigationHistoryCommand implements BridgeHandler {
    @Override
    public void handle(final WebViewHost webView, final Object payload, final ResultCallback2 callback) {
        callback.onResult(webView.getWebView().getNavigationHistory().getHistoryMap(), null);
    }
}
