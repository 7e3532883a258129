/*
 * Accepts a screen given as a string of digits greater than zero, replies Success and passes it to
 * bridge.setTitle2.
 */
package app.bridge.handlers;

import app.webview.ResultCallback2;
import app.webview.WebViewHost;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ScreenHandler implements BridgeHandler {

    private boolean validate(Object args) {
        if (!(args instanceof Map)) {
            return false;
        }
        Object screen = ((Map) args).get("screen");
        // The checks run in order, so parsing happens only on a non-empty, all-digit string. "3"
        // passes, "0" fails the > 0 test, and "-3" or "3.0" fail isDigitsOnly. A digit string
        // beyond int range makes Integer.valueOf throw.
        return screen instanceof String &&
            !TextUtils.isEmpty((String) screen) &&
            TextUtils.isDigitsOnly((String) screen) &&
            Integer.valueOf((String) screen) > 0;
    }

    @Override
    public void handle(WebViewHost bridge, Object parameters, ResultCallback2 callback) {
        if (!validate(parameters)) {
            Map map = new HashMap();
            map.put("cause", "validation_error");
            map.put("info", "The 'screen' must be a natural number greater than 0.");
            callback.onResult(null, map);
            return;
        }
        String screen = String.valueOf(((Map) parameters).get("screen"));
        callback.onResult("Success", null);
        bridge.setTitle2(screen);
    }
}
