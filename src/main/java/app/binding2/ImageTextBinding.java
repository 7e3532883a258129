package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.Ids;
import app.res.Layouts;

import com.quanerex.android.jaltebex.textview.SelteTec;

/**
 * View binding for a layout with an icon and a label.
 */
public final class ImageTextBinding implements ViewBinding {

    /**
     * Holds the same object as contentLayout whenever the instance comes from bind.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView icon;
    
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final SelteTec label;

    public ImageTextBinding(@NonNull final ConstraintLayout rootView,
                            @NonNull final ImageView icon,
                            @NonNull final ConstraintLayout contentLayout,
                            @NonNull final SelteTec label) {
        this.rootView = rootView;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.label = label;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the view given the root view.
     *
     * @param rootView the root view given
     * @return the ImageTextBinding instance.
     */
    @NonNull
    public static ImageTextBinding bind(@NonNull final View rootView) {
        // The icon is checked before the root is cast. A missing icon is therefore reported even
        // when the root is not a ConstraintLayout.
        final ImageView icon = ViewBindings.findChildViewById(rootView, Ids.icon);

        if (icon == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " +
                            rootView.getResources().getResourceName(Ids.icon));
        }

        // Throws ClassCastException if the root is not a ConstraintLayout. This cast supplies
        // contentLayout.
        final ConstraintLayout content = (ConstraintLayout) rootView;

        final SelteTec label = ViewBindings.findChildViewById(rootView, Ids.label);

        if (label == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " +
                            rootView.getResources().getResourceName(Ids.label));
        }

        // The root is cast a second time, so rootView and contentLayout end up as the same object.
        return new ImageTextBinding((ConstraintLayout) rootView, icon, content, label);
    }

    /**
     * Inflates the view given the layoutInflater and parent view group.
     *
     * @param inflater the layoutInflater
     * @param parent   the parent view group
     * @param attachToParent <code>true</code> if the inflated view should be attached to the
     *                       parent view
     * @return the ImageTextBinding instance.
     */
    @NonNull
    public static ImageTextBinding inflate(@NonNull final LayoutInflater inflater,
                                           @Nullable final ViewGroup parent,
                                           final boolean attachToParent) {
        // Inflates without attaching, so the layout's own root is bound, even when attachToParent
        // is true.
        final View root = inflater.inflate(Layouts.image_text, parent, false);
        // The view is added to parent only after inflation. A null parent with attachToParent true
        // throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
