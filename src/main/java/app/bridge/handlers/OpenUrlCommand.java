/*
 * Opens an http or https address from the payload through an ACTION_VIEW intent, and the system
 * picks the app. An invalid payload and an address no installed app can open both produce the same
 * validation-error map from buildError. Success is reported only after startActivity returns.
 */
package app.bridge.handlers;

import app.webview.ResultCallback2;
import app.webview.WebViewHost;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class OpenUrlCommand implements BridgeHandler {

    @Override
    public void handle(final WebViewHost webView, final Object payload, final ResultCallback2 callback) {
        if (!isValidUrl(payload)) {
            callback.onResult(null, buildError());
            return;
        }

        final String url = ((Map) payload).get("url")
                                          .toString();

        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            webView.getContext()
                   .startActivity(intent);
            callback.onResult("Success", null);
        } catch (final ActivityNotFoundException ex) {
            callback.onResult(null, buildError());
        }
    }

    /**
     * A fresh map is built on each call, so a caller can change it without affecting later errors.
     */
    public final Map buildError() {
        final Map map = new HashMap();
        map.put("cause", "validation_error");
        map.put("info", "The 'url' value is not supported.");
        return map;
    }

    public final boolean isValidUrl(final Object payload) {

        if (!(payload instanceof Map)) {
            return false;
        } else {
            final Object url = ((Map) payload).get("url");
            return (url instanceof String) && (!TextUtils.isEmpty((String) url)) && ("http".equals(Uri.parse((String) url)
                                                                                                      .getScheme())
                                                                                  || "https"
                                                                                      .equals(Uri.parse((String) url)
                                                                                                 .getScheme()));
        }
    }
}
