/*
 * Binds the Layouts.frameImage layout: a ConstraintLayout root holding a FrameLayout, a divider
 * and an ImageView. inflate produces the view, and bind resolves the three children in order,
 * throwing a NullPointerException that names the first missing id. The root is cast only once all
 * three are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import resources.Layouts;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameImageBinding implements ViewBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ConstraintLayout rootView;

    public FrameImageBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout, @NonNull View view, @NonNull ImageView imageView) {
        this.rootView = constraintLayout;
        this.frameLayout = frameLayout;
        this.divider = view;
        this.image = imageView;
    }

    @NonNull
    public static FrameImageBinding bind(@NonNull View view) {
        int i = LayoutIds.frameImageFrame;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.frameImageDivider;
        // The divider is kept as a plain View, so any view type with this id is accepted without a
        // cast.
        View dividerView = ViewBindings.findChildViewById(view, i);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.frameImageImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            // Because the cast comes here, a root that is not a ConstraintLayout raises
            // ClassCastException only after all children were found.
            return new FrameImageBinding((ConstraintLayout) view, frameLayout, dividerView, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static FrameImageBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and leaves the view unattached, for callers that add it
        // themselves.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FrameImageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // A true attachToParent requires a non-null viewGroup, because addView is called on it
        // after inflation with attachToRoot false.
        View inflate = layoutInflater.inflate(Layouts.frameImage, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // LayoutBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
