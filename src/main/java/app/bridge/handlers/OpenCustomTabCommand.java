/*
 * Opens an http or https address from the payload in a browser custom tab. The payload is
 * validated first; on failure the caller gets a map with cause "validation_error" and an info
 * message. Otherwise a CustomTabsIntent is built with a toolbar color from the host and an
 * optional title. It is launched in the host's context, and then success is reported.
 */
package app.bridge.handlers;

import app.webview.ResultCallback2;
import app.webview.Sized;
import app.webview.WebViewHost;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import androidx.browser.customtabs.CustomTabsIntent;

public class OpenCustomTabCommand implements BridgeHandler {

    @Override
    public void handle(final WebViewHost webView, final Object payload, final ResultCallback2 callback) {
        if (!isValidUrl(payload)) {
            final Map map = new HashMap();
            map.put("cause", "validation_error");
            map.put("info", "The 'url' value is not supported.");
            callback.onResult(null, map);
            return;
        }

        final String url = (String) ((Map) payload).get("url");

        final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        // The color is whatever the host's resolveRequestCode returns for the size of the shared
        // Sized holder instance.
        builder.setToolbarColor(webView.resolveRequestCode(Sized.Holder.getInstance()
                                                         .size()));
        // Only a Boolean true under "show_title" turns the title on; any other value leaves the
        // builder's default.
        if (Boolean.TRUE.equals(((Map) payload).get("show_title"))) {
            builder.setShowTitle(true);
        }

        builder.build()
               .launchUrl(webView.getContext(), Uri.parse(url));

        callback.onResult("Success", null);
    }

    private boolean isValidUrl(final Object payload) {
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
