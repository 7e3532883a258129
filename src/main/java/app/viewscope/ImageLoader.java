package app.viewscope;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import listener.ResourceErrorListener;
import network.NetworkFactory;
import okio.Okio;
import okio.Source;

/**
 * Loads an on-demand image by name: into a view, or to the listeners added.
 */
public final class ImageLoader {
    private final List<ResourceErrorListener> listeners = new ArrayList<>();
    private String name;

    public ImageLoader load(String name) {
        return resource(name);
    }

    public ImageLoader resource(String name) {
        this.name = name;
        return this;
    }

    public ImageLoader addErrorListener(ResourceErrorListener listener) {
        listeners.add(listener);
        return this;
    }

    public void load() {
        NetworkFactory.fetch(name, listeners);
    }

    public void into(ImageView view) {
        addErrorListener(new ResourceErrorListener() {
            @Override
            public void onError(String resourceName, Throwable cause) {
                Log.w("ImageLoader", "Image " + resourceName + " not loaded", cause);
            }

            @Override
            public void onSource(String resourceName, Source source) {
                Bitmap bitmap = BitmapFactory.decodeStream(Okio.buffer(source).inputStream());
                view.setImageBitmap(bitmap);
            }
        }).load();
    }
}
