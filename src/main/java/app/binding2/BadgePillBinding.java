package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.Ids;
import app.res.Layouts;

import com.quanerex.android.jaltebex.badge.AndesBadgePill;
import com.quanerex.android.jaltebex.textview.SelteTec;

/**
 * View binding for a layout with a badge pill and a text.
 */
public final class BadgePillBinding implements ViewBinding {

    /**
     * Must be a ConstraintLayout, because bind casts the root view it receives.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AndesBadgePill pill;

    @NonNull
    public final SelteTec badgeText;

    public BadgePillBinding(@NonNull final ConstraintLayout rootView,
                            @NonNull final AndesBadgePill pill,
                            @NonNull final SelteTec badgeText) {
        this.rootView = rootView;
        this.pill = pill;
        this.badgeText = badgeText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the view given the root view.
     *
     * @param rootView the root view given
     * @return the BadgePillBinding instance.
     */
    @NonNull
    public static BadgePillBinding bind(@NonNull final View rootView) {
        // The pill is resolved first, so when both children are missing the error names
        // badge_pill.
        final AndesBadgePill pill = ViewBindings.findChildViewById(rootView, Ids.badge_pill);
        if (pill == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " +
                    rootView.getResources().getResourceName(Ids.badge_pill));
        }

        final SelteTec badgeText = ViewBindings.findChildViewById(rootView, Ids.badge_text);
        if (badgeText == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " +
                    rootView.getResources().getResourceName(Ids.badge_text));
        }

        // The cast happens only after both children are found. A root of another type fails here
        // with ClassCastException.
        return new BadgePillBinding((ConstraintLayout) rootView, pill, badgeText);
    }

    /**
     * Inflates the view given the layoutInflater and parent view group.
     *
     * @param inflater the layoutInflater
     * @param parent the parent view group
     * @param attachToParent   whether the inflated hierarchy should be attached to the parent
     *                         or not
     * @return the BadgePillBinding instance.
     */
    @NonNull
    public static BadgePillBinding inflate(@NonNull final LayoutInflater inflater,
                                           @Nullable final ViewGroup parent,
                                           final boolean attachToParent) {
        // Inflation with attachment off lets parent supply layout params while the inflated root
        // stays the one that gets bound.
        final View root = inflater.inflate(Layouts.badge_pill, parent, false);
        // parent is @Nullable, but it must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
