/*
 * Gives typed access to the multi slot layout: a ConstraintLayout root with a SelteTec title, six
 * FrameLayout slots and two ImageViews, all required. inflate creates the root without attaching
 * it, adds it to parent only when asked, and passes it to bind. bind walks the nine children in a
 * fixed order and keeps the current ID, so the NullPointerException names the first one that is
 * missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

import com.quanerex.android.jaltebex.textview.SelteTec;

/**
 * Binding for multi slot layout.
 */
public final class MultiSlotBinding implements ViewBinding {

    public final ConstraintLayout root;

    /**
     * bind fills this with the root, so contentLayout and root are the same view.
     */
    public final ConstraintLayout contentLayout;
    public final SelteTec titleView;
    public final FrameLayout slotOne;
    public final FrameLayout slotTwo;
    public final FrameLayout slotThree;
    public final FrameLayout slotFour;
    /**
     * Sits between slotFour and slotFive in both the lookup order and the constructor's parameter
     * order.
     */
    public final ImageView imageOne;
    public final FrameLayout slotFive;
    public final FrameLayout slotSix;
    public final ImageView imageTwo;

    public MultiSlotBinding(
            ConstraintLayout root,
            ConstraintLayout contentLayout,
            SelteTec titleView,
            FrameLayout slotOne,
            FrameLayout slotTwo,
            FrameLayout slotThree,
            FrameLayout slotFour,
            ImageView imageOne,
            FrameLayout slotFive,
            FrameLayout slotSix,
            ImageView imageTwo) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.slotOne = slotOne;
        this.slotTwo = slotTwo;
        this.slotThree = slotThree;
        this.slotFour = slotFour;
        this.imageOne = imageOne;
        this.slotFive = slotFive;
        this.slotSix = slotSix;
        this.imageTwo = imageTwo;
    }

    public static MultiSlotBinding bind(View view) {
        int id;
        // The cast runs up front, so a root that is not a ConstraintLayout throws
        // ClassCastException before any child is checked.
        ConstraintLayout root = (ConstraintLayout) view;
        // The lookup order is title, slots one to four, first image, slots five and six, then
        // second image. For example, if the first four slots are present but imageOne is missing,
        // id ends as multiSlotFirstImage and the later views are never searched.
        id = ViewIds.multiSlotTitle;
        SelteTec titleView = (SelteTec) ViewBindings.findChildViewById(view, id);
        if (titleView != null) {
            id = ViewIds.multiSlotFirst;
            FrameLayout slotOne = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (slotOne != null) {
                id = ViewIds.multiSlotSecond;
                FrameLayout slotTwo = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (slotTwo != null) {
                    id = ViewIds.multiSlotThird;
                    FrameLayout slotThree = (FrameLayout) ViewBindings.findChildViewById(view, id);
                    if (slotThree != null) {
                        id = ViewIds.multiSlotFourth;
                        FrameLayout slotFour = (FrameLayout) ViewBindings.findChildViewById(view, id);
                        if (slotFour != null) {
                            id = ViewIds.multiSlotFirstImage;
                            ImageView imageOne = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageOne != null) {
                                id = ViewIds.multiSlotFifth;
                                FrameLayout slotFive = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                if (slotFive != null) {
                                    id = ViewIds.multiSlotSixth;
                                    FrameLayout slotSix = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                    if (slotSix != null) {
                                        id = ViewIds.multiSlotSecondImage;
                                        ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (imageTwo != null) {
                                            // root is passed twice because it fills both root and
                                            // contentLayout.
                                            return new MultiSlotBinding(root, root, titleView, slotOne, slotTwo, slotThree, slotFour, imageOne, slotFive, slotSix, imageTwo);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        // This is an unchecked NullPointerException, so callers do not have to declare it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static MultiSlotBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot is false so the method can return the inflated root rather than the parent.
        // A non-null parent still supplies layout parameters.
        View view = inflater.inflate(LayoutIds.multiSlot, parent, false);
        if (attach) {
            // If attach is true and parent is null, this line fails with NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
