/*
 * Binds the error layout inflated from Layouts.errorLayout: a ConstraintLayout root with a
 * fragment container, title and subtitle texts, an ErrorScreen, a LoaderComponent and five
 * guidelines. bind resolves the children in a fixed order through a chain of nested null checks
 * and builds the binding only when every one is found. inflate always ends in bind, so an inflated
 * layout that lacks any of these ids fails at once instead of yielding a partly filled binding.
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

import com.quanerex.android.mplay_tv.app.uicomponents.component.progress.LoaderComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreen;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ErrorLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ErrorScreen errorScreen;

    @NonNull
    public final Guideline guideline1;

    @NonNull
    public final Guideline guideline2;

    @NonNull
    public final Guideline guideline3;

    @NonNull
    public final Guideline guideline4;

    @NonNull
    public final Guideline guideline5;

    @NonNull
    public final LoaderComponent loader;

    @NonNull
    public final TextView subtitleText;

    /**
     * The constructor stores its arguments unchanged; their order matches the lookup order in
     * bind, with the root first.
     */
    public ErrorLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FragmentContainerView fragmentContainerView, @NonNull TextView textView, @NonNull ErrorScreen errorScreen, @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4, @NonNull Guideline guideline5, @NonNull LoaderComponent loaderComponent, @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.fragmentContainer = fragmentContainerView;
        this.titleText = textView;
        this.errorScreen = errorScreen;
        this.guideline1 = guideline;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.guideline5 = guideline5;
        this.loader = loaderComponent;
        this.subtitleText = textView2;
    }

    @NonNull
    public static ErrorLayoutBinding bind(@NonNull View view) {
        // Each step reassigns i before its lookup and the chain stops at the first null, so the
        // single throw at the end sees the id that failed. For example, if guideline3 is absent, i
        // already holds errorLayoutGuideline3 when control falls out of the nested ifs, and the
        // message names that resource.
        int i = LayoutIds.errorLayoutFragmentContainer;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, i);
        if (fragmentContainerView != null) {
            i = LayoutIds.errorLayoutTitle;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = LayoutIds.errorLayoutErrorScreen;
                ErrorScreen errorScreen = (ErrorScreen) ViewBindings.findChildViewById(view, i);
                if (errorScreen != null) {
                    i = LayoutIds.errorLayoutGuideline1;
                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
                    if (guideline != null) {
                        i = LayoutIds.errorLayoutGuideline2;
                        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, i);
                        if (guideline2 != null) {
                            i = LayoutIds.errorLayoutGuideline3;
                            Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, i);
                            if (guideline3 != null) {
                                i = LayoutIds.errorLayoutGuideline4;
                                Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(view, i);
                                if (guideline4 != null) {
                                    i = LayoutIds.errorLayoutGuideline5;
                                    Guideline guideline5 = (Guideline) ViewBindings.findChildViewById(view, i);
                                    if (guideline5 != null) {
                                        i = LayoutIds.errorLayoutLoader;
                                        LoaderComponent loaderComponent = (LoaderComponent) ViewBindings.findChildViewById(view, i);
                                        if (loaderComponent != null) {
                                            i = LayoutIds.errorLayoutSubtitle;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (textView2 != null) {
                                                // The root is cast to ConstraintLayout only here,
                                                // after all ten lookups succeeded, so a root of
                                                // another type raises ClassCastException rather than
                                                // the missing-view message.
                                                return new ErrorLayoutBinding((ConstraintLayout) view, fragmentContainerView, textView, errorScreen, guideline, guideline2, guideline3, guideline4, guideline5, loaderComponent, textView2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ErrorLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with the parent but with attachToRoot false lets the inflater apply the
        // parent's layout parameters while leaving attachment to this method. viewGroup must be
        // non-null when attachToParent is true, since addView is called on it.
        View inflate = layoutInflater.inflate(Layouts.errorLayout, viewGroup, false);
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
