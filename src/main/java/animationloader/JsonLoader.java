/*
 * Fetches the named resource and sends the outcome to one of two paths: a failure is only logged
 * as a warning, and a fetched source goes to the renderer with the target view.
 */
package animationloader;

import android.util.Log;
import android.view.View;

import app.render.ViewRenderer;
import listener.ResourceErrorListener;
import network.NetworkFactory;
import okio.Source;

/**
 * A load of one on-demand JSON resource, rendered into a view once fetched.
 */
public final class JsonLoader {
    private final String name;

    public JsonLoader(String name) {
        this.name = name;
    }

    public void into(View view, ViewRenderer renderer) {
        NetworkFactory.fetch(name, new ResourceErrorListener() {
            @Override
            public void onError(String resourceName, Throwable cause) {
                Log.w("JsonLoader", "Resource " + resourceName + " not loaded", cause);
            }

            @Override
            public void onSource(String resourceName, Source source) {
                // The renderer gets the name passed back with the source, not the name field.
                renderer.render(resourceName, view, source);
            }
        });
    }
}
