/*
 * Holds typed references to the views of the carousel screen layout, so callers look each view up
 * only once. inflate adds the layout's views to a parent supplied by the caller and passes that
 * parent to bind. bind looks up the eleven children by id in a fixed order and builds the instance
 * only when every lookup succeeds. All fields are final and set once in the constructor, so an
 * instance reflects the view tree as it stood when bind ran.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import app.resources.LayoutIds;
import app.resources.StringIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.quanerex.android.mplay_tv.app.uicomponents.groupcomponent.SliderComponent;

public final class CarouselScreenBinding implements ViewBinding {

    public final FragmentContainerView fragmentContainer;
    public final Guideline guidelineEight;
    public final Guideline guidelineFive;
    public final Guideline guidelineFour;
    public final Guideline guidelineOne;
    public final Guideline guidelineSeven;
    public final Guideline guidelineSix;
    public final Guideline guidelineThree;
    public final Guideline guidelineTwo;
    public final SliderComponent slider;
    public final View divider;
    /**
     * The view given to bind. When the instance comes from inflate, this is the parent ViewGroup
     * itself, not a view created by inflation.
     */
    public final View rootView;

    /**
     * Stores the references without checking them. Only bind ensures that none is null, so code
     * that calls this constructor directly must keep that rule itself. Eight arguments share the
     * Guideline type, so swapping two of them still compiles.
     */
    public CarouselScreenBinding(View view, FragmentContainerView fragmentContainerView,
            View divider, Guideline guidelineOne, Guideline guidelineTwo,
            Guideline guidelineThree, Guideline guidelineFour, Guideline guidelineFive,
            Guideline guidelineSix, Guideline guidelineSeven, Guideline guidelineEight,
            SliderComponent slider) {
        this.rootView = view;
        this.fragmentContainer = fragmentContainerView;
        this.divider = divider;
        this.guidelineOne = guidelineOne;
        this.guidelineTwo = guidelineTwo;
        this.guidelineThree = guidelineThree;
        this.guidelineFour = guidelineFour;
        this.guidelineFive = guidelineFive;
        this.guidelineSix = guidelineSix;
        this.guidelineSeven = guidelineSeven;
        this.guidelineEight = guidelineEight;
        this.slider = slider;
    }

    public static CarouselScreenBinding bind(View view) {
        // id is reused for every lookup and updated just before each one. When the chain stops at
        // a missing view, id still holds that view's id for the error message at the end.
        int id = LayoutIds.carouselFragmentContainer;
        // findChildViewById yields null when no view with this id is found under the given view. A
        // view of another class fails the cast with ClassCastException before it reaches the null
        // check.
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
        if (fragmentContainerView != null) {
            id = LayoutIds.carouselDivider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider != null) {
                id = LayoutIds.carouselGuidelineOne;
                Guideline guidelineOne = (Guideline) ViewBindings.findChildViewById(view, id);
                if (guidelineOne != null) {
                    id = LayoutIds.carouselGuidelineTwo;
                    Guideline guidelineTwo = (Guideline) ViewBindings.findChildViewById(view, id);
                    if (guidelineTwo != null) {
                        id = LayoutIds.carouselGuidelineThree;
                        Guideline guidelineThree = (Guideline) ViewBindings.findChildViewById(view, id);
                        if (guidelineThree != null) {
                            id = LayoutIds.carouselGuidelineFour;
                            Guideline guidelineFour = (Guideline) ViewBindings.findChildViewById(view, id);
                            if (guidelineFour != null) {
                                id = LayoutIds.carouselGuidelineFive;
                                Guideline guidelineFive = (Guideline) ViewBindings.findChildViewById(view, id);
                                if (guidelineFive != null) {
                                    id = LayoutIds.carouselGuidelineSix;
                                    Guideline guidelineSix = (Guideline) ViewBindings.findChildViewById(view, id);
                                    if (guidelineSix != null) {
                                        id = LayoutIds.carouselGuidelineSeven;
                                        Guideline guidelineSeven = (Guideline) ViewBindings.findChildViewById(view, id);
                                        if (guidelineSeven != null) {
                                            id = LayoutIds.carouselGuidelineEight;
                                            Guideline guidelineEight = (Guideline) ViewBindings.findChildViewById(view, id);
                                            if (guidelineEight != null) {
                                                id = LayoutIds.carouselSlider;
                                                SliderComponent slider = (SliderComponent) ViewBindings.findChildViewById(view, id);
                                                if (slider != null) {
                                                    // Reached only when all eleven lookups returned
                                                    // non-null. The argument order must match the
                                                    // constructor's parameter order, not the field
                                                    // declaration order.
                                                    return new CarouselScreenBinding(view, fragmentContainerView, divider, guidelineOne, guidelineTwo, guidelineThree, guidelineFour, guidelineFive, guidelineSix, guidelineSeven, guidelineEight, slider);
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
        }
        // Every failed lookup falls through to here. getResourceName turns the int id into its
        // resource name so the message names the view. For example, if the third guideline is
        // missing, id is left at carouselGuidelineThree and no later id is looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Needs a non-null parent. The layout is inflated straight into it, and bind then searches and
     * stores the parent, not a single inflated root.
     */
    public static CarouselScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            // Because the root is non-null, the two-argument inflate attaches the new views to
            // viewGroup. They are already children of the parent when bind searches it.
            layoutInflater.inflate(StringIds.carouselScreen, viewGroup);
            return bind(viewGroup);
        }
        // A null parent fails here with the message "parent" before any inflation happens.
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
