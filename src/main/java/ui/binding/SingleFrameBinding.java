/*
 * View binding for a layout whose root is a single FrameLayout. inflate builds it and bind wraps
 * that root as both root and container.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quanerex.android.authentication.AuthenticationLayoutIds;

public final class SingleFrameBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final FrameLayout container;


    public SingleFrameBinding(@NonNull FrameLayout root, @NonNull FrameLayout container) {
        this.root = root;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static SingleFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; with attachToParent true the root is added to parent, which must
        // then be non-null.
        View root = inflater.inflate(AuthenticationLayoutIds.idTwo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SingleFrameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static SingleFrameBinding bind(@NonNull View rootView) {
        // The explicit check is what makes a null root throw a NullPointerException naming
        // rootView, since a cast of null would succeed; a root that is not a FrameLayout throws
        // ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        } else {
            return new SingleFrameBinding((FrameLayout)rootView, (FrameLayout)rootView);
        }
    }
}
