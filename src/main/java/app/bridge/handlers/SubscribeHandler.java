/*
 * Validates a topic and event_method pair, registers it with the host's tracker and replies
 * Success. Otherwise it replies with a validation_error map merged with the info message that
 * validate stored in errors.
 */
package app.bridge.handlers;

import app.webview.ResultCallback2;
import app.webview.WebViewHost;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SubscribeHandler implements BridgeHandler {

    /**
     * Kept across calls; each failed validation overwrites info, and a non-map request stores a
     * null info.
     */
    public final Map errors = new HashMap<>();
    public String eventMethod;
    public String topic;

    private boolean validate(Object args) {
        if (!(args instanceof Map)) {
            errors.put("info", null);
            return false;
        }
        Map map = (Map) args;
        Object topic = map.get("topic");
        if (!(topic instanceof String) || TextUtils.isEmpty((String) topic)) {
            errors.put("info", "The 'topic' value must be an non empty string.");
            return false;
        }
        Object eventMethod = map.get("event_method");
        if (!(eventMethod instanceof String) || TextUtils.isEmpty((String) eventMethod)) {
            errors.put("info", "The 'event_method' value must be a non empty string.");
            return false;
        }
        // The fields are set only after both checks pass, so the subscribe call in handle sees
        // this request's values.
        this.topic = String.valueOf(map.get("topic"));
        this.eventMethod = String.valueOf(map.get("event_method"));
        return true;
    }

    @Override
    public void handle(WebViewHost bridge, Object args, ResultCallback2 callback) {
        if (validate(args)) {
            bridge.getTracker().subscribe(topic, eventMethod);
            callback.onResult("Success", null);
        } else {
            Map errorMap = new HashMap();
            errorMap.put("cause", "validation_error");
            errorMap.putAll(errors);

            callback.onResult(null, errorMap);
        }
    }
}
