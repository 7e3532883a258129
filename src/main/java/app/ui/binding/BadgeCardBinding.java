/*
 * Wraps one inflated badge card view tree and gives typed references to its views. inflate builds
 * the tree from a layout resource, optionally adds it to a parent, and passes its root to bind.
 * bind looks up each required child by ID in a fixed order. It either returns a fully populated
 * binding or throws, naming the first ID it could not find. All fields are final and set once in
 * the constructor, and root and container hold the same FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.StringIds;

import com.google.android.material.card.MaterialCardView;
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.BadgeComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.component.pill.PillComponent;

/**
 * A class that holds a reference to a view with the corresponding ID.
 */
public final class BadgeCardBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final BadgeComponent badge;

    @NonNull
    public final FrameLayout container;

    /**
     * Typed as a plain View, so bind applies no cast to it and accepts a view of any class with
     * this ID.
     */
    @NonNull
    public final View overlay;

    @NonNull
    public final Guideline startGuideline;

    @NonNull
    public final Guideline endGuideline;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final PillComponent pill;

    /**
     * Only stores the given references and does no lookup of its own; bind is the path that
     * guarantees each one was found.
     */
    public BadgeCardBinding(@NonNull final FrameLayout root, @NonNull final BadgeComponent badge,
        @NonNull final FrameLayout container, @NonNull final View overlay,
        @NonNull final Guideline startGuideline, @NonNull final Guideline endGuideline,
        @NonNull final ImageView image, @NonNull final ImageView icon,
        @NonNull final MaterialCardView card, @NonNull final PillComponent pill) {
        this.root = root;
        this.badge = badge;
        this.container = container;
        this.overlay = overlay;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.image = image;
        this.icon = icon;
        this.card = card;
        this.pill = pill;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static BadgeCardBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent, final boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply layout parameters for the
        // new root while leaving it detached; attaching is left to the flag below.
        final var root = inflater.inflate(StringIds.badgeCard, parent, false);
        if (attachToParent) {
            // The returned binding's root is the freshly inflated view whether or not it was added
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BadgeCardBinding bind(@NonNull final View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path after it, with
        // id still holding the ID that was being searched for.
        missingId: {
            id = LayoutIds.badge;
            // findChildViewById searches rootView's descendants, not rootView itself. A view with
            // this ID but another class makes the cast throw ClassCastException rather than the
            // missing-ID error.
            final var badge = (BadgeComponent) ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            // Taken from rootView itself instead of a lookup, so it cannot be missing and is the
            // same object as the root field.
            final var container = (FrameLayout) rootView;

            id = LayoutIds.badgeCardOverlay;
            final var overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            id = LayoutIds.startGuideline;
            final var startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = LayoutIds.endGuideline;
            final var endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = LayoutIds.badgeCardImage;
            final var image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = LayoutIds.badgeCardIcon;
            final var icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = LayoutIds.badgeCard;
            final var card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = LayoutIds.pill;
            final var pill = (PillComponent) ViewBindings.findChildViewById(rootView, id);
            if (pill == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; rootView is cast once more for the
            // root field.
            return new BadgeCardBinding((FrameLayout) rootView, badge, container, overlay,
                    startGuideline, endGuideline, image, icon,
                    card, pill);
        }
        // Runs only after a break. For example, if badge is found but the overlay is not, id still
        // equals LayoutIds.badgeCardOverlay, and getResourceName turns it into that entry's
        // resource name instead of a raw number.
        final var missingId = rootView.getResources().getResourceName(id);
        // Every absent view surfaces as a NullPointerException, and only the first missing ID in
        // lookup order is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
