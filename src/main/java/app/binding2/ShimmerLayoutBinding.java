/*
 * Binds a shimmer placeholder layout that is inflated straight into a caller's parent, exposing
 * five guidelines and the shimmer frame. inflate attaches the layout's views to parent and binds
 * parent itself, so the holder's root is the caller's container rather than a view created here.
 * bind looks up each child by id under whatever root it is given and throws naming the first one
 * missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

import com.quanerex.android.everest_canvas.shimmer.CanvasShimmerFrameLayout;

@SuppressWarnings("checkstyle:all")
public final class ShimmerLayoutBinding implements ViewBinding {
    /**
     * Typed as View rather than a layout subclass, because bind accepts any root and applies no
     * cast.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final Guideline guidelineTop;

    @NonNull
    public final Guideline guidelineBottom;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineCenter;

    @NonNull
    public final CanvasShimmerFrameLayout shimmerLayout;

    public ShimmerLayoutBinding(@NonNull View rootView, @NonNull Guideline guidelineTop,
            @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
            @NonNull Guideline guidelineCenter, @NonNull CanvasShimmerFrameLayout shimmerLayout) {
        this.rootView = rootView;
        this.guidelineTop = guidelineTop;
        this.guidelineBottom = guidelineBottom;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.guidelineCenter = guidelineCenter;
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // @NonNull is not enforced at run time, so this check is what rejects a null parent before
        // inflating.
        if (parent == null) {
            throw new NullPointerException("parent");
        } else {
            // The two-argument inflate with a non-null root attaches the inflated views to parent,
            // which is why the binding is built from parent and not from the returned view.
            inflater.inflate(Layouts.shimmer, parent);
            return bind(parent);
        }
    }

    /**
     * No cast is applied to rootView, but findChildViewById finds nothing in a view that is not a
     * ViewGroup, so such a root fails at the first lookup.
     */
    @NonNull
    public static ShimmerLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id still set.
        int id;
        missingId: {
            id = Ids.shimmerGuidelineTop;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            id = Ids.shimmerGuidelineBottom;
            Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottom == null) {
                break missingId;
            }

            id = Ids.shimmerGuidelineStart;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = Ids.shimmerGuidelineEnd;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = Ids.shimmerGuidelineCenter;
            Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
            if (guidelineCenter == null) {
                break missingId;
            }

            // shimmerLayout is checked last, so a parent missing both a guideline and the shimmer
            // frame reports the first missing guideline.
            id = Ids.shimmerLayout;
            CanvasShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            return new ShimmerLayoutBinding(rootView, guidelineTop, guidelineBottom, guidelineStart, guidelineEnd, guidelineCenter, shimmerLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
