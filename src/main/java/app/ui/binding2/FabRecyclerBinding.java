/*
 * Finds and keeps the views of a RelativeLayout root: a floating action button, an included
 * sub-layout bound through ImageLabelBinding, a RecyclerView and a RelativeLayout container. The
 * inflate overloads create the view and delegate to bind. bind searches for the children in that
 * order and either returns a complete instance or throws, naming the missing id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.android.jaltebex.floatingactionbutton.AndesFloatingActionButton;

import res.LayoutIds;
import res.ViewIds;

public final class FabRecyclerBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AndesFloatingActionButton buttonHead;

    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final ImageLabelBinding includeSecondary;

    @NonNull
    public final RecyclerView viewPrimary;

    /**
     * Parameters follow bind's lookup order, not the order the fields are declared in, so
     * containerLayout comes last here. The two RelativeLayout parameters share a type, so swapping
     * the root and the container would still compile.
     */
    public FabRecyclerBinding(@NonNull RelativeLayout relativeLayout, @NonNull AndesFloatingActionButton andesFloatingActionButton, @NonNull ImageLabelBinding imageLabelBinding, @NonNull RecyclerView recyclerView, @NonNull RelativeLayout relativeLayout2) {
        this.rootView = relativeLayout;
        this.buttonHead = andesFloatingActionButton;
        this.includeSecondary = imageLabelBinding;
        this.viewPrimary = recyclerView;
        this.containerLayout = relativeLayout2;
    }

    @NonNull
    public static FabRecyclerBinding bind(@NonNull View view) {
        // id holds the last looked-up view id for the error message
        int id = ViewIds.fabRecyclerButton;
        AndesFloatingActionButton andesFloatingActionButton = (AndesFloatingActionButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (andesFloatingActionButton != null) {
            id = ViewIds.includedLayout;
            View findChildViewById = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (findChildViewById != null) {
                ImageLabelBinding bind = ImageLabelBinding.bind(findChildViewById);
                id = ViewIds.fabRecyclerList;
                RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = ViewIds.fabRecyclerContainer;
                    // The container is searched for last, so a layout without it still runs
                    // ImageLabelBinding.bind before failing.
                    RelativeLayout relativeLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (relativeLayout != null) {
                        // The root itself must also be a RelativeLayout, separate from the
                        // container child found above.
                        return new FabRecyclerBinding((RelativeLayout) view, andesFloatingActionButton, bind, recyclerView, relativeLayout);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FabRecyclerBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent is passed, so the root is created without layout params from a parent and
        // stays detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FabRecyclerBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so inflate returns the new view rather than viewGroup, and bind
        // treats that view as its root.
        View inflate = layoutInflater.inflate(LayoutIds.fabRecyclerLayout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
