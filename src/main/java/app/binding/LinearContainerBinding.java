/*
 * Binds a layout whose constraint layout root holds one linear layout used as a container, reached
 * by inflating or by binding an existing root.
 */
package app.binding;

import app.totp.ViewIds;
import app.totp.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class LinearContainerBinding implements ViewBinding {
    public final LinearLayout container;
    public final ConstraintLayout rootView;

    public LinearContainerBinding(ConstraintLayout rootView, LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static LinearContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets the parent only for layout parameters; addView then attaches the root when
     * asked, which needs a non-null parent.
     */
    public static LinearContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.linear_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only one child is required, so no running id is kept: the container's id serves both for the
     * lookup and for the message when it is absent. The root must be a constraint layout for the
     * cast.
     */
    public static LinearContainerBinding bind(View rootView) {
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, ViewIds.container);
        if (container != null) {
            return new LinearContainerBinding((ConstraintLayout) rootView, container);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.container)));
    }
}
