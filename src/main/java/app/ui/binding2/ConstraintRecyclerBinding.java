package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import tj.ResourceIdsA;
import tj.ResourceIdsB;
import viewsupport.ChildViews;
import viewsupport.RootBinding;

/**
 * Holds a container, a header section and a recycler inside a ConstraintLayout root.
 */
public final class ConstraintRecyclerBinding implements RootBinding {
    public final ConstraintLayout rootView;

    public final ConstraintLayout container;

    public final ImageLabelBinding header;

    public final RecyclerView recyclerView;

    public ConstraintRecyclerBinding(ConstraintLayout rootView,
            ConstraintLayout container, ImageLabelBinding header,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.container = container;
        this.header = header;
        this.recyclerView = recyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Each child is required; the first absent one ends the block and is named in the thrown
     * exception.
     */
    public static ConstraintRecyclerBinding bind(View rootView) {
        int id;
        missingId: {
            id = ResourceIdsA.container;
            ConstraintLayout container = (ConstraintLayout) ChildViews.find(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ResourceIdsA.header;
            View header = ChildViews.find(rootView, id);
            if (header == null) {
                break missingId;
            }
            // The header view must itself be a ConstraintLayout with image and label children, or
            // the nested bind throws.
            ImageLabelBinding headerBinding = ImageLabelBinding.bind(header);

            // Uses a recycler id distinct from the other list layouts, so this binding only fits
            // its own layout.
            id = ResourceIdsA.constraintRecycler;
            RecyclerView recyclerView = (RecyclerView) ChildViews.find(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new ConstraintRecyclerBinding((ConstraintLayout) rootView, container, headerBinding, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ConstraintRecyclerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConstraintRecyclerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        int res = ResourceIdsB.constraintRecycler;
        // Inflated detached; added to parent only when requested, which then requires a non-null
        // parent.
        View root = inflater.inflate(res, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
