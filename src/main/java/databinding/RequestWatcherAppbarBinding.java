/*
 * Binds request_watcher_appbar, a FrameLayout that holds a toolbar. It is used either through
 * inflate or through bind on an already inflated include, as RequestSessionFragmentBinding does.
 * In both paths bind requires the session_toolbar child and keeps it beside the root.
 */
package databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.R;
/**
 * View binding of layout/request_watcher_appbar.xml, written from its callers.
 */
public final class RequestWatcherAppbarBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar sessionToolbar;

    private RequestWatcherAppbarBinding(android.widget.FrameLayout rootView, androidx.appcompat.widget.Toolbar sessionToolbar) {
        this.rootView = rootView;
        this.sessionToolbar = sessionToolbar;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RequestWatcherAppbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RequestWatcherAppbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params, but nothing is attached here, so the returned view is
        // this layout's root; attaching happens below only when asked.
        View root = inflater.inflate(R.layout.request_watcher_appbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RequestWatcherAppbarBinding bind(@NonNull View rootView) {
        // This is the only required child; when it is absent, bind throws before any binding
        // object exists.
        androidx.appcompat.widget.Toolbar sessionToolbar = ViewBindings.findChildViewById(rootView, R.id.session_toolbar);
        if (sessionToolbar == null) {
            throw missing(rootView, R.id.session_toolbar);
        }
        // The root must be a FrameLayout, or this cast throws ClassCastException.
        return new RequestWatcherAppbarBinding((android.widget.FrameLayout) rootView, sessionToolbar);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
