/*
 * Binds the card image layout, whose root is a CardView, to fields for its container, an inner
 * card and its image. inflate builds the tree and hands the root to bind. bind finds the three
 * children by id in order and either returns a full holder or throws naming the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

@SuppressWarnings("checkstyle:all")
public final class CardImageBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final LinearLayout container;

    /**
     * A second CardView found below the root by id. It is a different object from rootView,
     * because the lookup never matches the root.
     */
    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView image;

    public CardImageBinding(@NonNull CardView rootView, @NonNull LinearLayout container,
            @NonNull CardView cardView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.container = container;
        this.cardView = cardView;
        this.image = image;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static CardImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets the parent's layout parameters apply; a
        // true attachToParent then requires a non-null parent.
        View root = inflater.inflate(Layouts.cardImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardImageBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id still set.
        int id;
        missingId: {
            id = Ids.cardContainer;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = Ids.cardView;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = Ids.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The cast to CardView happens only after all three lookups succeed, so a root of
            // another type shows up as ClassCastException rather than the missing-view error.
            return new CardImageBinding((CardView) rootView, container, cardView, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
