/*
 * Wraps an inflated view with no child lookups: inflate creates R.layout.root, and bind stores the
 * root in both fields, so rootView and contentView are always the same object.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import ids.R;

public final class RootBinding implements ViewBinding {
    public final View rootView;
    public final View contentView;

    public RootBinding(View rootView, View contentView) {
        this.rootView = rootView;
        this.contentView = contentView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static RootBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.root, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a view of any type; only null is rejected, with a NullPointerException whose message
     * is rootView.
     */
    public static RootBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new RootBinding(rootView, rootView);
    }
}
