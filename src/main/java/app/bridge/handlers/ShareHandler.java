/*
 * Opens the system share chooser for a plain-text message, using title as the chooser's title and
 * data as the shared text. handle stores the host for shareText and rejects a request missing
 * either key with an error string. On success the callback is not called.
 */
package app.bridge.handlers;

import app.webview.ResultCallback2;
import app.webview.WebViewHost;

import android.content.Intent;

import java.util.Map;

public class ShareHandler implements BridgeHandler {

    public WebViewHost bridge;

    @Override
    public void handle(WebViewHost bridge, Object params, ResultCallback2 callback) {

        String title, data;

        this.bridge = bridge;
        title = getString(params, "title");
        if (!hasTitle(title)) {
            callback.onResult(null, "Title cannot be null");
            return;
        }

        data = getString(params, "data");
        if (!hasData(data)) {
            callback.onResult(null, "Data cannot be null");
            return;
        }

        shareText(getString(params, "data"), getString(params, "title"));
    }

    public final String getString(Object param, String key) {
        final Map<String, ?> map = (Map<String, ?>) param;
        // A missing or null value returns null, which the checks reject. Any other value, number
        // or string, is turned into its text form.
        return map.get(key) == null ? null : String.valueOf(map.get(key));
    }

    public boolean hasData(String data) {
        return data != null;
    }

    public boolean hasTitle(String title) {
        return title != null;
    }

    public void shareText(String data, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, data);
        bridge.startActivity2(Intent.createChooser(intent, title));
    }
}
