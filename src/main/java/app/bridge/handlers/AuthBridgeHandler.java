/*
 * Validates a bridge request carrying a url and an optional authentication_mode, then passes the
 * mode to bridge.loadUrl and subscribes the callback to the url. handle calls validateArgs first,
 * which stores url and authenticationMode on the instance, and only then checks the stored mode
 * with isValidAuthMode. Every failure is reported by passing errorInfo as the callback's error
 * argument. errorInfo, url and authenticationMode live on the instance, so their values carry over
 * from one call to the next.
 */
package app.bridge.handlers;

import app.brivilix.CrashReporter;
import app.webview.ResultCallback2;
import app.webview.WebViewHost;

import android.text.TextUtils;

import com.quanerex.android.commons.brivilix.TrackableException;

import java.util.HashMap;
import java.util.Map;

public class AuthBridgeHandler implements BridgeHandler {

    /**
     * The same map is used for every failure; each rejection overwrites its cause and info entries
     * instead of creating a new map.
     */
    public final Map errorInfo = new HashMap<>();
    public String authenticationMode = "optional";
    public String url;

    @Override
    public void handle(WebViewHost bridge, Object params, ResultCallback2 callback) {
        if (!validateArgs(params)) {
            callback.onResult(null, errorInfo);
            return;
        }
        if (!isValidAuthMode(authenticationMode)) {
            errorInfo.put("cause", "validation_error");
            errorInfo.put("info", "The 'authentication_mode' must be or 'none' or 'optional' or 'required'.");
            callback.onResult(null, errorInfo);
            // Restores the default, so a later call that omits authentication_mode is checked
            // against "optional" rather than the rejected value.
            authenticationMode = "optional";
            return;
        }
        bridge.loadUrl(authenticationMode);
        bridge.subscribe(url, callback);
    }

    public final boolean validateArgs(Object params) {
        if (!(params instanceof Map)) {
            errorInfo.put("cause", "validation_error");
            errorInfo.put("info", "Expected an object like {\"url\": \"https://miurl\", \"authentication_mode\": \"none|optional|required\"");
            return false;
        }
        Map map = (Map) params;
        // String.valueOf turns a missing url into the text "null", which fails isHttpUrl and is
        // rejected below.
        url = String.valueOf(map.get("url"));
        if (TextUtils.isEmpty(url) || !isHttpUrl(url)) {
            errorInfo.put("cause", "validation_error");
            errorInfo.put("info", "The 'url' value is not supported.");
            CrashReporter.recordException(new TrackableException("The 'url' value is not supported."));
            return false;
        }
        if (map.containsKey("authentication_mode")) {
            authenticationMode = String.valueOf(map.get("authentication_mode"));
        }
        return true;
    }

    public final boolean isValidAuthMode(String mode) {
        if (TextUtils.isEmpty(mode)) {
            return false;
        } else {
            return mode.equals("none") || mode.equals("required") || mode.equals("optional");
        }
    }

    public final boolean isHttpUrl(String url) {
        return url.startsWith("http");
    }
}
