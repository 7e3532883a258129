/*
 * Builds a JSON object with device, os and app strings from DeviceInfoUtils and replies with its
 * text form. If building the JSON throws, it records the exception with CrashReporter and replies
 * with an error map.
 */
package app.bridge.handlers;

import app.brivilix.CrashReporter;
import app.webview.ResultCallback2;
import app.webview.WebViewHost;

import android.text.TextUtils;

import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.mivitra.webkitcomponent.utils.DeviceInfoUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoHandler implements BridgeHandler {

    @Override
    public void handle(WebViewHost bridge, Object params, ResultCallback2 callback) {

        JSONObject deviceInfo = new JSONObject();
        try {
            // Each value falls back to an empty string when DeviceInfoUtils returns null or empty,
            // so on success all three keys are present in the reply.
            deviceInfo.put("device", TextUtils.isEmpty(DeviceInfoUtils.getDevice()) ? "" : DeviceInfoUtils.getDevice());
            deviceInfo.put("os", TextUtils.isEmpty(DeviceInfoUtils.getOs()) ? "" : DeviceInfoUtils.getOs());
            deviceInfo.put("app", !TextUtils.isEmpty(DeviceInfoUtils.getApp(bridge.getContext())) ? DeviceInfoUtils.getApp(bridge.getContext()) : "");
            callback.onResult(deviceInfo.toString(), null);
        } catch (JSONException e) {
            CrashReporter.recordException(new TrackableException("Error parsing JSON", e));
            Map map = new HashMap();
            map.put("Error", "Error parsing JSON");
            callback.onResult(null, map);
        }
    }
}
