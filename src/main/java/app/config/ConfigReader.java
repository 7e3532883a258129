package app.config;

import android.content.Context;

import com.quanerex.android.commons.serialization.Parsers;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Reads a named JSON configuration that the app ships as a raw resource (res/raw/NAME.json),
 * parsed into the given type with the default parser.
 */
public final class ConfigReader {

    private ConfigReader() {
    }

    public static Object read(String name, Type type, Context context) throws IOException {
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (id == 0) {
            throw new FileNotFoundException("No configuration named " + name);
        }
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(id), StandardCharsets.UTF_8)) {
            return Parsers.getDefault().fromJson(reader, type);
        }
    }
}
