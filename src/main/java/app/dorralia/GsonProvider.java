/*
 * Supplies one Gson instance, built lazily on first access through a Kotlin lazy holder; getGson
 * and getCachedGson both return that same instance.
 */
package app.dorralia;

import kotlin.Lazy;

import com.google.gson.Gson;

public abstract class GsonProvider {
    public static final Lazy gsonLazy = kotlin.LazyKt.lazy(() -> createGson());

    public static final Gson getGson() {
        return getCachedGson();
    }

    public static final Gson getCachedGson() {
        return (Gson) gsonLazy.getValue();
    }

    public static final Gson createGson() {
        return new Gson();
    }
}
