/*
 * Binds a shimmer placeholder layout, holding a shimmer frame, eight Guideline views and four
 * placeholder views. bind searches the root for each ID in a fixed order and throws with the name
 * of the first ID it cannot find. inflate adds the layout to a required parent and binds that
 * parent, so the parent becomes rootView. All fields are final and set once by the constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.Ids;
import app.res.Layouts;

import com.quanerex.android.everest_canvas.shimmer.CanvasShimmerFrameLayout;

/**
 * View Binding para el layout guideline_shimmer.
 */
@SuppressWarnings({"unused", "PMD.LongVariable"})
public final class GuidelineShimmerBinding implements ViewBinding {

    // The view passed to bind; after inflate it is the parent ViewGroup.
    @NonNull
    public final View rootView;

    // Filled from shimmer_frame, the same ID ShimmerSkeletonBinding reads.
    @NonNull
    public final CanvasShimmerFrameLayout shimmer;
    
    // Filled from shimmer_start_guideline; endGuideline comes from shimmer_end_guideline.
    @NonNull
    public final Guideline startGuideline;
    
    @NonNull
    public final Guideline endGuideline;
    
    // guideline1 to guideline6 come from shimmer_guideline_1 to shimmer_guideline_6 in order.
    @NonNull
    public final Guideline guideline1;
    
    @NonNull
    public final Guideline guideline2;
    
    @NonNull
    public final Guideline guideline3;
    
    @NonNull
    public final Guideline guideline4;
    
    @NonNull
    public final Guideline guideline5;
    
    @NonNull
    public final Guideline guideline6;
    
    // Typed only as View, so any view type with shimmer_placeholder_1 satisfies the lookup; the
    // same holds for the other three placeholders.
    @NonNull
    public final View placeholder1;
    
    @NonNull
    public final View placeholder2;
    
    @NonNull
    public final View placeholder3;
    
    @NonNull
    public final View placeholder4;

    // Parameter order differs from field declaration order; bind's call must follow this list, and
    // because eight parameters share the Guideline type, a swap would compile silently.
    public GuidelineShimmerBinding(@NonNull final View rootView,
                                   @NonNull final Guideline startGuideline,
                                   @NonNull final Guideline endGuideline,
                                   @NonNull final CanvasShimmerFrameLayout shimmer,
                                   @NonNull final Guideline guideline1,
                                   @NonNull final Guideline guideline2,
                                   @NonNull final Guideline guideline3,
                                   @NonNull final Guideline guideline4,
                                   @NonNull final Guideline guideline5,
                                   @NonNull final Guideline guideline6,
                                   @NonNull final View placeholder1,
                                   @NonNull final View placeholder2,
                                   @NonNull final View placeholder3,
                                   @NonNull final View placeholder4) {
        this.rootView = rootView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.shimmer = shimmer;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.guideline3 = guideline3;
        this.guideline4 = guideline4;
        this.guideline5 = guideline5;
        this.guideline6 = guideline6;
        this.placeholder1 = placeholder1;
        this.placeholder2 = placeholder2;
        this.placeholder3 = placeholder3;
        this.placeholder4 = placeholder4;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    // Needs a root whose descendants carry all 13 required IDs; it returns a new binding on each
    // call.
    public static GuidelineShimmerBinding bind(@NonNull final View rootView) {
        // id is set before each lookup and left unchanged after a null result, so the throw
        // reports the first missing ID; if shimmer_guideline_3 is absent, the message names it and
        // the placeholders are never searched.
        int id = Ids.shimmer_start_guideline;
        final Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
        if (startGuideline != null) {
            id = Ids.shimmer_end_guideline;
            final Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline != null) {
                // The shimmer frame is looked up third, after both edge guidelines, matching its
                // place in the constructor.
                id = Ids.shimmer_frame;
                final CanvasShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
                if (shimmer != null) {
                    id = Ids.shimmer_guideline_1;
                    final Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
                    if (guideline1 != null) {
                        id = Ids.shimmer_guideline_2;
                        final Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
                        if (guideline2 != null) {
                            id = Ids.shimmer_guideline_3;
                            final Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
                            if (guideline3 != null) {
                                id = Ids.shimmer_guideline_4;
                                final Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
                                if (guideline4 != null) {
                                    id = Ids.shimmer_guideline_5;
                                    final Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
                                    if (guideline5 != null) {
                                        id = Ids.shimmer_guideline_6;
                                        final Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
                                        if (guideline6 != null) {
                                            id = Ids.shimmer_placeholder_1;
                                            final View placeholder1 = ViewBindings.findChildViewById(rootView, id);
                                            if (placeholder1 != null) {
                                                id = Ids.shimmer_placeholder_2;
                                                final View placeholder2 = ViewBindings.findChildViewById(rootView, id);
                                                if (placeholder2 != null) {
                                                    id = Ids.shimmer_placeholder_3;
                                                    final View placeholder3 = ViewBindings.findChildViewById(rootView, id);
                                                    if (placeholder3 != null) {
                                                        id = Ids.shimmer_placeholder_4;
                                                        final View placeholder4 = ViewBindings.findChildViewById(rootView, id);
                                                        if (placeholder4 != null) {
                                                            // Reached only when all 13 lookups succeeded.
                                                            return new GuidelineShimmerBinding(rootView, startGuideline, endGuideline, shimmer, guideline1, guideline2, guideline3, guideline4, guideline5, guideline6, placeholder1, placeholder2, placeholder3, placeholder4);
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
            }
        }
        // A null at any step falls out of the nested ifs to here; getResourceName converts the
        // integer in id into the resource name shown in the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Adds the layout to parent and then binds parent, so the result's rootView is parent and
    // lookups cover all of parent's descendants.
    @NonNull
    public static GuidelineShimmerBinding inflate(@NonNull final LayoutInflater inflater,
                                                  @NonNull final ViewGroup parent) {
        // Annotations are not enforced at run time, so a null parent is rejected here with the
        // message parent before the inflater is used.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing parent as the root adds the inflated views to it.
        inflater.inflate(Layouts.guideline_shimmer, parent);
        // Binding parent instead of an inflated root means a view with a matching ID already
        // inside parent could be picked up.
        return bind(parent);
    }
}
