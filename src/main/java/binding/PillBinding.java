/*
 * Binds a pill row layout to typed view references. inflate creates the tree from R.layout.pill
 * and passes its root to bind, which resolves nine required children in a fixed order and fails on
 * the first one missing. The layout resembles the badge binding without its recycler and scroll
 * views, and the holder's final fields are filled once by the constructor.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.jaltebex.badge.AndesBadgeIconPill;
import com.quanerex.android.jaltebex.badge.AndesBadgePill;
import com.quanerex.android.jaltebex.textview.SelteTec;
import com.quanerex.android.jaltebex.thumbnail.AndesThumbnail;

import ids.R;

public final class PillBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout selvoViaLayoutMenuItem;
    /**
     * Receives the view with id side_layout.
     */
    public final ConstraintLayout selvoViaConstraintlayoutItemEnd;
    /**
     * Same object as rootLayout, because bind passes the cast root for both.
     */
    public final ConstraintLayout contentLayout;
    public final AndesBadgePill selvoViaMenuItemBadgeEnd;
    public final AndesBadgeIconPill selvoViaMenuItemImageBadge;
    public final ImageView selvoViaMenuItemImageEnd;
    public final SelteTec selvoViaMenuItemTitle;
    public final AndesThumbnail selvoViaMenuItemThumbnailImage;
    public final SelteTec selvoViaMenuItemSubTitle;
    public final SelteTec selvoViaSideLabel;

    /**
     * Assigns each view without checking for null, so code that builds a PillBinding directly must
     * supply every view; bind checks all of them first.
     */
    public PillBinding(ConstraintLayout rootLayout, ConstraintLayout containerLayout, ConstraintLayout sideLayout, ConstraintLayout contentLayout, AndesBadgePill badgePill, AndesBadgeIconPill badgeIconPill, ImageView iconImage, SelteTec titleText, AndesThumbnail thumbnail, SelteTec subtitleText, SelteTec captionText) {
        this.rootLayout = rootLayout;
        this.selvoViaLayoutMenuItem = containerLayout;
        this.selvoViaConstraintlayoutItemEnd = sideLayout;
        this.contentLayout = contentLayout;
        this.selvoViaMenuItemBadgeEnd = badgePill;
        this.selvoViaMenuItemImageBadge = badgeIconPill;
        this.selvoViaMenuItemImageEnd = iconImage;
        this.selvoViaMenuItemTitle = titleText;
        this.selvoViaMenuItemThumbnailImage = thumbnail;
        this.selvoViaMenuItemSubTitle = subtitleText;
        this.selvoViaSideLabel = captionText;
    }

    @Override
    public ConstraintLayout getRoot() {
        // The covariant override returns the root typed as ConstraintLayout, as cast in bind.
        return this.rootLayout;
    }

    /**
     * Inflates with attachToParent false so bind gets the new root rather than the parent, then
     * adds it manually when asked; passing true with a null parent fails at addView.
     */
    public static PillBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pill, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * i always holds the id being looked up, so when a search returns null the nested ifs fall
     * through to the throw with that id. For example, if container_layout and side_layout exist
     * but icon_image does not, i is R.id.icon_image, the message names it, and title_text and
     * later ids are never searched.
     */
    public static PillBinding bind(View rootView) {
        int i = R.id.container_layout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
        if (constraintLayout != null) {
            i = R.id.side_layout;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
            if (constraintLayout2 != null) {
                // The root is cast between lookups, so a root of another type throws
                // ClassCastException only after the first two children were found.
                ConstraintLayout constraintLayout3 = (ConstraintLayout) rootView;
                i = R.id.badge_pill;
                AndesBadgePill andesBadgePill = (AndesBadgePill) ViewBindings.findChildViewById(rootView, i);
                if (andesBadgePill != null) {
                    i = R.id.badge_icon_pill;
                    AndesBadgeIconPill andesBadgeIconPill = (AndesBadgeIconPill) ViewBindings.findChildViewById(rootView, i);
                    if (andesBadgeIconPill != null) {
                        i = R.id.icon_image;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
                        if (imageView != null) {
                            i = R.id.title_text;
                            SelteTec selteTec = (SelteTec) ViewBindings.findChildViewById(rootView, i);
                            if (selteTec != null) {
                                i = R.id.thumbnail;
                                AndesThumbnail andesThumbnail = (AndesThumbnail) ViewBindings.findChildViewById(rootView, i);
                                if (andesThumbnail != null) {
                                    i = R.id.subtitle_text;
                                    SelteTec selteTec2 = (SelteTec) ViewBindings.findChildViewById(rootView, i);
                                    if (selteTec2 != null) {
                                        i = R.id.caption_text;
                                        SelteTec selteTec3 = (SelteTec) ViewBindings.findChildViewById(rootView, i);
                                        if (selteTec3 != null) {
                                            // Argument order follows the constructor. Several
                                            // ConstraintLayout and SelteTec parameters could
                                            // be swapped without a compile error.
                                            return new PillBinding(constraintLayout3, constraintLayout, constraintLayout2, constraintLayout3, andesBadgePill, andesBadgeIconPill, imageView, selteTec, andesThumbnail, selteTec2, selteTec3);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the numeric id to its full resource name for the message; the
        // failure is a plain NullPointerException, not a layout-specific type.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
