/*
 * Accepts a type of close, back or menu only when the host has an action bar, then replies Success
 * and passes the type to bridge.setBrowserTitle.
 */
package app.bridge.handlers;

import app.webview.ResultCallback2;
import app.webview.WebViewHost;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloseHandler implements BridgeHandler {

    public final boolean isValidType(WebViewHost bridge, Object parameters) {
        if (!(parameters instanceof Map)) {
            return false;
        } else {
            Object type = ((Map) parameters).get("type");
            List validTypes = Arrays.asList("close", "back", "menu");
            // A null host or a missing action bar component fails exactly as a bad type does, so
            // all three cases get the same validation error.
            return bridge != null &&
                bridge.getActionBarComponent() != null &&
                type instanceof String &&
                validTypes.contains(type);
        }
    }


    @Override
    public void handle(WebViewHost bridge, Object parameters, ResultCallback2 callback) {
        if (!isValidType(bridge, parameters)) {
            Map map = new HashMap();
            map.put("cause", "validation_error");
            map.put("info", "The 'type' value must be 'back' or 'close'.");
            callback.onResult(null, map);
            return;
        }
        String type = (String) ((Map) parameters).get("type");
        // The Success reply is sent before the host is updated.
        callback.onResult("Success", null);
        bridge.setBrowserTitle(type);
    }
}
