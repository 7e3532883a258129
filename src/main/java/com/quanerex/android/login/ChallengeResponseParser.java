/*
 * Turns a map of form values into the context extras and the answer of a challenge response. Keys
 * beginning with an underscore are reserved: "_context" and "_answer" carry URL-safe Base64 JSON,
 * and every other key becomes a plain answer property when no usable "_answer" exists. Decoding
 * and parsing failures are reported to CrashReporter instead of thrown.
 */
package com.quanerex.android.login;

import android.util.Base64;

import com.google.gson.JsonObject;
import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.commons.serialization.Parsers;
import com.quanerex.android.login.api.data.ChallengeResponseResource;

import app.brivilix.CrashReporter;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public abstract class ChallengeResponseParser extends ChallengeHelper {
    public static JsonObject mapToJson(Map<String, String> map) {
        JsonObject jsonObject = new JsonObject();
        for (String next : map.keySet()) {
            // Skips reserved keys, so {"code":"123","_context":"abc"} becomes {"code":"123"}.
            if (!next.startsWith("_")) {
                jsonObject.addProperty(next, map.get(next));
            }
        }
        return jsonObject;
    }

    public static String decodeBase64(String encoded) {
        String decoded = "";
        try {
            // 8 = Base64.URL_SAFE
            decoded = new String(Base64.decode(encoded, 8), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            CrashReporter.recordException(new TrackableException("Login: Could not decode Base64.URL_SAFE", e));
        }
        // Stays empty when the UTF-8 conversion fails; invalid Base64 makes Base64.decode throw,
        // which is not caught here and reaches parseResponse's catch.
        return decoded;
    }

    public static void parseResponse(ChallengeResponseResource.Response response, Map<String, String> map) {
        if (map.get("_context") != null) {
            try {
                String contextJson = decodeBase64(map.get("_context"));
                // On failure, extras are set to null rather than left as before.
                response.context.extras = (JsonObject) Parsers.getDefault().fromJson(contextJson, JsonObject.class);
            } catch (Exception e) {
                CrashReporter.recordException(new TrackableException("Login: Could not parse JsonObject", e));
                response.context.extras = null;
            }
        }
        JsonObject jsonObject = new JsonObject();
        if (map.get("_answer") == null) {
            jsonObject = mapToJson(map);
        } else {
            try {
                String answerJson = decodeBase64(map.get("_answer"));
                jsonObject = (JsonObject) Parsers.getDefault().fromJson(answerJson, JsonObject.class);
            } catch (Exception e) {
                CrashReporter.recordException(new TrackableException("Login: Could not parse JsonObject", e));
                jsonObject = mapToJson(map);
            }
        }
        // A null or empty result leaves any answer already on the response in place.
        if (jsonObject != null && !jsonObject.keySet().isEmpty()) {
            response.answer = jsonObject;
        }
    }
}
