/*
 * Holds the downloader dependencies and a map from view class to renderer factory that image
 * loading is configured with. Builder collects both: registerRenderer wraps each listener factory
 * in a ViewRendererAdapter.Factory keyed by class, and build hands the builder's own map to the
 * registry. newBuilder preloads an ImageView renderer and a downloader created from the Context,
 * and RemoteResources reads the built registry during initialization.
 */
package imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.quanerex.android.on.demand.resources.core.render.image.ImageRenderer;
import com.quanerex.android.on.demand.resources.internal.utils.AdButtonState;

import loading.ImageLoadingListener;
import rendering.ViewRendererAdapter;
import provider.AppDependencies;
import provider.DependencyFactory;

import java.util.HashMap;
import java.util.Map;

public final class ImageRendererRegistry {
    public final Map renderers;
    public final AppDependencies imageDownloader;

    public ImageRendererRegistry(
        AppDependencies imageDownloader,
        Map renderers
    ) {
        // Validation runs on the raw arguments before either field is assigned.
        AdButtonState.validate(this, imageDownloader, renderers);
        this.renderers = renderers;
        this.imageDownloader = imageDownloader;
    }

    public ImageRendererRegistry(
        AppDependencies imageDownloader,
        Map renderers,
        ImageLoaderPlaceholder placeholder
    ) {
        this(imageDownloader, renderers);
    }

    public final AppDependencies getImageDownloader() {
        return this.imageDownloader;
    }

    public final Map getRenderers() {
        // Each call returns a fresh copy, so callers can change it without touching the registry;
        // the stored map is the one passed in, which after build() is the builder's own map, so
        // later registerRenderer calls on that builder still show up here.
        return new HashMap(this.renderers);
    }

    public static Builder newBuilder(Context context) {
        return new Builder().registerRenderer(ImageView.class, new ImageRenderer.Factory()).setDownloader(DependencyFactory
        .createDependencies(context));
    }

    public static final class Builder {
        public AppDependencies downloader;
        public final Map renderers;

        public Builder() {
            this(null);
        }

        public Builder(Map map) {
            // A null map starts empty; otherwise the entries are copied, so later registrations
            // never change the caller's map.
            if (map == null) {
                this.renderers = new HashMap();
            } else {
                this.renderers = new HashMap(map);
            }
        }

        public final ImageRendererRegistry build() {
            // downloader stays null unless setDownloader was called first.
            return new ImageRendererRegistry(this.downloader, this.renderers, null);
        }

        public final Builder setDownloader(AppDependencies downloader) {
            this.downloader = downloader;
            return this;
        }

        public final <T> Builder registerRenderer(Class<T> cls, ImageLoadingListener.Factory callback) {
            // HashMap.put means registering the same class twice keeps only the last factory.
            this.renderers.put(cls, new ViewRendererAdapter.Factory(callback));
            return this;
        }
    }

}
