package loading;

/**
 * Renders on-demand images into one kind of view.
 */
public interface ImageLoadingListener {
    interface Factory {
    }
}
