/*
 * UTF-8 JSON helpers built on the default Parsers instance.
 */
package com.quanerex.android.authentication;

import com.quanerex.android.commons.serialization.Parsers;

import java.io.IOException;
import java.nio.charset.Charset;

public abstract class JsonUtils {
    public static byte[] toJsonBytes(Object object) {
        String json = Parsers.getDefault().toJson(object);
        return json.getBytes(Charset.forName("UTF-8"));
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String jsonString, Class<T> clazz) throws IOException {
        if (jsonString != null)
            return (T) Parsers.getDefault().fromJson(jsonString, clazz);

        throw new IOException();
    }

    /**
     * Only encodes the text as UTF-8 bytes; unlike toJsonBytes, it does no serialization.
     */
    public static byte[] toUtf8Bytes(String text) {
        return text.getBytes(Charset.forName("UTF-8"));
    }
}
