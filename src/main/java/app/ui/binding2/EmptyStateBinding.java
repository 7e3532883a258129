/*
 * Wraps a RelativeLayout root whose two required children, an empty-state illustration and a
 * RecyclerView, are found once in bind and kept in final fields. The inflate overloads create the
 * view and always end in bind, so every instance comes from a lookup that found both children.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.android.jaltebex.emptystate.AndesEmptyStateIllustration;

import res.LayoutIds;
import res.ViewIds;

public final class EmptyStateBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final AndesEmptyStateIllustration developerModeEmptyState;

    @NonNull
    public final RecyclerView developerModeFeaturesList;

    public EmptyStateBinding(@NonNull RelativeLayout relativeLayout, @NonNull AndesEmptyStateIllustration andesEmptyStateIllustration, @NonNull RecyclerView recyclerView) {
        this.rootView = relativeLayout;
        this.developerModeEmptyState = andesEmptyStateIllustration;
        this.developerModeFeaturesList = recyclerView;
    }

    @NonNull
    public static EmptyStateBinding bind(@NonNull View view) {
        // id holds the last looked-up view id for the error message
        int id = ViewIds.emptyStateIllustration;
        // The lookup result is cast directly, so a view with this id but a different type throws
        // ClassCastException instead of being treated as missing.
        AndesEmptyStateIllustration andesEmptyStateIllustration = (AndesEmptyStateIllustration) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (andesEmptyStateIllustration != null) {
            id = ViewIds.emptyStateRecyclerView;
            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                return new EmptyStateBinding((RelativeLayout) view, andesEmptyStateIllustration, recyclerView);
            }
        }
        // Only the first absent child is reported: if the illustration is missing, the
        // RecyclerView is never searched for.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static EmptyStateBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static EmptyStateBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(LayoutIds.emptyStateLayout, viewGroup, false);
        if (z) {
            // When z is true, viewGroup must be non-null, because addView is called on it
            // directly.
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
