/*
 * Publishes an event to the host's tracker, using a topic and an optional data object from the
 * payload. validate checks the payload and stores the topic and data in fields, which handle then
 * sends. On failure, handle returns cause "validation_error" merged with the message validate left
 * in errors. Success is answered before the event is sent.
 */
package app.bridge.handlers;

import app.webview.ResultCallback2;
import app.webview.WebViewHost;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class PublishCommand implements BridgeHandler {

    public final Map errors = new HashMap();
    public String topic;
    public Map data;

    @Override
    public void handle(final WebViewHost bridge, final Object payload, final ResultCallback2 callback) {
        if (!validate(payload)) {
            final Map map = new HashMap();
            map.put("cause", "validation_error");
            map.putAll(errors);
            callback.onResult(null, map);
            return;
        }

        callback.onResult("Success", null);
        bridge.getTracker()
              .sendEvent(topic, data);
    }

    public final boolean validate(final Object payload) {
        if (payload instanceof Map) {
            final Map map = (Map) payload;
            final Object topic = map.get("topic");

            // A missing, non-String or empty topic fails first, so data is not checked.
            if ((!(topic instanceof String)) || (TextUtils.isEmpty((String) topic))) {
                errors.put("info", "The 'topic' value must be an non empty string.");
                return false;
            }

            if (map.containsKey("data")) {
                // A "data" key that is present but holds null also fails, since null is not a Map;
                // an absent key leaves data as it was.
                if (!(map.get("data") instanceof Map)) {
                    errors.put("info", "The 'data' value must be an object or null.");
                    return false;
                }
                data = (Map) map.get("data");
            }

            this.topic = String.valueOf(map.get("topic"));
            return true;
        }

        errors.put("info", null);
        return false;
    }
}
