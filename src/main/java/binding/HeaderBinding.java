/*
 * Binds a header button view that is inflated elsewhere: there is no inflate method, only bind,
 * which casts the given view to ConstraintLayout and looks up its label, background layout and two
 * side images. ItemBinding calls this bind on the view it finds with id label.
 */
package binding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.jaltebex.textview.SelteTec;

import ids.R;

public final class HeaderBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    /**
     * Refers to the root view itself, not a separate child.
     */
    public final ConstraintLayout SelvoViaHeaderButton;
    public final SelteTec SelvoViaHeaderButtonText;
    /**
     * Receives the view with id header_footer_layout.
     */
    public final ConstraintLayout SelvoViaHeaderButtonBackground;
    public final ImageView selvoViaImageviewLeft;
    public final ImageView selvoViaImageviewRight;

    public HeaderBinding(ConstraintLayout rootLayout, ConstraintLayout containerLayout, SelteTec labelText, ConstraintLayout footerLayout, ImageView leftImage, ImageView rightImage) {
        this.rootLayout = rootLayout;
        this.SelvoViaHeaderButton = containerLayout;
        this.SelvoViaHeaderButtonText = labelText;
        this.SelvoViaHeaderButtonBackground = footerLayout;
        this.selvoViaImageviewLeft = leftImage;
        this.selvoViaImageviewRight = rightImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Lookups run in the order label, header_footer_layout, left_image, right_image, and i holds
     * the id of the current one, so the thrown message names the first that comes back null. The
     * cast runs before any lookup, so a root that is not a ConstraintLayout throws
     * ClassCastException even when all children exist.
     */
    public static HeaderBinding bind(View rootView) {
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        int i = R.id.label;
        SelteTec selteTec = (SelteTec) ViewBindings.findChildViewById(rootView, i);
        if (selteTec != null) {
            i = R.id.header_footer_layout;
            ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, i);
            if (constraintLayout2 != null) {
                i = R.id.left_image;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, i);
                if (imageView != null) {
                    i = R.id.right_image;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, i);
                    if (imageView2 != null) {
                        return new HeaderBinding(constraintLayout, constraintLayout, selteTec, constraintLayout2, imageView, imageView2);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
