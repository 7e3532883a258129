package com.quanerex.android.mivitra.webkitcomponent.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the error a bridge call answers with. Written from the deeplink handlers that use it,
 * in the shape of the container's own validation errors (cause and info).
 */
public final class ErrorUtils {

    private ErrorUtils() {
    }

    public static Map<String, Object> createError(String info) {
        Map<String, Object> error = new HashMap<>();
        error.put("cause", "validation_error");
        error.put("info", info);
        return error;
    }
}
