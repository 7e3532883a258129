/*
 * Binds a view tree whose root is a ConstraintLayout to typed references for a label and eight
 * FrameLayout slots. The bind method casts the given view to ConstraintLayout and looks up each
 * child in a flat sequence. Each lookup throws immediately with the resource name of the id it
 * could not find. The inflate method creates the layout with the parent used only for layout
 * parameters, optionally adds it to the parent, and binds the new view rather than the parent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

public final class FrameSlotsBinding implements ViewBinding {

    /**
     * Typed as ConstraintLayout, so getRoot can return that type. bind guarantees it by casting
     * the incoming view.
     */
    public final ConstraintLayout rootView;

    /**
     * Always the same object as rootView. bind assigns the cast root to both fields.
     */
    public final ConstraintLayout contentLayout;

    /**
     * The only TextView here. It is looked up first, so a missing label is reported before any
     * missing slot.
     */
    public final TextView labelText;

    /**
     * First of eight FrameLayout slots, all required. They are looked up in order from one to
     * eight.
     */
    public final FrameLayout slotOne;

    public final FrameLayout slotTwo;

    public final FrameLayout slotThree;

    public final FrameLayout slotFour;

    public final FrameLayout slotFive;

    public final FrameLayout slotSix;

    public final FrameLayout slotSeven;

    public final FrameLayout slotEight;

    public FrameSlotsBinding(
            ConstraintLayout root,
            ConstraintLayout contentLayout,
            TextView labelText,
            FrameLayout slotOne,
            FrameLayout slotTwo,
            FrameLayout slotThree,
            FrameLayout slotFour,
            FrameLayout slotFive,
            FrameLayout slotSix,
            FrameLayout slotSeven,
            FrameLayout slotEight) {
        this.rootView = root;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
        this.slotOne = slotOne;
        this.slotTwo = slotTwo;
        this.slotThree = slotThree;
        this.slotFour = slotFour;
        this.slotFive = slotFive;
        this.slotSix = slotSix;
        this.slotSeven = slotSeven;
        this.slotEight = slotEight;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Unlike the nested style elsewhere in this package, each lookup is checked right away and
     * throws on its own. The final lookup is inverted so the success path returns from inside its
     * if.
     */
    public static FrameSlotsBinding bind(View view) {
        // Throws ClassCastException if the view passed in is not a ConstraintLayout. This happens
        // before any child lookup runs.
        ConstraintLayout root = (ConstraintLayout) view;
        // The root doubles as the content layout. No separate lookup is made for it.
        ConstraintLayout contentLayout = root;
        int id;

        // id is reassigned before each lookup so the error message always names the view that was
        // just searched for.
        id = ViewIds.frameSlotsLabelText;
        TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.frameSlotsSlotOne;
        FrameLayout slotOne = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (slotOne == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.frameSlotsSlotTwo;
        FrameLayout slotTwo = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (slotTwo == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.frameSlotsSlotThree;
        FrameLayout slotThree = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (slotThree == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.frameSlotsSlotFour;
        FrameLayout slotFour = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (slotFour == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.frameSlotsSlotFive;
        FrameLayout slotFive = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (slotFive == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.frameSlotsSlotSix;
        FrameLayout slotSix = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (slotSix == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.frameSlotsSlotSeven;
        FrameLayout slotSeven = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (slotSeven == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.frameSlotsSlotEight;
        FrameLayout slotEight = (FrameLayout) ViewBindings.findChildViewById(view, id);
        // Only the last slot uses a positive check. Reaching the return means all nine lookups
        // before it succeeded.
        if (slotEight != null) {
            return new FrameSlotsBinding(root, contentLayout, labelText, slotOne, slotTwo, slotThree, slotFour, slotFive, slotSix, slotSeven, slotEight);
        }
        // Reached only when slotEight is missing. Every earlier miss has already thrown inside its
        // own block.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns a binding rooted at the newly inflated view, whether or not it is attached. When
     * attachToParent is true, parent must be non-null, because addView is called on it.
     */
    public static FrameSlotsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout parameters without adding
        // the view yet. LayoutInflater also accepts a null parent here.
        View root = inflater.inflate(LayoutIds.frameSlots, parent, false);
        // The view is added separately, so when attachToParent is false the caller gets a detached
        // view tree and is responsible for placing it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
