/*
 * Binds the content card layout, whose eleven required children are a card, a container, an image,
 * three text views, two guidelines, a pill, a progress indicator and a tag component. bind looks
 * them up one by one under the root, and the first absent child ends the search with a
 * NullPointerException carrying that id's resource name; when all are present they go to the
 * constructor. inflate attaches the layout's views to a non-null parent and binds the parent,
 * which getRoot then returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.resources.ViewIds;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.quanerex.android.mplay_tv.app.player.uicomponents.tag.MPlayTvAppContentTagComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.component.pill.PillComponent;

public final class ContentCardBinding implements ViewBinding {
    public final View rootView;

    public final TextView caption;

    public final MaterialCardView card;

    public final ConstraintLayout container;

    public final Guideline endGuide;

    public final ImageView image;

    public final PillComponent pill;

    public final LinearProgressIndicator progress;

    public final TextView subtitle;

    public final Guideline startGuide;

    public final MPlayTvAppContentTagComponent tag;

    public final TextView title;

    /**
     * The two Guideline and three TextView parameters are interchangeable to the compiler, so
     * swapped arguments would still compile while wiring the wrong view. Keep this signature in
     * the same order as the call in bind.
     */
    public ContentCardBinding(View rootView, TextView title, Guideline startGuide, Guideline endGuide,
            ImageView image, MaterialCardView card, ConstraintLayout container, PillComponent pill,
            LinearProgressIndicator progress, TextView subtitle, MPlayTvAppContentTagComponent tag,
            TextView caption) {
        this.rootView = rootView;
        this.title = title;
        this.startGuide = startGuide;
        this.endGuide = endGuide;
        this.image = image;
        this.card = card;
        this.container = container;
        this.pill = pill;
        this.progress = progress;
        this.subtitle = subtitle;
        this.tag = tag;
        this.caption = caption;
    }

    /**
     * Lookups run title, guides, image, card, container, pill, progress, subtitle, tag, caption;
     * this order decides which id appears in the message when several children are missing.
     */
    public static ContentCardBinding bind(View rootView) {
        // Holds the id of the child being looked up, reported if it is missing.
        int id;
        missingId: {
            id = ViewIds.contentCardTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = ViewIds.contentCardStartGuide;
            // Guidelines are views inside a ConstraintLayout, so they are found and checked like
            // any other child, and a missing one also fails binding.
            Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
            if (startGuide == null) {
                break missingId;
            }
            id = ViewIds.contentCardEndGuide;
            Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
            if (endGuide == null) {
                break missingId;
            }
            id = ViewIds.contentCardImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = ViewIds.contentCardCard;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }
            // The container is found by id under the root rather than being the root, so rootView
            // keeps the plain View type.
            id = ViewIds.contentCardContainer;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = ViewIds.contentCardPill;
            PillComponent pill = ViewBindings.findChildViewById(rootView, id);
            if (pill == null) {
                break missingId;
            }
            id = ViewIds.contentCardProgress;
            LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }
            id = ViewIds.contentCardSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = ViewIds.contentCardTag;
            MPlayTvAppContentTagComponent tag = ViewBindings.findChildViewById(rootView, id);
            if (tag == null) {
                break missingId;
            }
            id = ViewIds.contentCardCaption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }
            // Every reference passed here has already been checked against null, so callers can
            // use the fields without null checks.
            return new ContentCardBinding(rootView, title, startGuide, endGuide, image, card,
                    container, pill, progress, subtitle, tag,
                    caption);
        }
        // Worked case: if only the pill is missing, id still holds ViewIds.contentCardPill when
        // control arrives here, and the message ends with that id's package:type/entry name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The parent must be present: inflate(int, ViewGroup) attaches to it, and bind then searches
     * the parent's whole subtree, including views it held before.
     */
    public static ContentCardBinding inflate(LayoutInflater from, ViewGroup root) {
        if (root == null) {
            throw new NullPointerException("parent");
        }
        from.inflate(LayoutIds.contentCard, root);
        return bind(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
