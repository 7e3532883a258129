/*
 * Binds an already built view tree to typed references for twenty-four child views: containers,
 * labels, an icon, nine Guideline helpers, three Barrier helpers and an inner ConstraintLayout.
 * The static bind method looks each child up by id under a given root view and casts it to its
 * expected type. It builds the immutable holder only when every lookup succeeds; otherwise it
 * throws with the resource name of the first id that was not found. The inflate method requires a
 * parent, inflates the layout into it and then binds the parent itself, so the parent becomes the
 * binding's root. Callers then read the public final fields directly.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

import com.quanerex.android.jaltebex.textview.SelteTec;

/**
 * Every field is public and final and is assigned exactly once in the constructor, so a binding is
 * a fixed snapshot of the views found at bind time. If the hierarchy is rebuilt later, a new
 * binding must be created.
 */
public final class ConstrainedGuidelinesBinding implements ViewBinding {

    /**
     * The view handed to bind. When the binding comes from inflate this is the caller's parent
     * ViewGroup, not the ConstraintLayout held in root, and it is what getRoot returns.
     */
    public final View rootView;

    /**
     * First view bind looks up. A failure here is reported before any other missing id, because
     * the lookups run strictly in declaration order.
     */
    public final FrameLayout headerContainer;

    /**
     * Declared as SelteTec, so the view carrying this id must be that class or a subclass, or the
     * cast in bind fails with ClassCastException instead of the missing-view NullPointerException.
     */
    public final SelteTec titleLabel;

    /**
     * Guideline is a ConstraintLayout helper that is never drawn and only gives constraints a
     * fixed line to attach to. This and the other eight Guideline fields are layout anchors, not
     * content.
     */
    public final Guideline anchorGuideline;

    /**
     * LinearLayout found by id under rootView. Nothing in this class adds children to it or reads
     * them.
     */
    public final LinearLayout contentRow;

    public final ImageView leadingIcon;

    /**
     * Each of the nine Guideline fields is required by bind, even though none carries visible
     * content. Removing any of them from the layout makes bind throw.
     */
    public final Guideline endGuideline;

    public final Guideline leftGuideline;

    public final Guideline rightGuideline;

    public final Guideline centerGuideline;

    public final Guideline bottomGuideline;

    /**
     * Despite the name, this is a plain FrameLayout container found by id. It is one of six
     * FrameLayout fields, all required.
     */
    public final FrameLayout trailingBadge;

    /**
     * Barrier is a ConstraintLayout helper that sits at the outermost edge of the views it
     * references. Resizing or hiding those views moves anything constrained to this barrier.
     */
    public final Barrier bottomBarrier;

    public final Barrier startBarrier;

    public final Barrier endBarrier;

    /**
     * An inner ConstraintLayout located by id below rootView. It is a different object from
     * rootView, and getRoot never returns it.
     */
    public final ConstraintLayout root;

    /**
     * Typed as plain View, so bind needs no cast for it, and any view class with this id is
     * accepted.
     */
    public final View topSeparator;

    public final FrameLayout bottomContainer;

    public final Guideline startGuideline;

    public final Guideline topGuideline;

    /**
     * First of three FrameLayouts looked up back to back in bind (first, second, third). A missing
     * centerSecond is reported only after centerFirst has been found.
     */
    public final FrameLayout centerFirst;

    public final FrameLayout centerSecond;

    public final FrameLayout centerThird;

    /**
     * Second SelteTec field. The same cast rule as titleLabel applies.
     */
    public final SelteTec endLabel;

    /**
     * Last lookup in bind. A binding is created only once this one also resolves.
     */
    public final Guideline extraGuideline;

    /**
     * Copies each argument into its field unchanged and does no checks of its own. The guarantee
     * that fields are non-null comes only from bind calling it after all twenty-four lookups have
     * succeeded.
     */
    public ConstrainedGuidelinesBinding(
            View rootView,
            FrameLayout headerContainer,
            SelteTec titleLabel,
            Guideline anchorGuideline,
            LinearLayout contentRow,
            ImageView leadingIcon,
            Guideline endGuideline,
            Guideline leftGuideline,
            Guideline rightGuideline,
            Guideline centerGuideline,
            Guideline bottomGuideline,
            FrameLayout trailingBadge,
            Barrier bottomBarrier,
            Barrier startBarrier,
            Barrier endBarrier,
            ConstraintLayout root,
            View topSeparator,
            FrameLayout bottomContainer,
            Guideline startGuideline,
            Guideline topGuideline,
            FrameLayout centerFirst,
            FrameLayout centerSecond,
            FrameLayout centerThird,
            SelteTec endLabel,
            Guideline extraGuideline) {
        this.rootView = rootView;
        this.headerContainer = headerContainer;
        this.titleLabel = titleLabel;
        this.anchorGuideline = anchorGuideline;
        this.contentRow = contentRow;
        this.leadingIcon = leadingIcon;
        this.endGuideline = endGuideline;
        this.leftGuideline = leftGuideline;
        this.rightGuideline = rightGuideline;
        this.centerGuideline = centerGuideline;
        this.bottomGuideline = bottomGuideline;
        this.trailingBadge = trailingBadge;
        this.bottomBarrier = bottomBarrier;
        this.startBarrier = startBarrier;
        this.endBarrier = endBarrier;
        this.root = root;
        this.topSeparator = topSeparator;
        this.bottomContainer = bottomContainer;
        this.startGuideline = startGuideline;
        this.topGuideline = topGuideline;
        this.centerFirst = centerFirst;
        this.centerSecond = centerSecond;
        this.centerThird = centerThird;
        this.endLabel = endLabel;
        this.extraGuideline = extraGuideline;
    }

    /**
     * Returns rootView, the view bind was called with, rather than the inner root
     * ConstraintLayout.
     */
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Looks up all twenty-four children in a fixed order, each nested inside the previous null
     * check. The innermost branch runs only when every lookup succeeded. Any null makes control
     * drop out of the whole nest to the throw at the end, with id still holding the id of the
     * lookup that failed.
     */
    public static ConstrainedGuidelinesBinding bind(View rootView) {
        // Declared outside the nest and overwritten just before each lookup, so after a failure it
        // names exactly the view that was missing. For example, if headerContainer and titleLabel
        // are found but anchorGuideline is not, id equals ViewIds.constrainedAnchorGuideline when
        // the throw is reached.
        int id;
        id = ViewIds.constrainedHeaderContainer;
        // If a view with this id exists but is not a FrameLayout, this cast throws
        // ClassCastException and the missing-view message is never built. The same holds for every
        // cast below.
        FrameLayout headerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (headerContainer != null) {
            id = ViewIds.constrainedTitleLabel;
            SelteTec titleLabel = (SelteTec) ViewBindings.findChildViewById(rootView, id);
            if (titleLabel != null) {
                id = ViewIds.constrainedAnchorGuideline;
                Guideline anchorGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                if (anchorGuideline != null) {
                    id = ViewIds.constrainedContentRow;
                    LinearLayout contentRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                    if (contentRow != null) {
                        id = ViewIds.constrainedLeadingIcon;
                        ImageView leadingIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (leadingIcon != null) {
                            id = ViewIds.constrainedEndGuideline;
                            Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                            if (endGuideline != null) {
                                id = ViewIds.constrainedLeftGuideline;
                                Guideline leftGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                if (leftGuideline != null) {
                                    id = ViewIds.constrainedRightGuideline;
                                    Guideline rightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                    if (rightGuideline != null) {
                                        id = ViewIds.constrainedCenterGuideline;
                                        Guideline centerGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                        if (centerGuideline != null) {
                                            id = ViewIds.constrainedBottomGuideline;
                                            Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                            if (bottomGuideline != null) {
                                                id = ViewIds.constrainedTrailingBadge;
                                                FrameLayout trailingBadge = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (trailingBadge != null) {
                                                    id = ViewIds.constrainedBottomBarrier;
                                                    Barrier bottomBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
                                                    if (bottomBarrier != null) {
                                                        id = ViewIds.constrainedStartBarrier;
                                                        Barrier startBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
                                                        if (startBarrier != null) {
                                                            id = ViewIds.constrainedEndBarrier;
                                                            Barrier endBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
                                                            if (endBarrier != null) {
                                                                id = ViewIds.constrainedRoot;
                                                                // This looks up a descendant ConstraintLayout by id.
                                                                // It does not use rootView itself, so rootView's own
                                                                // type does not matter to bind.
                                                                ConstraintLayout root = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (root != null) {
                                                                    id = ViewIds.constrainedTopSeparator;
                                                                    // No cast here, because the field type is View.
                                                                    View topSeparator = ViewBindings.findChildViewById(rootView, id);
                                                                    if (topSeparator != null) {
                                                                        id = ViewIds.constrainedBottomContainer;
                                                                        FrameLayout bottomContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                        if (bottomContainer != null) {
                                                                            id = ViewIds.constrainedStartGuideline;
                                                                            Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                                            if (startGuideline != null) {
                                                                                id = ViewIds.constrainedTopGuideline;
                                                                                Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                                                if (topGuideline != null) {
                                                                                    id = ViewIds.constrainedCenterFirst;
                                                                                    FrameLayout centerFirst = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (centerFirst != null) {
                                                                                        id = ViewIds.constrainedCenterSecond;
                                                                                        FrameLayout centerSecond = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (centerSecond != null) {
                                                                                            id = ViewIds.constrainedCenterThird;
                                                                                            FrameLayout centerThird = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (centerThird != null) {
                                                                                                id = ViewIds.constrainedEndLabel;
                                                                                                SelteTec endLabel = (SelteTec) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (endLabel != null) {
                                                                                                    id = ViewIds.constrainedExtraGuideline;
                                                                                                    Guideline extraGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (extraGuideline != null) {
                                                                                                        // Reached only when all twenty-four locals are
                                                                                                        // non-null. Arguments must stay in the constructor's
                                                                                                        // parameter order, because many of them share a type
                                                                                                        // and a swap would still compile.
                                                                                                        return new ConstrainedGuidelinesBinding(
                                                                                                                rootView,
                                                                                                                headerContainer,
                                                                                                                titleLabel,
                                                                                                                anchorGuideline,
                                                                                                                contentRow,
                                                                                                                leadingIcon,
                                                                                                                endGuideline,
                                                                                                                leftGuideline,
                                                                                                                rightGuideline,
                                                                                                                centerGuideline,
                                                                                                                bottomGuideline,
                                                                                                                trailingBadge,
                                                                                                                bottomBarrier,
                                                                                                                startBarrier,
                                                                                                                endBarrier,
                                                                                                                root,
                                                                                                                topSeparator,
                                                                                                                bottomContainer,
                                                                                                                startGuideline,
                                                                                                                topGuideline,
                                                                                                                centerFirst,
                                                                                                                centerSecond,
                                                                                                                centerThird,
                                                                                                                endLabel,
                                                                                                                extraGuideline);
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
        // Converts the failing numeric id back into its resource name for the message.
        // Resources.getResourceName throws Resources.NotFoundException instead if id is not a
        // valid resource.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing child is reported as a NullPointerException whose message ends with that
        // resource name, not as a null field on a returned binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Unlike the attachToParent variants in this package, this form always attaches and roots the
     * binding at parent.
     */
    public static ConstrainedGuidelinesBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A parent is mandatory because the layout is inflated into it and the parent is then used
        // as the binding root. Without one there would be nothing to search.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, this two-argument LayoutInflater.inflate attaches the inflated
        // content to parent. The returned view is ignored.
        inflater.inflate(LayoutIds.constrainedGuidelines, parent);
        // Binds the parent, so every lookup searches the whole parent, and getRoot on the result
        // returns parent.
        return bind(parent);
    }
}
