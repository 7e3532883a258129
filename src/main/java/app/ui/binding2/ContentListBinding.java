/*
 * Binds a ConstraintLayout root that holds a nested ConstraintLayout, an included sub-layout and a
 * RecyclerView, keeping each in a final field. Both inflate overloads end in bind, which looks the
 * children up one at a time and throws on the first one that is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import res.LayoutIds;
import res.ViewIds;

public final class ContentListBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final ImageLabelBinding includeForm;

    @NonNull
    public final RecyclerView viewPrimary;

    public ContentListBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull ImageLabelBinding imageLabelBinding, @NonNull RecyclerView recyclerView) {
        this.rootView = constraintLayout;
        this.containerLayout = constraintLayout2;
        this.includeForm = imageLabelBinding;
        this.viewPrimary = recyclerView;
    }

    @NonNull
    public static ContentListBinding bind(@NonNull View view) {
        // id holds the last looked-up view id for the error message
        int id = ViewIds.containerLayout;
        ConstraintLayout constraintLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (constraintLayout != null) {
            id = ViewIds.includedLayout;
            View findChildViewById = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (findChildViewById != null) {
                // The included sub-layout gets its own ImageLabelBinding, built from the view
                // found under ViewIds.includedLayout rather than from the root.
                ImageLabelBinding bind = ImageLabelBinding.bind(findChildViewById);
                id = ViewIds.contentListRecyclerView;
                RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    // The root is cast to ConstraintLayout, so a root of any other type throws
                    // ClassCastException even when all three children are present.
                    return new ContentListBinding((ConstraintLayout) view, constraintLayout, bind, recyclerView);
                }
            }
        }
        // Reached only after a lookup returns null. For example, if the RecyclerView is missing,
        // id was last set to ViewIds.contentListRecyclerView, so the message ends with that
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ContentListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ContentListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // With attachToRoot false, inflate returns the new view and not viewGroup, and bind needs
        // that view as its root. A non-null parent only supplies layout params.
        View inflate = layoutInflater.inflate(LayoutIds.contentListLayout, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
