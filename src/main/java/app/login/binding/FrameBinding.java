/*
 * Binding for a layout made of a single FrameLayout with no required children, so bind only casts
 * the root and performs no id lookups.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import bindingcore.RootBinding;

import com.quanerex.android.login.LoginColors;

public final class FrameBinding implements RootBinding {
    public final FrameLayout rootView;
    /**
     * Holds the root itself; bind passes the same FrameLayout for both fields.
     */
    public final FrameLayout loginErrorView;

    public FrameBinding(FrameLayout rootView, FrameLayout loginErrorView) {
        this.rootView = rootView;
        this.loginErrorView = loginErrorView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FrameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LoginColors.frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FrameBinding bind(View rootView) {
        // The only failure bind checks is a null root, reported with the parameter name as the
        // message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        FrameLayout root = (FrameLayout) rootView;
        return new FrameBinding(root, root);
    }
}
