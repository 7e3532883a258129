/*
 * Holds typed references to the views of a RelativeLayout root: a floating action button, a nested
 * RelativeLayout, an included sub-layout wrapped in ImageLabelBinding, and a RecyclerView. bind
 * finds the four in that fixed order and throws at the first gap. The inflate overloads create the
 * view and pass it to bind. Every field is final and is set only by the constructor.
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

public final class FabIncludedBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AndesFloatingActionButton floatingButton;

    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final ImageLabelBinding includedLayout;

    @NonNull
    public final RecyclerView recyclerView;

    public FabIncludedBinding(@NonNull RelativeLayout relativeLayout, @NonNull AndesFloatingActionButton andesFloatingActionButton, @NonNull RelativeLayout relativeLayout2, @NonNull ImageLabelBinding imageLabelBinding, @NonNull RecyclerView recyclerView) {
        this.rootView = relativeLayout;
        this.floatingButton = andesFloatingActionButton;
        this.containerLayout = relativeLayout2;
        this.includedLayout = imageLabelBinding;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FabIncludedBinding bind(@NonNull View view) {
        // id holds the last looked-up view id for the error message
        int id = ViewIds.actionButton;
        // Here ViewIds.actionButton is cast to AndesFloatingActionButton, so the inflated layout
        // must declare that id on a view of that class.
        AndesFloatingActionButton andesFloatingActionButton = (AndesFloatingActionButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (andesFloatingActionButton != null) {
            id = ViewIds.containerLayout;
            RelativeLayout relativeLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (relativeLayout != null) {
                id = ViewIds.includedLayout;
                View findChildViewById = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (findChildViewById != null) {
                    // The included sub-layout is bound before the RecyclerView is looked up, so
                    // this step still runs when the RecyclerView turns out to be missing.
                    ImageLabelBinding bind = ImageLabelBinding.bind(findChildViewById);
                    id = ViewIds.fabIncludedRecyclerView;
                    RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        return new FabIncludedBinding((RelativeLayout) view, andesFloatingActionButton, relativeLayout, bind, recyclerView);
                    }
                }
            }
        }
        // Example: if the button and the container are found but nothing exists under
        // ViewIds.includedLayout, the message names that id, because id was updated just before
        // the failed lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FabIncludedBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FabIncludedBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutIds.fabIncludedLayout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // bind runs after addView, so if it throws while z is true, the inflated view is already
        // inside the parent.
        return bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
