/*
 * Gives typed access to the card frame layout, whose root is a CardView holding three required
 * FrameLayout children. Both inflate overloads end in bind, which can also be called directly on
 * an already inflated root. bind looks the children up one at a time and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

/**
 * Binding for card frame layout.
 */
public final class CardFrameBinding implements ViewBinding {

    public final CardView root;

    public final FrameLayout frameOne;
    /**
     * bind fills this from the root, so cardContent and root always refer to the same CardView.
     */
    public final CardView cardContent;
    public final FrameLayout frameTwo;
    public final FrameLayout frameThree;

    public CardFrameBinding(
            CardView root,
            FrameLayout frameOne,
            CardView cardContent,
            FrameLayout frameTwo,
            FrameLayout frameThree) {
        this.root = root;
        this.frameOne = frameOne;
        this.cardContent = cardContent;
        this.frameTwo = frameTwo;
        this.frameThree = frameThree;
    }

    public static CardFrameBinding bind(View view) {
        // Keeps the ID of the latest lookup so the failure path below names the view that was
        // actually missing.
        int id;
        id = ViewIds.cardFrameFirst;
        FrameLayout frameOne = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameOne != null) {
            // The cast runs only once frameOne is found, so a root that is not a CardView but has
            // frameOne fails here with ClassCastException.
            CardView root = (CardView) view;
            id = ViewIds.cardFrameSecond;
            FrameLayout frameTwo = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (frameTwo != null) {
                id = ViewIds.cardFrameThird;
                FrameLayout frameThree = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (frameThree != null) {
                    return new CardFrameBinding(root, frameOne, root, frameTwo, frameThree);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static CardFrameBinding inflate(LayoutInflater inflater) {
        // With a null parent, the inflated root gets no layout parameters from a container and is
        // not attached to anything.
        return inflate(inflater, null, false);
    }

    public static CardFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(LayoutIds.cardFrame, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public CardView getRoot() {
        return root;
    }
}
