/*
 * Opens a landing screen for a deeplink. It uses the same DeeplinkHandler check as the plain
 * deeplink command, but with the check flag set to true. When the delegate answers true, success
 * is returned and a PackageIntent for the deeplink is started with ACTION_VIEW. The current
 * activity is then finished if the payload asks to replace it. A null answer forwards the
 * delegate's error, and false reports that no landing exists.
 */
package app.bridge.handlers;

import app.webview.ResultCallback2;
import app.webview.WebViewHost;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.intent2.PackageIntent;

import com.quanerex.android.mivitra.webkitcomponent.utils.ErrorUtils;

import java.util.Map;

public class LandingDeeplinkCommand implements BridgeHandler {

    @Override
    @SuppressWarnings("unchecked")
    public void handle(final WebViewHost bridge, final Object payload, final ResultCallback2 callback) {
        final Map map = payload instanceof Map ? (Map) payload : null;
        if (map != null) {
            map.put("checkOnlyInMeli", true);
        }

        // A new delegate is built for every call, so requests share no handler state.
        final BridgeHandler delegate = new DeeplinkHandler();
        delegate.handle(bridge, payload, (result, error) -> handleResult(callback, payload, bridge, result, error));
    }

    private static void handleResult(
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
            final Map map = (Map) payload;

            final String deeplink = map.get("deeplink")
                                       .toString();
            callback.onResult("Success", null);

            final Intent intent = new PackageIntent(bridge.getContext(), Uri.parse(deeplink));
            intent.setAction(Intent.ACTION_VIEW);
            // Only a Boolean true under "replace" finishes the screen; the string "true" or a
            // missing key keeps it open.
            final boolean finish = Boolean.TRUE.equals(map.get("replace"));
            bridge.getContext().startActivity(intent);

            if (finish) {
                ((Activity) bridge.getContext()).finish();
            }
            return;
        }

        callback.onResult(null, ErrorUtils.createError("The landing for 'deeplink' value does not exist."));
    }
}
