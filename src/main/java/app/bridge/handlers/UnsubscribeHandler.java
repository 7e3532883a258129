/*
 * Validates topic and event_method, removes that pair from the host's tracker and replies Success.
 * Otherwise it replies with a validation_error map that includes the info stored by validate.
 */
package app.bridge.handlers;

import app.webview.ResultCallback2;
import app.webview.WebViewHost;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class UnsubscribeHandler implements BridgeHandler {

    /**
     * Shared across calls; each rejection overwrites info, and non-map parameters store a null
     * info.
     */
    public final Map errors = new HashMap<>();
    public String eventMethod;
    public String topic;

    private boolean validate(Object params) {
        if (!(params instanceof Map)) {
            errors.put("info", null);
            return false;
        } else {
            Map map = (Map) params;
            Object topic = map.get("topic");
            if (!(topic instanceof String) || TextUtils.isEmpty((String) topic)) {
                errors.put("info", "The 'topic' value must be an non empty string.");
                return false;
            }
            Object eventMethod = map.get("event_method");
            if (!(eventMethod instanceof String) || TextUtils.isEmpty((String) eventMethod)) {
                errors.put("info", "The 'event_method' value must be a non empty string.");
                return false;
            } else {
                // topic and eventMethod are assigned only once both checks pass, and handle
                // unsubscribes only after a successful validate, so a rejected request never
                // reaches the tracker.
                this.topic = String.valueOf(map.get("topic"));
                this.eventMethod = String.valueOf(map.get("event_method"));
                return true;
            }
        }
    }

    @Override
    public void handle(WebViewHost bridge, Object params, ResultCallback2 callback) {
        if (validate(params)) {
            bridge.getTracker().unsubscribe(topic, eventMethod);
            callback.onResult("Success", null);
        } else {
            Map map = new HashMap();
            map.put("cause", "validation_error");
            map.putAll(errors);
            callback.onResult(null, map);
        }
    }
}
