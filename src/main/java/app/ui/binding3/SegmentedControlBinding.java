/*
 * Binds a RelativeLayout-rooted view tree to typed references for a left container, a ThumbView
 * and a right container. The bind method looks up the three children one after another, throwing
 * with the resource name of the first missing id. It casts the root only when it builds the
 * binding. The inflate method creates the layout unattached, optionally adds it to the parent, and
 * binds the inflated view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

import com.quanerex.android.jaltebex.segmentedcontrol.utils.ThumbView;

public final class SegmentedControlBinding implements ViewBinding {

    public final RelativeLayout rootView;

    public final LinearLayout leftContainer;

    /**
     * Sits between the two containers in lookup order. Its type must be ThumbView, or the cast in
     * bind throws.
     */
    public final ThumbView thumbView;

    public final LinearLayout rightContainer;

    /**
     * Takes the root already typed as RelativeLayout. bind performs that cast as the last step.
     */
    public SegmentedControlBinding(RelativeLayout rootView, LinearLayout leftContainer, ThumbView thumbView, LinearLayout rightContainer
    ) {
        this.rootView = rootView;
        this.leftContainer = leftContainer;
        this.thumbView = thumbView;
        this.rightContainer = rightContainer;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Child lookups run before the root is cast. A missing child is therefore reported even when
     * the root is the wrong type, while a complete tree with a non-RelativeLayout root fails only
     * at construction.
     */
    public static SegmentedControlBinding bind(View view) {

        int id;

        id = ViewIds.segmentedLeftContainer;
        LinearLayout leftContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (leftContainer == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.segmentedThumbView;
        ThumbView thumbView = (ThumbView) ViewBindings.findChildViewById(view, id);
        if (thumbView == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.segmentedRightContainer;
        LinearLayout rightContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (rightContainer == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast to RelativeLayout happens here, after all three children were found. It throws
        // ClassCastException if the root is another layout type.
        return new SegmentedControlBinding(
                (RelativeLayout) view, leftContainer, thumbView, rightContainer);
    }

    /**
     * With attachToParent true, parent must be non-null, because addView is called on it.
     * Otherwise parent may be null and only affects layout parameters.
     */
    public static SegmentedControlBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.segmentedControl, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
