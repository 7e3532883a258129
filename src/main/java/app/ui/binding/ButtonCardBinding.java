/*
 * Wraps the inflated button-card layout in one object that holds typed references to its play
 * button, card, inner constraint layout and two text views. inflate creates the view from
 * Layouts.buttonCard and hands it to bind. bind looks up each child by its id from LayoutIds and
 * throws a NullPointerException naming the first id it cannot find. Callers keep the returned
 * binding and read its final fields instead of calling findViewById themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import resources.Layouts;

import com.google.android.material.card.MaterialCardView;
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonComponent;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ButtonCardBinding implements ViewBinding {
    /**
     * Holds the same FrameLayout as rootView, because bind passes the root for both arguments.
     */
    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final MPlayButtonComponent playButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments are positional and do not follow the field order: the root comes first, the play
     * button second, and the title text comes before the subtitle text. Swapping the two TextView
     * arguments would silently exchange what titleText and subtitleText refer to.
     */
    public ButtonCardBinding(@NonNull FrameLayout frameLayout, @NonNull MPlayButtonComponent mPlayButtonComponent, @NonNull FrameLayout frameLayout2, @NonNull MaterialCardView materialCardView, @NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = frameLayout;
        this.playButton = mPlayButtonComponent;
        this.frame = frameLayout2;
        this.card = materialCardView;
        this.layout = constraintLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
    }

    @NonNull
    public static ButtonCardBinding bind(@NonNull View view) {
        // i is reused for every lookup, so each exception message names the id whose lookup just
        // returned null, turned into its resource name.
        int i = LayoutIds.buttonCardPlayButton;
        MPlayButtonComponent mPlayButtonComponent = (MPlayButtonComponent) ViewBindings.findChildViewById(view, i);
        if (mPlayButtonComponent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        // The root is cast only after the play button lookup, so a missing play button is reported
        // before a root of the wrong type would raise ClassCastException.
        FrameLayout frameLayout = (FrameLayout) view;
        i = LayoutIds.buttonCardCard;
        MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(view, i);
        if (materialCardView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.buttonCardLayout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (constraintLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.buttonCardTitle;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.buttonCardSubtitle;
        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView2 != null) {
            return new ButtonCardBinding(frameLayout, mPlayButtonComponent, frameLayout, materialCardView, constraintLayout, textView, textView2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static ButtonCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed only so the inflater can work out layout parameters; attachToRoot
        // is false and attaching is done by addView, so a true attachToParent needs a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(Layouts.buttonCard, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
