/*
 * Binds the layout resource LoginColors.coordinatorLinear, a CoordinatorLayout root with one
 * required LinearLayout whose id is LoginIds.content, into a holder of typed final fields. inflate
 * creates the view and then hands it to bind. bind casts the root and looks up the child, throwing
 * a NullPointerException that names the id if the child is missing.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import bindingcore.BindingViews;
import bindingcore.RootBinding;

import com.quanerex.android.login.LoginColors;
import com.quanerex.android.login.LoginIds;

public final class CoordinatorLinearBinding implements RootBinding {
    public final CoordinatorLayout rootView;
    public final CoordinatorLayout coordinator;
    public final LinearLayout content;

    public CoordinatorLinearBinding(
            CoordinatorLayout rootView,
            CoordinatorLayout coordinator,
            LinearLayout content) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.content = content;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static CoordinatorLinearBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the returned root is detached and carries no parent-supplied
        // layout parameters.
        return inflate(inflater, null, false);
    }

    public static CoordinatorLinearBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here means the parent only supplies layout parameters unless
        // attachToParent is set; a null parent with attachToParent true throws at addView.
        View root = inflater.inflate(LoginColors.coordinatorLinear, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CoordinatorLinearBinding bind(View rootView) {
        // The cast runs before the child lookup, so a root that is not a CoordinatorLayout fails
        // with ClassCastException before any missing-view check.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
        int id = LoginIds.content;
        LinearLayout content = (LinearLayout) BindingViews.findChildViewById(rootView, id);
        if (content == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new CoordinatorLinearBinding(coordinatorLayout, coordinatorLayout, content);
    }
}
