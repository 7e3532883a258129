/*
 * Ends the web flow with an optional result. With no result, the host is closed and the callback
 * gets two nulls, and a string result is rejected with a validation error. Any other result is
 * treated as a map whose info_key goes back to the calling activity as a RESULT_OK extra and is
 * echoed to the page.
 */
package app.bridge.handlers;

import app.webview.ResultCallback2;
import app.webview.WebViewHost;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class ResultHandler implements BridgeHandler {

    @Override
    public void handle(WebViewHost bridge, Object parameters, ResultCallback2 callback) {
        if (!hasResult(parameters)) {
            bridge.close();
            callback.onResult(null, null);
        } else if (hasStringResult(parameters)) {
            Map map = new HashMap();
            map.put("cause", "validation_error");
            map.put("info", "The 'result' value must be an object or null.");
            callback.onResult(null, map);
        } else {
            // Reaching this branch means result is non-null and not a string. It is cast to Map,
            // and its info_key is cast to String, which may be null.
            String infoKey = (String) ((Map) ((Map) parameters).get("result")).get("info_key");
            Map userResponse = new HashMap();
            bridge.setResult2(Activity.RESULT_OK, createResultIntent(infoKey));
            userResponse.put("info_key", infoKey);
            callback.onResult(userResponse, null);
        }
    }

    public final Intent createResultIntent(String infoKey) {
        Intent intent = new Intent();
        intent.putExtra("info_key", infoKey);
        return intent;
    }


    public final boolean hasStringResult(Object parameters) {
        if (!(parameters instanceof Map)) {
            return false;
        } else {
            Object result = ((Map) parameters).get("result");
            return result instanceof String;
        }
    }

    public final boolean hasResult(Object parameters) {
        if (!(parameters instanceof Map)) {
            return false;
        } else {
            return ((Map) parameters).get("result") != null;
        }
    }
}
