/*
 * Binds a poster layout whose root is a ConstraintLayout containing an image, two guidelines and a
 * poster component. bind checks the image and guide, casts the root to serve as the container,
 * then checks the poster and bottom guideline, throwing with the first missing id's resource name.
 * inflate creates the layout detached and adds it to the parent only when asked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.resources.ViewIds;

import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.PosterComponent;

public final class PosterBinding2 implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Guideline bottomGuide;

    public final ConstraintLayout container;

    public final Guideline guide;

    public final ImageView image;

    public final PosterComponent poster;

    public PosterBinding2(ConstraintLayout rootView, ImageView image,
            Guideline guide, ConstraintLayout container, PosterComponent poster,
            Guideline bottomGuide) {
        this.rootView = rootView;
        this.image = image;
        this.guide = guide;
        this.container = container;
        this.poster = poster;
        this.bottomGuide = bottomGuide;
    }

    public static PosterBinding2 bind(View rootView) {
        // Holds the id of the child being looked up, reported if it is missing.
        int id;
        missingId: {
            id = ViewIds.posterImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = ViewIds.posterGuide;
            Guideline guide = ViewBindings.findChildViewById(rootView, id);
            if (guide == null) {
                break missingId;
            }
            // The container is the root, so no id lookup happens for it. A root that is not a
            // ConstraintLayout throws ClassCastException here, but only after a missing image or
            // guide would already have been reported.
            ConstraintLayout container = (ConstraintLayout) rootView;
            id = ViewIds.posterComponent;
            PosterComponent poster = ViewBindings.findChildViewById(rootView, id);
            if (poster == null) {
                break missingId;
            }
            id = ViewIds.posterBottomGuide;
            Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuide == null) {
                break missingId;
            }
            // container is passed twice, as rootView and as container, so both fields reference
            // the same object.
            return new PosterBinding2(container, image, guide,
                    container, poster, bottomGuide);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static PosterBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout resource is posterCard. The parent only lends layout parameters here, and a
        // null parent with attachToParent true would fail at addView.
        View root = inflater.inflate(LayoutIds.posterCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
