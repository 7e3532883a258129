/*
 * Turns a bridge request into an image share action. The payload's "request" map supplies the
 * method, params and path for a RequestActionData. That data is wrapped with the callback in an
 * ImageShareHandler and passed to the host's trackEvent, together with the runtime permissions to
 * request.
 */
package app.bridge.handlers;

import app.webkit.share.ImageShareHandler;
import app.webview.ResultCallback2;
import app.webview.WebViewHost;

import android.os.Build;

import com.google.gson.internal.LinkedTreeMap;
import com.quanerex.android.mivitra.utils.DeviceInfo;
import com.quanerex.android.mivitra.webkitcomponent.commands.RequestActionData;

import java.util.List;

public class RequestCommand implements BridgeHandler {

    @Override
    public void handle(final WebViewHost webView, final Object payload, final ResultCallback2 callback) {
        // The payload is cast to a Gson LinkedTreeMap holding a nested "request" map; this method
        // never calls the callback itself and leaves that to ImageShareHandler.
        final LinkedTreeMap<String, Object> values = (LinkedTreeMap<String, Object>) ((LinkedTreeMap<String, Object>) payload).get("request");
        final RequestActionData requestActionData = new RequestActionData()
            .setMethod((String) values.get("method"))
            .setParams((List<Object>) values.get("params"))
            .setPath((String) values.get("path"));
        final ImageShareHandler eventHandler = new ImageShareHandler(requestActionData, callback);
        // Storage permission is only needed below Android Q
        final String[] permissions = DeviceInfo.INSTANCE.getSdkIntCompat() >= Build.VERSION_CODES.Q
            ? new String[0]
            : new String[]{ "android.permission.WRITE_EXTERNAL_STORAGE" };

        webView.trackEvent(eventHandler, permissions);
    }
}
