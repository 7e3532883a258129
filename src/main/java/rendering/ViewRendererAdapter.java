package rendering;

import loading.ImageLoadingListener;

/**
 * The registry's entry for one kind of view.
 */
public final class ViewRendererAdapter {
    public static final class Factory {
        public final ImageLoadingListener.Factory callback;

        public Factory(ImageLoadingListener.Factory callback) {
            this.callback = callback;
        }
    }
}
