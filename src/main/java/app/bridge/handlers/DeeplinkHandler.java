/*
 * Replies with whether the requested deeplink can be handled, using DeeplinkUtils.canHandleUri
 * with the host's context and an optional checkOnlyInMeli flag.
 */
package app.bridge.handlers;

import app.webview.ResultCallback2;
import app.webview.WebViewHost;

import com.quanerex.android.mivitra.webkitcomponent.utils.DeeplinkUtils;

import java.util.Map;

public class DeeplinkHandler implements BridgeHandler {

    @Override
    public void handle(WebViewHost bridge, Object args, ResultCallback2 callback) {

        if (!DeeplinkUtils.hasDeeplink(args)) {
            callback.onResult(null, DeeplinkUtils.createValidationError("The 'deeplink' value is not supported."));
            return;
        }

        boolean isCheckOnlyInMeli = false;
        Map map = (Map) args;
        // The flag defaults to false when the key is absent. When the key is present, its value is
        // cast straight to boolean, so it must arrive as a Boolean.
        if (map.containsKey("checkOnlyInMeli")) {
            isCheckOnlyInMeli = (boolean) map.get("checkOnlyInMeli");
        }
        String deeplink = String.valueOf(map.get("deeplink"));

        callback.onResult(DeeplinkUtils.canHandleUri(bridge.getContext(), deeplink, isCheckOnlyInMeli), null);
    }
}
