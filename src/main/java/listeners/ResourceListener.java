package listeners;

import android.view.View;

import okio.Source;

/**
 * Told when a named resource loaded into a view is shown, or could not be.
 * Written from its callers (remedy's BlankModalFragment, with app.debug.ImageLoader).
 */
public interface ResourceListener {
    void onIconLoaded(String resourceName, View view, Source source);

    void onResourceLoadFailed(String resourceName, View view, Throwable cause);
}
