/*
 * Binds the Layouts.screenError layout, whose ConstraintLayout root holds an ErrorScreen, three
 * plain views, five guidelines, two LoaderComponents, a title text and three fragment containers.
 * bind resolves the fifteen children one by one in a fixed order and throws a NullPointerException
 * naming the first id whose lookup returns null, so a call that returns has set every field. The
 * field names differ from the LayoutIds names. Which field each view lands in is decided only by
 * its position in the constructor call. inflate always passes its new view through bind.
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

public final class ScreenErrorBinding implements ViewBinding {
    /**
     * Receives the view found under screenErrorContainerA; searchFragmentSuggestions receives the
     * one under screenErrorContainerB.
     */
    @NonNull
    public final FragmentContainerView searchFragmentSearch;

    @NonNull
    public final FragmentContainerView searchFragmentSuggestions;

    @NonNull
    public final ErrorScreen searchFragmentError;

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
    public final ConstraintLayout rootView;

    /**
     * Filled from the screenErrorSecondaryLoader lookup, not from screenErrorLoader.
     */
    @NonNull
    public final LoaderComponent searchFragmentSuggestionsLoader;

    @NonNull
    public final View topView;

    @NonNull
    public final View middleView;

    @NonNull
    public final View bottomView;

    /**
     * Receives the view found under screenErrorLoader.
     */
    @NonNull
    public final LoaderComponent searchFragmentResultLoader;

    /**
     * Receives the text view found under screenErrorTitle.
     */
    @NonNull
    public final TextView searchFragmentResultTitle;

    /**
     * Receives the container found under screenErrorFragmentContainer.
     */
    @NonNull
    public final FragmentContainerView searchFragmentResults;

    /**
     * Holds the same object as rootView: bind passes the cast root as the first argument and again
     * as the thirteenth.
     */
    @NonNull
    public final ConstraintLayout layout;

    /**
     * All seventeen arguments are positional and several share a type, so the compiler cannot
     * catch a reordering. Guidelines one to four are arguments six to nine while guideline5 is
     * last, and the three FragmentContainerView arguments are results, search and suggestions, in
     * that order.
     */
    public ScreenErrorBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ErrorScreen errorScreen, @NonNull View view, @NonNull View view2, @NonNull View view3, @NonNull Guideline guideline, @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4, @NonNull LoaderComponent loaderComponent, @NonNull TextView textView, @NonNull FragmentContainerView fragmentContainerView, @NonNull ConstraintLayout constraintLayout2, @NonNull FragmentContainerView fragmentContainerView2, @NonNull FragmentContainerView fragmentContainerView3, @NonNull LoaderComponent loaderComponent2, @NonNull Guideline guideline5) {
        this.rootView = constraintLayout;
        this.searchFragmentError = errorScreen;
        this.topView = view;
        this.middleView = view2;
        this.bottomView = view3;
        this.guideline1 = guideline;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.searchFragmentResultLoader = loaderComponent;
        this.searchFragmentResultTitle = textView;
        this.searchFragmentResults = fragmentContainerView;
        this.layout = constraintLayout2;
        this.searchFragmentSearch = fragmentContainerView2;
        this.searchFragmentSuggestions = fragmentContainerView3;
        this.searchFragmentSuggestionsLoader = loaderComponent2;
        this.guideline5 = guideline5;
    }

    @NonNull
    public static ScreenErrorBinding bind(@NonNull View view) {
        // i is reassigned before every lookup, so the message built from getResourceName(i) always
        // names the id that just failed.
        int i = LayoutIds.screenErrorErrorScreen;
        ErrorScreen errorScreen = (ErrorScreen) ViewBindings.findChildViewById(view, i);
        if (errorScreen == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.screenErrorTopView;
        // The three plain views are stored without a cast, so any view type under these ids is
        // accepted.
        View topView = ViewBindings.findChildViewById(view, i);
        if (topView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.screenErrorMiddleView;
        View middleView = ViewBindings.findChildViewById(view, i);
        if (middleView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.screenErrorBottomView;
        View bottomView = ViewBindings.findChildViewById(view, i);
        if (bottomView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.screenErrorGuideline1;
        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
        if (guideline == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.screenErrorGuideline2;
        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, i);
        if (guideline2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.screenErrorGuideline3;
        Guideline guideline3 = (Guideline) ViewBindings.findChildViewById(view, i);
        if (guideline3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.screenErrorGuideline4;
        Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(view, i);
        if (guideline4 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.screenErrorLoader;
        LoaderComponent loaderComponent = (LoaderComponent) ViewBindings.findChildViewById(view, i);
        if (loaderComponent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.screenErrorTitle;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.screenErrorFragmentContainer;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, i);
        if (fragmentContainerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        // The cast happens here, in the middle of the lookups. A root that is not a
        // ConstraintLayout therefore throws ClassCastException before searchFragmentSearch and the views
        // after it are checked.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        i = LayoutIds.screenErrorContainerA;
        FragmentContainerView fragmentContainerView2 = (FragmentContainerView) ViewBindings.findChildViewById(view, i);
        if (fragmentContainerView2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.screenErrorContainerB;
        FragmentContainerView fragmentContainerView3 = (FragmentContainerView) ViewBindings.findChildViewById(view, i);
        if (fragmentContainerView3 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.screenErrorSecondaryLoader;
        LoaderComponent loaderComponent2 = (LoaderComponent) ViewBindings.findChildViewById(view, i);
        if (loaderComponent2 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.screenErrorGuideline5;
        Guideline guideline5 = (Guideline) ViewBindings.findChildViewById(view, i);
        if (guideline5 == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        // The root is cast a second time for the first argument; both casts yield the same object,
        // which ends up in rootView and in layout.
        return new ScreenErrorBinding((ConstraintLayout) view, errorScreen, topView, middleView, bottomView, guideline, guideline2, guideline3, guideline4, loaderComponent, textView, fragmentContainerView, constraintLayout, fragmentContainerView2, fragmentContainerView3, loaderComponent2, guideline5);
    }

    @NonNull
    public static ScreenErrorBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent only supplies layout parameters because attachToRoot is false; when
        // attachToParent is true, viewGroup must be non-null since addView is called on it.
        View inflate = layoutInflater.inflate(Layouts.screenError, viewGroup, false);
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
