package loading;

/**
 * Renders on-demand images into one kind of view.
 */
public interface ImageLoadingListener {
    /** The resource's bytes, fetched for the view. */
    void onLoaded(String resourceName, android.view.View view, okio.Source source);

    interface Factory {
    }
}
