/*
 * Gives typed access to the paginated list layout: a ConstraintLayout root with a RecyclerView, a
 * SelteTec view and an AndesPagination view, all required. inflate creates the root detached,
 * optionally adds it to parent, then calls bind. bind finds the children in order and throws a
 * NullPointerException naming the first absent ID.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

import com.quanerex.android.jaltebex.pagination.AndesPagination;
import com.quanerex.android.jaltebex.textview.SelteTec;

/**
 * Binding for paginated list layout.
 */
public final class PaginatedListBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final RecyclerView recyclerView;
    public final SelteTec textView;
    /**
     * bind sets this to the root, so contentLayout is the same view as root.
     */
    public final ConstraintLayout contentLayout;
    public final AndesPagination pagination;

    public PaginatedListBinding(
            ConstraintLayout root,
            RecyclerView recyclerView,
            SelteTec textView,
            ConstraintLayout contentLayout,
            AndesPagination pagination) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.textView = textView;
        this.contentLayout = contentLayout;
        this.pagination = pagination;
    }

    public static PaginatedListBinding bind(View view) {
        int id;
        id = ViewIds.paginatedListRecycler;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView != null) {
            id = ViewIds.paginatedListText;
            SelteTec textView = (SelteTec) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                // The cast sits between lookups. Once the recycler and text views are found, a
                // root that is not a ConstraintLayout throws ClassCastException here, before
                // pagination is checked.
                ConstraintLayout root = (ConstraintLayout) view;
                id = ViewIds.paginatedListPagination;
                AndesPagination pagination = (AndesPagination) ViewBindings.findChildViewById(view, id);
                if (pagination != null) {
                    // root fills both root and contentLayout.
                    return new PaginatedListBinding(root, recyclerView, textView, root, pagination);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static PaginatedListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The view is not attached during inflation, so the returned binding always wraps the
        // inflated root. If attach is true with a null parent, the call fails at addView.
        View view = inflater.inflate(LayoutIds.paginatedList, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
