/*
 * Binds the details screen layout: an info row, a details text component, a frame, an image, two
 * button components and seven guidelines. bind resolves each by id beneath the root in a fixed
 * sequence and throws with the resource name of the first one it cannot find; on success every
 * reference in the binding is non-null. inflate requires a parent, attaches the layout's views to
 * it, and binds that parent as the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.resources.ViewIds;

import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.groupcomponent.contentdetailtext.ContentDetailsTextComponent;

public final class DetailsBinding implements ViewBinding {
    public final View rootView;

    public final Guideline bottomGuide;

    public final Guideline centerGuide;

    public final FrameLayout frame;

    public final Guideline endGuide;

    public final Guideline firstGuide;

    public final ContentDetailsTextComponent details;

    public final ImageView image;

    public final LinearLayout infoRow;

    public final Guideline lastGuide;

    public final MPlayButtonComponent primaryButton;

    public final MPlayButtonComponent secondaryButton;

    public final Guideline startGuide;

    public final Guideline topGuide;

    /**
     * Seven Guideline parameters and two MPlayButtonComponent parameters share types, so the
     * compiler cannot catch a transposed argument. The order here must match the call at the end
     * of bind exactly, for example topGuide fifth and bottomGuide sixth.
     */
    public DetailsBinding(View rootView, LinearLayout infoRow,
            ContentDetailsTextComponent details, FrameLayout frame, Guideline topGuide,
            Guideline bottomGuide, Guideline startGuide, Guideline endGuide, Guideline centerGuide,
            Guideline firstGuide, Guideline lastGuide, ImageView image,
            MPlayButtonComponent primaryButton, MPlayButtonComponent secondaryButton) {
        this.rootView = rootView;
        this.infoRow = infoRow;
        this.details = details;
        this.frame = frame;
        this.topGuide = topGuide;
        this.bottomGuide = bottomGuide;
        this.startGuide = startGuide;
        this.endGuide = endGuide;
        this.centerGuide = centerGuide;
        this.firstGuide = firstGuide;
        this.lastGuide = lastGuide;
        this.image = image;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }

    public static DetailsBinding bind(View rootView) {
        // Holds the id of the child being looked up, reported if it is missing.
        int id;
        // Up to thirteen lookups run here. The guidelines are checked in the order top, bottom,
        // start, end, center, first, last, and a failure leaves id on whichever is missing first
        // in that order.
        missingId: {
            id = ViewIds.detailsInfoRow;
            LinearLayout infoRow = ViewBindings.findChildViewById(rootView, id);
            if (infoRow == null) {
                break missingId;
            }
            id = ViewIds.detailsText;
            ContentDetailsTextComponent details = ViewBindings.findChildViewById(rootView, id);
            if (details == null) {
                break missingId;
            }
            id = ViewIds.detailsFrame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }
            id = ViewIds.detailsTopGuide;
            Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
            if (topGuide == null) {
                break missingId;
            }
            id = ViewIds.detailsBottomGuide;
            Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuide == null) {
                break missingId;
            }
            id = ViewIds.detailsStartGuide;
            Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
            if (startGuide == null) {
                break missingId;
            }
            id = ViewIds.detailsEndGuide;
            Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
            if (endGuide == null) {
                break missingId;
            }
            id = ViewIds.detailsCenterGuide;
            Guideline centerGuide = ViewBindings.findChildViewById(rootView, id);
            if (centerGuide == null) {
                break missingId;
            }
            id = ViewIds.detailsFirstGuide;
            Guideline firstGuide = ViewBindings.findChildViewById(rootView, id);
            if (firstGuide == null) {
                break missingId;
            }
            id = ViewIds.detailsLastGuide;
            Guideline lastGuide = ViewBindings.findChildViewById(rootView, id);
            if (lastGuide == null) {
                break missingId;
            }
            id = ViewIds.detailsImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            // The primary and secondary buttons share a class and differ only by id, so each is
            // looked up under its own id constant.
            id = ViewIds.detailsPrimaryButton;
            MPlayButtonComponent primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }
            id = ViewIds.detailsSecondaryButton;
            MPlayButtonComponent secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }
            // Reached only when all thirteen lookups returned a view, so none of the fields is
            // null.
            return new DetailsBinding(rootView, infoRow, details,
                    frame, topGuide, bottomGuide, startGuide,
                    endGuide, centerGuide, firstGuide, lastGuide,
                    image, primaryButton, secondaryButton);
        }
        // Example: a layout lacking only the secondary button passes twelve checks, then breaks
        // with id equal to ViewIds.detailsSecondaryButton, and that id's name is appended to the
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * There is no detached variant: root is both the attach target for the inflated views and the
     * view that bind searches, so the binding's root is the caller's container.
     */
    public static DetailsBinding inflate(LayoutInflater from, ViewGroup root) {
        if (root == null) {
            throw new NullPointerException("parent");
        }
        from.inflate(LayoutIds.details, root);
        return bind(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
