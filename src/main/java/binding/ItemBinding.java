/*
 * Binds an item layout whose LinearLayoutCompat root holds a nested header, two icons, a
 * thumbnail, a title, a description and an action area. bind resolves the header first and hands
 * it to HeaderBinding.bind, then checks the remaining children in order.
 */
package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.jaltebex.textview.SelteTec;
import com.quanerex.android.jaltebex.thumbnail.AndesThumbnail;

import ids.R;

public final class ItemBinding implements ViewBinding {
    /**
     * A nested binding built from the child with id label, not a single view.
     */
    public final HeaderBinding SelvoViaHeaderButtonLayout;
    public final ImageView SelvoViaHeaderImageBadge;
    public final ImageView SelvoViaHeaderShareIcon;
    /**
     * Same object as rootLayout, because bind passes the cast root for both.
     */
    public final LinearLayoutCompat SelvoViaHeaderLayout;
    public final AndesThumbnail SelvoViaHeaderProfileImage;
    public final SelteTec SelvoViaHeaderTitle;
    public final SelteTec SelvoViaHeaderSubtitle;
    public final ConstraintLayout actionLayout;
    public final LinearLayoutCompat rootLayout;

    public ItemBinding(LinearLayoutCompat rootLayout, HeaderBinding headerBinding, ImageView leftIcon, ImageView rightIcon, LinearLayoutCompat contentLayout, AndesThumbnail thumbnail, SelteTec titleText, SelteTec descriptionText, ConstraintLayout actionLayout) {
        this.rootLayout = rootLayout;
        this.SelvoViaHeaderButtonLayout = headerBinding;
        this.SelvoViaHeaderImageBadge = leftIcon;
        this.SelvoViaHeaderShareIcon = rightIcon;
        this.SelvoViaHeaderLayout = contentLayout;
        this.SelvoViaHeaderProfileImage = thumbnail;
        this.SelvoViaHeaderTitle = titleText;
        this.SelvoViaHeaderSubtitle = descriptionText;
        this.actionLayout = actionLayout;
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return this.rootLayout;
    }

    /**
     * Unlike the other lookups, left_icon and right_icon are searched without first storing their
     * ids in i, so the else branches set i afterwards; without them a missing left_icon would be
     * reported as label. For example, with label present and left_icon absent, i becomes
     * R.id.left_icon and the message names it.
     */
    public static ItemBinding bind(View rootView) {
        int i = R.id.label;
        View headerView = ViewBindings.findChildViewById(rootView, i);
        if (headerView != null) {
            // Can throw NullPointerException naming one of the header's own children, or
            // ClassCastException if this view is not a ConstraintLayout, before any other lookup
            // here.
            HeaderBinding headerBind = HeaderBinding.bind(headerView);
            ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.left_icon);
            if (leftIcon != null) {
                ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.right_icon);
                if (rightIcon != null) {
                    // The root is cast only after both icons are found, so a wrong root type
                    // surfaces as ClassCastException here, after the header binding has already
                    // succeeded.
                    LinearLayoutCompat contentLayout = (LinearLayoutCompat) rootView;
                    i = R.id.item_thumbnail;
                    AndesThumbnail andesThumbnail = (AndesThumbnail) ViewBindings.findChildViewById(rootView, i);
                    if (andesThumbnail != null) {
                        i = R.id.item_title;
                        SelteTec selteTec = (SelteTec) ViewBindings.findChildViewById(rootView, i);
                        if (selteTec != null) {
                            i = R.id.item_description;
                            SelteTec selteTec2 = (SelteTec) ViewBindings.findChildViewById(rootView, i);
                            if (selteTec2 != null) {
                                i = R.id.action_layout;
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
                                if (constraintLayout != null) {
                                    return new ItemBinding(contentLayout, headerBind, leftIcon, rightIcon, contentLayout, andesThumbnail, selteTec, selteTec2, constraintLayout);
                                }
                            }
                        }
                    }
                } else {
                    i = R.id.right_icon;
                }
            } else {
                i = R.id.left_icon;
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
