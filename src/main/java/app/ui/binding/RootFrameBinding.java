/*
 * Wraps a layout whose root is a FrameLayout and looks up no children by id, so the binding is
 * just the root view, reached through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.resources.StringIds;
import androidx.viewbinding.ViewBinding;

public final class RootFrameBinding implements ViewBinding {

    public final FrameLayout rootView;

    public RootFrameBinding(FrameLayout frameLayout) {
        this.rootView = frameLayout;
    }

    public static RootFrameBinding bind(View view) {
        // The only check is for null. Any non-null view that is not a FrameLayout throws
        // ClassCastException at the cast.
        if (view != null) {
            return new RootFrameBinding((FrameLayout) view);
        }
        throw new NullPointerException("rootView");
    }

    public static RootFrameBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching, so bind receives the layout's own root. When viewGroup is
        // non-null, it supplies the root's layout params.
        View inflate = layoutInflater.inflate(StringIds.rootFrame, viewGroup, false);
        if (attachToParent) {
            // attachToParent true requires a non-null viewGroup, or addView throws.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
