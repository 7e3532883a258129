/*
 * Accepts a six-digit hex color string under color, replies Success and forwards the color to
 * bridge.postMessage; any other value gets a validation error.
 */
package app.bridge.handlers;

import app.webview.ResultCallback2;
import app.webview.WebViewHost;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ColorHandler implements BridgeHandler {

    public final boolean isValidColor(Object parameters) {
        if (!(parameters instanceof Map)) {
            return false;
        } else {
            Object color = ((Map) parameters).get("color");
            // The pattern needs exactly six hex digits and no leading #, so "1A2b3C" passes while
            // "#1A2B3C" or "FFF" fails. The instanceof check also rejects numbers that
            // String.valueOf would otherwise turn into digits.
            return color instanceof String &&
                Pattern.compile("^([A-Fa-f0-9]{6})$")
                    .matcher(String.valueOf(color))
                    .matches();
        }
    }

    @Override
    public void handle(WebViewHost bridge, Object parameters, ResultCallback2 callback) {
        if (!isValidColor(parameters)) {
            Map map = new HashMap();
            map.put("cause", "validation_error");
            map.put("info", "The 'color' value should be a string with the hexadecimal color with format RRGGBB.");
            callback.onResult(null, map);
            return;
        }

        String color = String.valueOf(((Map) parameters).get("color"));
        callback.onResult("Success", null);
        bridge.postMessage(color);
    }
}
