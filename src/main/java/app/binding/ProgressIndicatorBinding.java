/*
 * Binds a layout made of a constraint layout root and one indeterminate progress indicator, either
 * through inflation or from a view already inflated.
 */
package app.binding;

import app.totp.ViewIds;
import app.totp.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanerex.android.jaltebex.progress.AndesProgressIndicatorIndeterminate;

public final class ProgressIndicatorBinding implements ViewBinding {
    public final AndesProgressIndicatorIndeterminate progressIndicator;
    public final ConstraintLayout rootView;

    public ProgressIndicatorBinding(ConstraintLayout rootView, AndesProgressIndicatorIndeterminate progressIndicator) {
        this.rootView = rootView;
        this.progressIndicator = progressIndicator;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, leaving the view detached and its root layout parameters
     * unresolved against any container.
     */
    public static ProgressIndicatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent set to true requires a non-null parent, since addView is called on it after
     * inflation.
     */
    public static ProgressIndicatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.progress_indicator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The indicator is looked up below rootView by its id. A missing indicator raises a
     * NullPointerException naming that id's resource, and a root that is not a constraint layout
     * raises a class cast error.
     */
    public static ProgressIndicatorBinding bind(View rootView) {
        AndesProgressIndicatorIndeterminate progressIndicator = (AndesProgressIndicatorIndeterminate) ViewBindings.findChildViewById(rootView, ViewIds.progress_indicator);
        if (progressIndicator != null) {
            return new ProgressIndicatorBinding((ConstraintLayout) rootView, progressIndicator);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ViewIds.progress_indicator)));
    }
}
