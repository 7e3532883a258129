package app.config;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * Reads a bundled JSON configuration, the raw resource of the given name, as the given type.
 */
public abstract class ConfigReader {
    public static Object read(String name, Type type, Context context) throws IOException {
        int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        if (id == 0) {
            throw new IOException("No bundled configuration " + name);
        }
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(id), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type);
        }
    }
}
