/*
 * Opens a deeplink for a bridge call once a DeeplinkHandler decides whether it is supported.
 * handle sets the payload map's check flag to false and passes the payload to the delegate. The
 * delegate's answer reaches handleResult: null forwards the delegate's error, true starts an
 * ACTION_VIEW intent for the payload's "deeplink", and false reports that the value is not
 * supported.
 */
package app.bridge.handlers;

import app.webview.ResultCallback2;
import app.webview.WebViewHost;

import android.content.Intent;
import android.net.Uri;

import com.quanerex.android.mivitra.webkitcomponent.utils.ErrorUtils;

import java.util.Map;

public class DeeplinkCommand implements BridgeHandler {

    public final DeeplinkHandler delegate = new DeeplinkHandler();

    @Override
    @SuppressWarnings("unchecked")
    public void handle(final WebViewHost bridge, Object payload, final ResultCallback2 callback) {
        // The flag is written into the caller's own map, so the delegate sees it; a payload that
        // is not a Map is passed on unchanged.
        final Map map = payload instanceof Map ? (Map) payload : null;
        if (map != null) {
            map.put("checkOnlyInMeli", false);
        }

        delegate.handle(bridge, payload, (result, error) -> handleResult(callback, payload, bridge, result, error));
    }

    public static void handleResult(
        final ResultCallback2 callback,
        final Object payload,
        final WebViewHost bridge,
        final Object result,
        final Object error) {
        if (result == null) {
            callback.onResult(null, error);
            return;
        }

        if ((boolean) result) {
            final String deeplink = String.valueOf(((Map) payload).get("deeplink"));

            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(deeplink));

            callback.onResult("Success", null);
            bridge.getContext().startActivity(intent);
            return;
        }

        callback.onResult(null, ErrorUtils.createError("The 'deeplink' value is not supported."));
    }
}
