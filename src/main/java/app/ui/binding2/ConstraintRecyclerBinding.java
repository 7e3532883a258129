/*
 * Holds typed references to a container, a header bound through ImageLabelBinding, and a
 * RecyclerView under a ConstraintLayout root. bind looks up each child of the given root and
 * throws on the first one absent. inflate creates the layout and then delegates to bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import bindingcore.RootBinding;
import res.LayoutIds;
import res.ViewIds;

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

    public static ConstraintRecyclerBinding bind(View rootView) {
        int id;
        // id is set before each lookup. When a lookup fails and breaks out of the block, id still
        // names the missing view for the error message.
        missingId: {
            id = ViewIds.constraintContainer;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.constraintHeader;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // The header is bound as a nested ImageLabelBinding, which throws its own error if the
            // image or label is missing.
            ImageLabelBinding headerBinding = ImageLabelBinding.bind(header);

            id = ViewIds.constraintRecycler;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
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
        int res = LayoutIds.constraintRecyclerLayout;
        // Inflates without attaching, so bind receives the layout's own root rather than the
        // parent, and adds it afterwards when asked. attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(res, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
