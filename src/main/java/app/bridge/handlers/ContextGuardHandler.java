/*
 * Wraps another handler and forwards the request to it only when the host has a non-null context.
 */
package app.bridge.handlers;

import app.webview.ResultCallback2;
import app.webview.WebViewHost;

public class ContextGuardHandler implements BridgeHandler {

    public final BridgeHandler delegate;

    public ContextGuardHandler(BridgeHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public void handle(WebViewHost bridge, Object params, ResultCallback2 callback) {
        // When the context is null the callback is never invoked.
        if (bridge.getContext() != null) {
            delegate.handle(bridge, params, callback);
        }
    }
}
