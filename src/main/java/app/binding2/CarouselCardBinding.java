/*
 * Binds the carousel_card layout: the root, five plain views and three included sub-layouts. bind
 * looks up each id beneath the root in a fixed order. For each of the three include ids, it finds
 * the included view and passes it to the matching nested binding's bind, so this binding holds
 * other bindings rather than their views. The first id with no view ends the lookups with a
 * NullPointerException naming that id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CarouselCardBinding implements androidx.viewbinding.ViewBinding {
    public final View rootView;
    public final FrameLayout contentFrame;
    public final ConstraintLayout contentLayout;
    /**
     * headerBinding, footerBinding and bodyBinding are whole bindings for included layouts; reach
     * their views through them, since this class keeps no direct fields for those views.
     */
    public final CompactBillboardCtaBinding headerBinding;
    public final CompactBillboardLegalBinding footerBinding;
    public final BillboardAltBinding bodyBinding;
    public final ImageView imageFirst;
    public final CardView cardFirst;
    public final ImageView imageSecond;
    public final CardView cardSecond;
    public final ImageView imageThird;

    /**
     * The constructor does no checks; only bind guarantees that all ten arguments after the root
     * are non-null.
     */
    public CarouselCardBinding(
        View rootView,
        FrameLayout contentFrame,
        ConstraintLayout contentLayout,
        CompactBillboardCtaBinding headerBinding,
        CompactBillboardLegalBinding footerBinding,
        BillboardAltBinding bodyBinding,
        ImageView imageFirst,
        CardView cardFirst,
        ImageView imageSecond,
        CardView cardSecond,
        ImageView imageThird
    ) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.contentLayout = contentLayout;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
        this.bodyBinding = bodyBinding;
        this.imageFirst = imageFirst;
        this.cardFirst = cardFirst;
        this.imageSecond = imageSecond;
        this.cardSecond = cardSecond;
        this.imageThird = imageThird;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CarouselCardBinding bind(View rootView) {
        int viewId;

        missingId: {
            viewId = res.Ids.content_frame;
            FrameLayout contentFrame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (contentFrame == null) {
                break missingId;
            }

            // contentLayout is looked up by the container_layout id, not content_layout.
            viewId = res.Ids.container_layout;
            ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (contentLayout == null) {
                break missingId;
            }

            viewId = res.Ids.header_include;
            // Only the included view's presence is checked here. It is then passed as the root to
            // CompactBillboardCtaBinding.bind, so any exception that call throws ends this bind
            // before the footer and body lookups run.
            View headerBindingView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (headerBindingView == null) {
                break missingId;
            }
            CompactBillboardCtaBinding headerBinding = CompactBillboardCtaBinding.bind(headerBindingView);

            // The footer include follows the same two-step pattern, and its nested bind runs
            // before the body id is tried.
            viewId = res.Ids.footer_include;
            View footerBindingView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (footerBindingView == null) {
                break missingId;
            }
            CompactBillboardLegalBinding footerBinding = CompactBillboardLegalBinding.bind(footerBindingView);

            viewId = res.Ids.body_include;
            View bodyBindingView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (bodyBindingView == null) {
                break missingId;
            }
            BillboardAltBinding bodyBinding = BillboardAltBinding.bind(bodyBindingView);

            viewId = res.Ids.first_image;
            ImageView imageFirst = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (imageFirst == null) {
                break missingId;
            }

            viewId = res.Ids.first_card;
            CardView cardFirst = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (cardFirst == null) {
                break missingId;
            }

            // imageSecond uses the overlay_image id, the same id BillboardCouponBinding reads into
            // imageBadge, so renaming that id affects both bindings.
            viewId = res.Ids.overlay_image;
            ImageView imageSecond = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (imageSecond == null) {
                break missingId;
            }

            viewId = res.Ids.second_card;
            CardView cardSecond = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (cardSecond == null) {
                break missingId;
            }

            viewId = res.Ids.third_image;
            ImageView imageThird = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
            if (imageThird == null) {
                break missingId;
            }

            // Returned only when all ten lookups found a view and the three nested binds
            // completed.
            return new CarouselCardBinding(rootView, contentFrame, contentLayout, headerBinding, footerBinding,
                bodyBinding, imageFirst, cardFirst, imageSecond, cardSecond, imageThird);
        }
        // viewId holds the outer id whose lookup returned null; an exception thrown inside a
        // nested bind propagates directly and never reaches this line.
        String missingId = rootView.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CarouselCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches carousel_card's views to parent and binds against parent, so getRoot returns
        // the parent passed in.
        inflater.inflate(res.Layouts.carousel_card, parent);
        return bind(parent);
    }
}
