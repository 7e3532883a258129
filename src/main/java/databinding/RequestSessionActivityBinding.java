/*
 * Binds request_session_activity, whose only referenced view is its FrameLayout root: inflate
 * creates the tree and passes it to bind, which wraps it without looking up any child.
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
 * View binding of layout/request_session_activity.xml, written from its callers.
 */
public final class RequestSessionActivityBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;

    private RequestSessionActivityBinding(android.widget.FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RequestSessionActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RequestSessionActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand after inflating, so the layout's root, not the parent, reaches
        // bind.
        View root = inflater.inflate(R.layout.request_session_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RequestSessionActivityBinding bind(@NonNull View rootView) {
        // No child is looked up, so this cast is the only check: a root that is not a FrameLayout
        // throws ClassCastException.
        return new RequestSessionActivityBinding((android.widget.FrameLayout) rootView);
    }
}
