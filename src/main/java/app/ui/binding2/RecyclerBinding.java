/*
 * Binds a header, wrapped as an ImageLabelBinding, and a RecyclerView under a RelativeLayout root.
 * bind checks the header before the list and throws on the first one missing. inflate creates the
 * layout, optionally adds it to a parent, then binds it.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import bindingcore.RootBinding;
import res.LayoutIds;
import res.ViewIds;

public final class RecyclerBinding implements RootBinding {
    public final RelativeLayout rootView;

    public final ImageLabelBinding header;

    public final RecyclerView recyclerView;

    public RecyclerBinding(RelativeLayout rootView, ImageLabelBinding header,
            RecyclerView recyclerView) {
        this.rootView = rootView;
        this.header = header;
        this.recyclerView = recyclerView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static RecyclerBinding bind(View rootView) {
        int id;
        // id tracks the lookup in progress, so the break path can name the missing view.
        missingId: {
            id = ViewIds.recyclerHeader;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            // Because the header is bound first, a header missing its image or label throws from
            // ImageLabelBinding before the list is checked.
            ImageLabelBinding headerBinding = ImageLabelBinding.bind(header);

            id = ViewIds.recyclerList;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails this cast.
            return new RecyclerBinding((RelativeLayout) rootView, headerBinding, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RecyclerBinding inflate(LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static RecyclerBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        int res = LayoutIds.recyclerLayout;
        View root = inflater.inflate(res, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
