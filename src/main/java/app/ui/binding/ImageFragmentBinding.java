/*
 * Binds the Layouts.imageFragment layout, whose ConstraintLayout root contains a fragment
 * container, a divider view and an ImageView. bind looks the three children up in that order and
 * reports the first missing one by resource name in a NullPointerException. It casts the root only
 * after all three are found, and both inflate overloads finish in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.resources.LayoutIds;
import resources.Layouts;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ImageFragmentBinding implements ViewBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The constructor takes the root first and then the children in lookup order; the divider is
     * held as a plain View.
     */
    public ImageFragmentBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FragmentContainerView fragmentContainerView, @NonNull View view, @NonNull ImageView imageView) {
        this.rootView = constraintLayout;
        this.fragmentContainer = fragmentContainerView;
        this.divider = view;
        this.image = imageView;
    }

    @NonNull
    public static ImageFragmentBinding bind(@NonNull View view) {
        // i always holds the id of the lookup just made, so the exception message names the view
        // that was not found.
        int i = LayoutIds.imageFragmentContainer;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, i);
        if (fragmentContainerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.imageFragmentDivider;
        View dividerView = ViewBindings.findChildViewById(view, i);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.imageFragmentImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            return new ImageFragmentBinding((ConstraintLayout) view, fragmentContainerView, dividerView, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ImageFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passing a null parent and false inflates a detached view whose root receives no layout
        // parameters from a parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ImageFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // viewGroup must be non-null when attachToParent is true, because the view is added to it
        // after inflation.
        View inflate = layoutInflater.inflate(Layouts.imageFragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
