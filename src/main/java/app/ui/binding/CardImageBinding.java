/*
 * Binds a card-with-image layout whose content is merged straight into a caller-supplied parent,
 * so the parent itself becomes the binding root. inflate adds the layout's children to the parent.
 * bind then finds the card and image among the parent's descendants, throwing with the resource
 * name of the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.StringIds;

import com.google.android.material.card.MaterialCardView;

/**
 * A class that holds a reference to a view with the corresponding ID.
 */
public final class CardImageBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final ImageView image;

    public CardImageBinding(@NonNull final View root, @NonNull final MaterialCardView card,
        @NonNull final ImageView image) {
        this.root = root;
        this.card = card;
        this.image = image;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static CardImageBinding inflate(@NonNull final LayoutInflater inflater,
        @NonNull final ViewGroup parent) {
        // Rejects a null parent up front with the message "parent", before any inflation takes
        // place.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the new content to parent, so bind is handed the
        // parent rather than a separately inflated root.
        inflater.inflate(StringIds.cardImage, parent);
        return bind(parent);
    }

    @NonNull
    public static CardImageBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            id = LayoutIds.imageCard;
            final var card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = LayoutIds.cardImage;
            final var image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // Casts happen only here, after both lookups succeed. A view of the wrong class at
            // either ID throws ClassCastException.
            return new CardImageBinding(rootView, (MaterialCardView) card, (ImageView) image);
        }
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
