/*
 * Binds the Layouts.guidedText layout: a ConstraintLayout root holding a fragment container, two
 * guidelines, a separator, and primary and secondary text views. bind checks the six children one
 * at a time in a fixed order and throws a NullPointerException naming the first id that returns
 * null. Only when all six are present does it cast the root and build the binding. inflate always
 * passes its new view through bind, so a layout that loses one of these ids fails at inflation
 * rather than on first use of a field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import app.resources.LayoutIds;
import resources.Layouts;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class GuidedTextBinding implements ViewBinding {
    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final Guideline guideline1;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View separator;

    @NonNull
    public final TextView secondaryText;

    /**
     * Arguments follow bind's lookup order with the root first. The separator is the fifth
     * argument and the primary text comes before the secondary, so exchanging the two TextView
     * arguments would swap what the fields refer to.
     */
    public GuidedTextBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FragmentContainerView fragmentContainerView, @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull View view, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.fragmentContainer = fragmentContainerView;
        this.guideline1 = guideline;
        this.guideline2 = guideline2;
        this.separator = view;
        this.primaryText = textView;
        this.secondaryText = textView2;
    }

    @NonNull
    public static GuidedTextBinding bind(@NonNull View view) {
        int i = LayoutIds.guidedTextFragmentContainer;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, i);
        if (fragmentContainerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.guidedTextGuideline1;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
        if (guideline == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.guidedTextGuideline2;
        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, i);
        if (guideline2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.guidedTextSeparator;
        // The separator is not cast, so its id may belong to any kind of View.
        View separatorView = ViewBindings.findChildViewById(view, i);
        if (separatorView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.guidedTextPrimary;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        // The last lookup is inverted: success returns directly, and the throw after the if
        // handles a missing secondary text.
        i = LayoutIds.guidedTextSecondary;
        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView2 != null) {
            return new GuidedTextBinding((ConstraintLayout) view, fragmentContainerView, guideline, guideline2, separatorView, textView, textView2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static GuidedTextBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // With attachToRoot false the parent only supplies layout parameters. When attachToParent
        // is true, viewGroup must not be null, since addView is called on it.
        View inflate = layoutInflater.inflate(Layouts.guidedText, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
