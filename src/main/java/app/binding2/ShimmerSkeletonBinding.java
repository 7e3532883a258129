/*
 * Binds a loading skeleton made of a shimmer frame and five placeholder views. bind looks up the
 * six IDs in order and throws naming the first one that is absent. inflate adds the layout to a
 * required parent and binds that parent, making it the binding's root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.Ids;
import app.res.Layouts;

import com.quanerex.android.everest_canvas.shimmer.CanvasShimmerFrameLayout;

/**
 * View Binding para el layout shimmer_skeleton.
 */
@SuppressWarnings({"unused", "PMD.LongVariable"})
public final class ShimmerSkeletonBinding implements ViewBinding {

    // The view passed to bind; after inflate it is the parent ViewGroup.
    @NonNull
    public final View rootView;

    // Filled from shimmer_frame, the same ID GuidelineShimmerBinding uses.
    @NonNull
    public final CanvasShimmerFrameLayout shimmerFrame;
    
    // Typed as plain View, so any view with skeleton_placeholder_1 satisfies the lookup; the other
    // placeholders follow the same rule with their own numbered IDs.
    @NonNull
    public final View placeholder1;
    
    @NonNull
    public final View placeholder2;
    
    @NonNull
    public final View placeholder3;
    
    @NonNull
    public final View placeholder4;
    
    @NonNull
    public final View placeholder5;

    public ShimmerSkeletonBinding(@NonNull final View rootView,
                                  @NonNull final CanvasShimmerFrameLayout shimmerFrame,
                                  @NonNull final View placeholder1,
                                  @NonNull final View placeholder2,
                                  @NonNull final View placeholder3,
                                  @NonNull final View placeholder4,
                                  @NonNull final View placeholder5) {
        this.rootView = rootView;
        this.shimmerFrame = shimmerFrame;
        this.placeholder1 = placeholder1;
        this.placeholder2 = placeholder2;
        this.placeholder3 = placeholder3;
        this.placeholder4 = placeholder4;
        this.placeholder5 = placeholder5;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Binds the view given the root view.
     */
    @NonNull
    public static ShimmerSkeletonBinding bind(@NonNull final View rootView) {
        // id holds the ID being searched; if skeleton_placeholder_4 is missing, id still holds it
        // at the throw, and skeleton_placeholder_5 is never searched.
        int id = Ids.shimmer_frame;
        final CanvasShimmerFrameLayout shimmerFrame = ViewBindings.findChildViewById(rootView, id);
        if (shimmerFrame != null) {
            id = Ids.skeleton_placeholder_1;
            final View placeholder1 = ViewBindings.findChildViewById(rootView, id);
            if (placeholder1 != null) {
                id = Ids.skeleton_placeholder_2;
                final View placeholder2 = ViewBindings.findChildViewById(rootView, id);
                if (placeholder2 != null) {
                    id = Ids.skeleton_placeholder_3;
                    final View placeholder3 = ViewBindings.findChildViewById(rootView, id);
                    if (placeholder3 != null) {
                        id = Ids.skeleton_placeholder_4;
                        final View placeholder4 = ViewBindings.findChildViewById(rootView, id);
                        if (placeholder4 != null) {
                            id = Ids.skeleton_placeholder_5;
                            final View placeholder5 = ViewBindings.findChildViewById(rootView, id);
                            if (placeholder5 != null) {
                                // Reached only when all six lookups succeeded.
                                return new ShimmerSkeletonBinding(rootView, shimmerFrame, placeholder1, placeholder2, placeholder3, placeholder4, placeholder5);
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls through to here; getResourceName converts the integer in id into
        // its resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Inflates the view given the layoutInflater and parent view group.
     */
    @NonNull
    public static ShimmerSkeletonBinding inflate(@NonNull final LayoutInflater inflater,
                                                 @NonNull final ViewGroup parent) {
        // Annotations are not checked at run time, so a null parent is rejected here with the
        // message parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing parent as the root adds the skeleton views to it.
        inflater.inflate(Layouts.shimmer_skeleton, parent);
        // Binding parent means the lookups search all of parent's children, including any existing
        // view that shares one of these IDs.
        return bind(parent);
    }
}
