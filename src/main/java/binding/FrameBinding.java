/*
 * Wraps a FrameLayout root and its one required child, content_view, which bind resolves after
 * inflate creates the tree from R.layout.frame.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ids.R;

public final class FrameBinding implements ViewBinding {
    /**
     * Same object as rootLayout, because bind passes the cast root for both.
     */
    public final FrameLayout frameLayout;
    public final FrameLayout rootLayout;
    public final View contentView;

    public FrameBinding(FrameLayout rootLayout, View contentView, FrameLayout frameLayout) {
        this.rootLayout = rootLayout;
        this.contentView = contentView;
        this.frameLayout = frameLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates unattached so bind receives the new root, then adds it to parent only when
     * attachToParent is true.
     */
    public static FrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException naming content_view when it is absent, and ClassCastException
     * when the root is not a FrameLayout.
     */
    public static FrameBinding bind(View rootView) {
        int i = R.id.content_view;
        View viewChildViewById = ViewBindings.findChildViewById(rootView, i);
        if (viewChildViewById == null) {
            String missingId = rootView.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        FrameLayout frameLayout = (FrameLayout) rootView;
        return new FrameBinding(frameLayout, viewChildViewById, frameLayout);
    }
}
