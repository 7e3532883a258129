/*
 * Binds a FrameLayout list screen whose seven required children are two buttons, two SelteTec text
 * views, a RelativeLayout, a text field and a RecyclerView. bind walks through them in one fixed
 * order and either builds the binding or throws on the first missing id. Both inflate overloads
 * end by calling bind on the newly inflated view.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.android.jaltebex.button.AndesButton;
import com.quanerex.android.jaltebex.textfield.AndesTextfield;
import com.quanerex.android.jaltebex.textview.SelteTec;

import res.LayoutIds;
import res.ViewIds;

public final class ListScreenBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final AndesButton firstButton;

    @NonNull
    public final AndesTextfield textfield;

    @NonNull
    public final SelteTec firstTextView;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SelteTec textView;

    @NonNull
    public final RelativeLayout viewChild;

    @NonNull
    public final AndesButton secondButton;

    /**
     * Parameters follow bind's lookup order rather than field order. The paired AndesButton
     * parameters and the paired SelteTec parameters can be swapped without a compile error.
     */
    public ListScreenBinding(@NonNull FrameLayout frameLayout, @NonNull AndesButton andesButton, @NonNull SelteTec selteTec, @NonNull RelativeLayout relativeLayout, @NonNull SelteTec selteTec2, @NonNull AndesTextfield andesTextfield, @NonNull RecyclerView recyclerView, @NonNull AndesButton andesButton2) {
        this.rootView = frameLayout;
        this.firstButton = andesButton;
        this.firstTextView = selteTec;
        this.viewChild = relativeLayout;
        this.textView = selteTec2;
        this.textfield = andesTextfield;
        this.recyclerView = recyclerView;
        this.secondButton = andesButton2;
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View view) {
        // id holds the last looked-up view id for the error message
        int id = ViewIds.listFirstButton;
        AndesButton andesButton = (AndesButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (andesButton != null) {
            id = ViewIds.listFirstTextView;
            // The cast requires the view under this id to be a SelteTec or one of its subclasses.
            SelteTec selteTec = (SelteTec) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (selteTec != null) {
                id = ViewIds.listChildLayout;
                RelativeLayout relativeLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (relativeLayout != null) {
                    id = ViewIds.listTextView;
                    // This second SelteTec is stored as textView, while the one found earlier
                    // becomes firstTextView.
                    SelteTec selteTec2 = (SelteTec) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (selteTec2 != null) {
                        id = ViewIds.listTextfield;
                        AndesTextfield andesTextfield = (AndesTextfield) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (andesTextfield != null) {
                            id = ViewIds.listRecyclerView;
                            RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (recyclerView != null) {
                                id = ViewIds.listSecondButton;
                                AndesButton andesButton2 = (AndesButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (andesButton2 != null) {
                                    // The root is cast to FrameLayout. The RelativeLayout found
                                    // above is a child stored as viewChild, not the root.
                                    return new ListScreenBinding((FrameLayout) view, andesButton, selteTec, relativeLayout, selteTec2, andesTextfield, recyclerView, andesButton2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if every view is present except listSecondButton, all six earlier lookups
        // succeed and the message names listSecondButton.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses no parent and does not attach, so the caller must add getRoot to a container
        // itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot false keeps the return value as the inflated FrameLayout rather than
        // viewGroup, which bind requires.
        View inflate = layoutInflater.inflate(LayoutIds.listScreenLayout, viewGroup, false);
        if (z) {
            // viewGroup must be non-null here. addView happens before bind, so if bind fails the
            // view stays attached.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
