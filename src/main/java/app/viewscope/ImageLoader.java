package app.viewscope;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import listener.ResourceErrorListener;
import loading.ImageLoadingListener;
import network.NetworkFactory;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * Loads an on-demand image by name: into a view, or to the listeners added.
 */
public final class ImageLoader {
    private final List<ResourceErrorListener> listeners = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    private final List<RenderListener> renderListeners = new ArrayList<>();
    private String name;

    /** What an image loaded into a view hands back: the view, the resource's name and its bytes. */
    public interface SourceCallback {
        void onSource(ImageView view, String resourceName, Source source);
    }

    /** What rendering into a view tells: the view showing the resource (cause null), or why it does not. */
    public interface RenderListener {
        void onRender(String resourceName, View view, Source source, Throwable cause);
    }

    public ImageLoader addRenderListener(RenderListener listener) {
        renderListeners.add(listener);
        return this;
    }

    /**
     * Renders the resource into the view (an ImageView shows its bitmap; the bytes are read without
     * taking them from the fetch listeners) and tells the render listeners how it went.
     */
    public void renderInto(View view) {
        addErrorListener(new ResourceErrorListener() {
            private boolean done;

            @Override
            public void onError(String resourceName, Throwable cause) {
                if (done) return;
                done = true;
                for (RenderListener each : renderListeners) each.onRender(resourceName, view, null, cause);
            }

            @Override
            public void onSource(String resourceName, Source source) {
                if (done) return;
                done = true;
                BufferedSource bytes = Okio.buffer(source).peek();
                Bitmap bitmap = BitmapFactory.decodeStream(bytes.peek().inputStream());
                Throwable cause = bitmap == null ? new IllegalArgumentException("not an image: " + resourceName) : null;
                if (bitmap != null && view instanceof ImageView) ((ImageView) view).setImageBitmap(bitmap);
                for (RenderListener each : renderListeners) each.onRender(resourceName, view, cause == null ? bytes : null, cause);
            }
        }).load();
    }

    /** The renderer names the kind of view it draws; with none declaring more, this renders as renderInto. */
    public void renderWith(View view, ImageLoadingListener renderer) {
        renderInto(view);
    }

    public ImageLoader withResource(String name) {
        return resource(name);
    }

    public ImageLoader withResources(List<String> names) {
        this.names.addAll(names);
        return this;
    }

    public ImageLoader withListener(ResourceErrorListener listener) {
        return addErrorListener(listener);
    }

    public void fetch() {
        if (name != null) {
            load();
        }
        for (String each : names) {
            NetworkFactory.fetch(each, listeners);
        }
    }

    public void into(ImageView view, SourceCallback callback) {
        addErrorListener(new ResourceErrorListener() {
            private boolean done;

            @Override
            public void onError(String resourceName, Throwable cause) {
                if (done) return;
                done = true;
                Log.w("ImageLoader", "Image " + resourceName + " not loaded", cause);
            }

            @Override
            public void onSource(String resourceName, Source source) {
                if (done) return;
                done = true;
                callback.onSource(view, resourceName, source);
            }
        }).load();
    }

    /** Stops telling this loader's listeners, so the views it was rendering into no longer get the resource. */
    public void detach() {
        listeners.clear();
        renderListeners.clear();
    }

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
            private boolean done;

            @Override
            public void onError(String resourceName, Throwable cause) {
                if (done) return;
                done = true;
                Log.w("ImageLoader", "Image " + resourceName + " not loaded", cause);
            }

            @Override
            public void onSource(String resourceName, Source source) {
                if (done) return;
                done = true;
                Bitmap bitmap = BitmapFactory.decodeStream(Okio.buffer(source).inputStream());
                view.setImageBitmap(bitmap);
            }
        }).load();
    }
}
