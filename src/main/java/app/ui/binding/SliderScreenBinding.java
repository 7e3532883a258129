/*
 * Collects typed references to the fourteen views of the slider screen layout. inflate places the
 * layout inside a given parent and hands that parent to bind. bind resolves the views by id one
 * after another and constructs the instance only when none is missing. The first absent id is
 * reported in a NullPointerException, and no later view is looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import app.resources.LayoutIds;
import app.resources.StringIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.component.restricted.RestrictedInformationComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.groupcomponent.SliderComponent;

public final class SliderScreenBinding implements ViewBinding {

    public final FragmentContainerView fragmentContainer;
    public final Guideline guidelineFive;
    public final Guideline guidelineFour;
    public final Guideline guidelineOne;
    public final Guideline guidelineSix;
    public final Guideline guidelineThree;
    public final Guideline guidelineTwo;
    public final SliderComponent slider;
    public final MPlayButtonComponent primaryButton;
    public final View overlay;
    public final TextView titleText;
    public final MPlayButtonComponent secondaryButton;
    /**
     * Holds the view given to bind. When the instance comes from inflate, this is the parent
     * ViewGroup, not a view created by inflation.
     */
    public final View rootView;
    public final RestrictedInformationComponent privoLix;
    public final View divider;

    /**
     * The arguments are taken in bind's lookup order, which differs from the field declaration
     * order. primaryButton and secondaryButton share a type, as do the six guidelines, so a
     * swapped pair compiles silently and binds the wrong views.
     */
    public SliderScreenBinding(View view, FragmentContainerView fragmentContainerView,
            TextView textView, View divider, Guideline guidelineOne,
            Guideline guidelineTwo, Guideline guidelineThree, Guideline guidelineFour,
            Guideline guidelineFive, Guideline guidelineSix, View overlay,
            MPlayButtonComponent primaryButton, RestrictedInformationComponent privoLix,
            MPlayButtonComponent secondaryButton, SliderComponent slider) {
        this.rootView = view;
        this.fragmentContainer = fragmentContainerView;
        this.titleText = textView;
        this.divider = divider;
        this.guidelineOne = guidelineOne;
        this.guidelineTwo = guidelineTwo;
        this.guidelineThree = guidelineThree;
        this.guidelineFour = guidelineFour;
        this.guidelineFive = guidelineFive;
        this.guidelineSix = guidelineSix;
        this.overlay = overlay;
        this.primaryButton = primaryButton;
        this.privoLix = privoLix;
        this.secondaryButton = secondaryButton;
        this.slider = slider;
    }

    public static SliderScreenBinding bind(View view) {
        // id is updated just before each lookup. After a failure, it identifies the view that was
        // not found for the exception at the end.
        int id = LayoutIds.sliderScreenFragmentContainer;
        // The cast comes before the null check. A null result passes it, but a view of a different
        // class throws ClassCastException rather than the missing-view exception.
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, id);
        if (fragmentContainerView != null) {
            id = LayoutIds.sliderScreenTitleText;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                id = LayoutIds.sliderScreenDivider;
                View divider = ViewBindings.findChildViewById(view, id);
                if (divider != null) {
                    id = LayoutIds.sliderScreenGuidelineOne;
                    Guideline guidelineOne = (Guideline) ViewBindings.findChildViewById(view, id);
                    if (guidelineOne != null) {
                        id = LayoutIds.sliderScreenGuidelineTwo;
                        Guideline guidelineTwo = (Guideline) ViewBindings.findChildViewById(view, id);
                        if (guidelineTwo != null) {
                            id = LayoutIds.sliderScreenGuidelineThree;
                            Guideline guidelineThree = (Guideline) ViewBindings.findChildViewById(view, id);
                            if (guidelineThree != null) {
                                id = LayoutIds.sliderScreenGuidelineFour;
                                Guideline guidelineFour = (Guideline) ViewBindings.findChildViewById(view, id);
                                if (guidelineFour != null) {
                                    id = LayoutIds.sliderScreenGuidelineFive;
                                    Guideline guidelineFive = (Guideline) ViewBindings.findChildViewById(view, id);
                                    if (guidelineFive != null) {
                                        id = LayoutIds.sliderScreenGuidelineSix;
                                        Guideline guidelineSix = (Guideline) ViewBindings.findChildViewById(view, id);
                                        if (guidelineSix != null) {
                                            id = LayoutIds.sliderScreenOverlay;
                                            View overlay = ViewBindings.findChildViewById(view, id);
                                            if (overlay != null) {
                                                id = LayoutIds.sliderScreenPrimaryButton;
                                                // The two buttons share the MPlayButtonComponent
                                                // type. Only their distinct ids keep primaryButton
                                                // and secondaryButton apart.
                                                MPlayButtonComponent primaryButton = (MPlayButtonComponent) ViewBindings.findChildViewById(view, id);
                                                if (primaryButton != null) {
                                                    id = LayoutIds.sliderScreenPrivoLix;
                                                    RestrictedInformationComponent privoLix = (RestrictedInformationComponent) ViewBindings.findChildViewById(view, id);
                                                    if (privoLix != null) {
                                                        id = LayoutIds.sliderScreenSecondaryButton;
                                                        MPlayButtonComponent secondaryButton = (MPlayButtonComponent) ViewBindings.findChildViewById(view, id);
                                                        if (secondaryButton != null) {
                                                            id = LayoutIds.sliderScreenSlider;
                                                            SliderComponent slider = (SliderComponent) ViewBindings.findChildViewById(view, id);
                                                            if (slider != null) {
                                                                // Reached only when all fourteen lookups returned
                                                                // non-null.
                                                                return new SliderScreenBinding(view, fragmentContainerView, textView, divider, guidelineOne, guidelineTwo, guidelineThree, guidelineFour, guidelineFive, guidelineSix, overlay, primaryButton, privoLix, secondaryButton, slider);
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
                }
            }
        }
        // For example, if the overlay is missing, the container, title, divider and six guidelines
        // are found, id is left at sliderScreenOverlay, and the buttons, privoLix and slider are
        // never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The layout is inflated into viewGroup, and bind then searches and stores that parent, so the
     * parent must be non-null.
     */
    public static SliderScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        if (viewGroup != null) {
            // With a non-null root, the two-argument inflate attaches the views to viewGroup
            // before bind runs.
            layoutInflater.inflate(StringIds.sliderScreen, viewGroup);
            return bind(viewGroup);
        }
        // A null parent fails with the message "parent" before any inflation.
        throw new NullPointerException("parent");
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
