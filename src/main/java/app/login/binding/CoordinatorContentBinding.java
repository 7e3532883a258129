/*
 * Typed binding for a layout whose root is a CoordinatorLayout with one required LinearLayout
 * child. It is created either by inflating the layout resource LoginColors.coordinatorContent or
 * by binding an existing view. Both inflate paths end in bind, which fails with a
 * NullPointerException naming the child id when that child is absent.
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

public final class CoordinatorContentBinding implements RootBinding {
    public final CoordinatorLayout rootView;
    public final CoordinatorLayout coordinator;
    public final LinearLayout content;

    public CoordinatorContentBinding(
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

    public static CoordinatorContentBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so no parent layout parameters are applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    public static CoordinatorContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; attachment happens only through the explicit addView below,
        // so attachToParent true with a null parent throws a NullPointerException there.
        View root = inflater.inflate(LoginColors.coordinatorContent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CoordinatorContentBinding bind(View rootView) {
        // root and coordinator end up as the same object.
        CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
        int id = LoginIds.content;
        LinearLayout content = (LinearLayout) BindingViews.findChildViewById(rootView, id);
        if (content == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new CoordinatorContentBinding(coordinator, coordinator, content);
    }
}
