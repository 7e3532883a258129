/*
 * Accepts a navigation type of none, arrow, menu or cross, replies Success and then passes the
 * type to bridge.setBrowserUrl. Other values, a null host or non-map parameters get a validation
 * error.
 */
package app.bridge.handlers;

import app.webview.ResultCallback2;
import app.webview.WebViewHost;

import java.util.HashMap;
import java.util.Map;

public class NavigationTypeHandler implements BridgeHandler {

    private boolean isValidType(WebViewHost bridge, Object parameters) {
        if (!(parameters instanceof Map)) {
            return false;
        } else {
            Object type = ((Map) parameters).get("type");
            return bridge != null &&
                type instanceof String &&
                isKnownType((String) type);
        }
    }

    @Override
    public void handle(WebViewHost bridge, Object parameters, ResultCallback2 callback) {
        if (!isValidType(bridge, parameters)) {
            Map map = new HashMap();
            map.put("cause", "validation_error");
            map.put("info", "The 'type' value must be 'none' or 'cross' or 'arrow' or 'menu'.");
            callback.onResult(null, map);
            return;
        }

        String type = (String) ((Map) parameters).get("type");

        callback.onResult("Success", null);
        bridge.setBrowserUrl(type);
    }

    public final boolean isKnownType(String value) {
        // Calling equals on the constant means a null value returns false instead of throwing.
        return "none".equals(value) ||
            "arrow".equals(value) ||
            "menu".equals(value) ||
            "cross".equals(value);
    }
}
