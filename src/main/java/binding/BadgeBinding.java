/*
 * Binds a badge row layout to typed view references. inflate creates the view tree from
 * R.layout.badge and passes its root to bind, which looks up each required child by id and builds
 * a holder with public final fields, or throws when a child is missing. The lookups run in a fixed
 * order and stop at the first view not found. Callers then reach the views through the fields,
 * with getRoot giving the top ConstraintLayout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.jaltebex.badge.AndesBadgeIconPill;
import com.quanerex.android.jaltebex.badge.AndesBadgePill;
import com.quanerex.android.jaltebex.textview.SelteTec;
import com.quanerex.android.jaltebex.thumbnail.AndesThumbnail;
import com.quanerex.android.portable_widget.ui.views.LockableNestedScrollView;

import ids.R;

public final class BadgeBinding implements ViewBinding {
    public final ConstraintLayout selvoViaLayoutParentItem;
    public final ConstraintLayout selvoViaLayoutMenuItem;
    public final RecyclerView recyclerView;
    /**
     * Receives the view with id side_layout, passed in through the headerLayout parameter.
     */
    public final ConstraintLayout selvoViaConstraintlayoutItemEnd;
    /**
     * Holds the root view itself, the same object as selvoViaLayoutParentItem, because bind passes
     * the root for both.
     */
    public final ConstraintLayout bottomLayout;
    public final AndesBadgePill selvoViaMenuItemBadgeEnd;
    public final AndesBadgeIconPill selvoViaMenuItemImageBadge;
    public final ImageView selvoViaMenuItemImageEnd;
    public final LockableNestedScrollView selvoViaMenuItemSubMenuLayout;
    public final SelteTec selvoViaMenuItemTitle;
    public final AndesThumbnail selvoViaMenuItemThumbnailImage;
    public final SelteTec selvoViaMenuItemSubTitle;
    public final SelteTec selvoViaSideLabel;

    /**
     * Stores the views without null checks; bind verifies each before calling this, so a direct
     * caller must supply non-null views itself.
     */
    public BadgeBinding(ConstraintLayout rootLayout, ConstraintLayout containerLayout, RecyclerView recyclerView, ConstraintLayout headerLayout, ConstraintLayout bottomLayout, AndesBadgePill badgePill, AndesBadgeIconPill badgeIconPill, ImageView iconImage, LockableNestedScrollView scrollView, SelteTec titleText, AndesThumbnail thumbnail, SelteTec subtitleText, SelteTec captionText) {
        this.selvoViaLayoutParentItem = rootLayout;
        this.selvoViaLayoutMenuItem = containerLayout;
        this.recyclerView = recyclerView;
        this.selvoViaConstraintlayoutItemEnd = headerLayout;
        this.bottomLayout = bottomLayout;
        this.selvoViaMenuItemBadgeEnd = badgePill;
        this.selvoViaMenuItemImageBadge = badgeIconPill;
        this.selvoViaMenuItemImageEnd = iconImage;
        this.selvoViaMenuItemSubMenuLayout = scrollView;
        this.selvoViaMenuItemTitle = titleText;
        this.selvoViaMenuItemThumbnailImage = thumbnail;
        this.selvoViaMenuItemSubTitle = subtitleText;
        this.selvoViaSideLabel = captionText;
    }

    /**
     * The covariant override narrows the return type to ConstraintLayout, the type bind cast the
     * root to.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.selvoViaLayoutParentItem;
    }

    /**
     * Always inflates with attachToParent false so bind receives the new root rather than the
     * parent, then adds it to the parent by hand when asked; passing true with a null parent fails
     * at addView.
     */
    public static BadgeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.badge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first stores its id in i, so when one returns null the nested ifs fall through
     * and the error names that id. For example, if badge_pill is absent, the checks never reach
     * badge_icon_pill and the message is built from R.id.badge_pill.
     */
    public static BadgeBinding bind(View rootView) {
        int i = R.id.container_layout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
        if (constraintLayout != null) {
            i = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, i);
            if (recyclerView != null) {
                i = R.id.side_layout;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                if (constraintLayout2 != null) {
                    // The root must itself be a ConstraintLayout or this cast throws
                    // ClassCastException; it is not searched by id, and it fills both the parent
                    // item and bottomLayout slots.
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
                                i = R.id.badge_scroll_view;
                                LockableNestedScrollView lockableNestedScrollView = (LockableNestedScrollView) ViewBindings.findChildViewById(rootView, i);
                                if (lockableNestedScrollView != null) {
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
                                                    return new BadgeBinding(constraintLayout3, constraintLayout, recyclerView, constraintLayout2, constraintLayout3, andesBadgePill, andesBadgeIconPill, imageView, lockableNestedScrollView, selteTec, andesThumbnail, selteTec2, selteTec3);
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
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
