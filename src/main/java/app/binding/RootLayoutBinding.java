/*
 * Wraps a layout that is just a constraint layout with no required children, exposing it as both
 * rootView and layout.
 */
package app.binding;

import app.totp.LayoutIds;
import bindingcore.RootBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class RootLayoutBinding implements RootBinding {
    public final ConstraintLayout layout;
    public final ConstraintLayout rootView;

    public RootLayoutBinding(ConstraintLayout rootView, ConstraintLayout layout) {
        this.rootView = rootView;
        this.layout = layout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static RootLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching goes through addView, so attachToParent requires a non-null parent.
     */
    public static RootLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.root_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Unlike the other binders, no child lookup is done: the only check is that rootView is
     * non-null, and a root that is not a constraint layout fails on the cast. Both fields receive
     * the same object.
     */
    public static RootLayoutBinding bind(View rootView) {
        if (rootView != null) {
            ConstraintLayout layout = (ConstraintLayout) rootView;
            return new RootLayoutBinding((ConstraintLayout) rootView, layout);
        }
        throw new NullPointerException("rootView");
    }
}
