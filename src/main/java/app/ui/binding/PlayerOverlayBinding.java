/*
 * Binds an overlay made of an image, a frame and two text views, merged into a caller-supplied
 * parent that then acts as the binding root. inflate adds the layout resource
 * StringIds.playerTitle to the parent and passes the parent to bind. bind finds the four children
 * by ID in a fixed order and throws with the resource name of the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.StringIds;

/**
 * A class that holds a reference to a view with the corresponding ID.
 */
public final class PlayerOverlayBinding implements ViewBinding {
    /**
     * The view passed to bind, which is the caller's parent when the binding comes from inflate.
     */
    @NonNull
    public final View root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final TextView label;

    /**
     * Same type as label; the two are distinguished only by the IDs LayoutIds.overlayLabel and
     * LayoutIds.overlaySubtitle.
     */
    @NonNull
    public final TextView subtitle;

    /**
     * Takes image, frame, label, subtitle in that order, matching the call in bind. label and
     * subtitle share a type, so swapping them would compile without complaint.
     */
    public PlayerOverlayBinding(@NonNull final View root, @NonNull final ImageView image,
        @NonNull final FrameLayout frame, @NonNull final TextView label, @NonNull final TextView subtitle) {
        this.root = root;
        this.image = image;
        this.frame = frame;
        this.label = label;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static PlayerOverlayBinding inflate(@NonNull final LayoutInflater inflater,
        @NonNull final ViewGroup parent) {
        // Rejects a null parent before inflation with the message "parent".
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Content is attached to parent by this call, so bind below searches the parent for the
        // overlay's children.
        inflater.inflate(StringIds.playerTitle, parent);
        return bind(parent);
    }

    @NonNull
    public static PlayerOverlayBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            id = LayoutIds.overlayImage;
            // Lookups run image, frame, label, subtitle. For example, with image and frame present
            // but label missing, the block breaks with id set to LayoutIds.overlayLabel.
            final var image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = LayoutIds.overlayFrame;
            final var frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = LayoutIds.overlayLabel;
            final var label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            id = LayoutIds.overlaySubtitle;
            final var subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // All four views are non-null here; each cast throws ClassCastException if the view at
            // that ID has another class.
            return new PlayerOverlayBinding(rootView, (ImageView) image, (FrameLayout) frame,
                    (TextView) label, (TextView) subtitle);
        }
        // Runs only after a break, turning the stored ID into its resource name for the message.
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
