package mvp;

import java.lang.ref.WeakReference;

/**
 * Presenter base: holds its view weakly between attachView and onVisibilityChanged(false).
 */
public abstract class AdButtonState {
    private WeakReference<BaseView> viewRef;

    public void attachView(BaseView view) {
        viewRef = new WeakReference<>(view);
    }

    /**
     * The view stops being visible to the presenter: it is detached.
     */
    public void onVisibilityChanged(boolean visible) {
        if (!visible && viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    public BaseView getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }
}
