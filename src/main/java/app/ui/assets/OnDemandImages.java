/*
 * Loads a remote image into an ImageView through the RemoteResources builder, reports success or
 * failure to a ResourceCallback, and falls back to a local drawable. The builder is given the URL,
 * a listener and a fallback before into starts the load. Failures are also recorded with the crash
 * reporter together with the image URI.
 */
package app.ui.assets;

import android.view.View;
import android.widget.ImageView;

import app.brivilix.CrashReporter;

import com.quanerex.android.commons.brivilix.TrackableException;

import PI.b0_2;

import imageloader.RemoteResources;
import imageloader.listener.ResourceListener;
import imageloader.request.ImageRequest2;

public abstract class OnDemandImages {
    /**
     * The uri and view arguments are ignored; only the default drawable is applied.
     */
    public static void setResource(
            final ImageView imageView,
            final int defaultDrawable,
            final String uri,
            final View view
    ) {
        imageView.setImageResource(defaultDrawable);
    }

    public static void loadOnDemand(
            final String uri,
            final int defaultDrawableRes,
            final ResourceCallback callback,
            final ImageView imageView
    ) {
        ImageRequest2 imageRequested = (ImageRequest2) RemoteResources.createImageBuilder().withUrl(uri);

        ResourceListener listener = new ResourceListener() {
            @Override
            public void onSuccess(String imageUri, View view, b0_2 imageDisplayOptions) {
                callback.onLoaded();
            }

            @Override
            public void onFailure(String imageUri, View view, Throwable throwable) {
                callback.onFailed();
                CrashReporter.recordException(new TrackableException("OnDemandResource: Resource Not Found: " + imageUri, throwable));
            }
        };

        ImageRequest2 builderBeforeDisplay = (ImageRequest2) imageRequested.withListener(listener);
        // The fallback lambda captures the target ImageView and default resource, so the drawable
        // it sets is the one passed to loadOnDemand.
        ImageRequest2 builderWithFallback = (ImageRequest2) builderBeforeDisplay.withFallback(((imageUri, view) -> OnDemandImages.setResource(imageView, defaultDrawableRes, imageUri, view)));

        // into is called last, after the listener and fallback are attached.
        builderWithFallback.into(imageView);
    }
}
