/*
 * Binds a loading layout with a frame, an image and a circular progress indicator, merged into a
 * caller's parent that serves as the binding root. inflate attaches the layout's content to the
 * parent and calls bind on the parent. bind searches the parent's descendants for the three IDs in
 * order. It returns a binding only when all three are found and otherwise throws, naming the first
 * missing one. The frame and progress IDs are the same ones PlayerLoadingBinding looks up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.StringIds;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * A class that holds a reference to a view with the corresponding ID.
 */
public final class PlayerLoadingImageBinding implements ViewBinding {
    /**
     * Holds whichever view bind was given, which is the parent when created through inflate, not a
     * view produced by this layout.
     */
    @NonNull
    public final View root;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ImageView image;

    @NonNull
    public final CircularProgressIndicator progress;

    public PlayerLoadingImageBinding(@NonNull final View root, @NonNull final FrameLayout frame,
        @NonNull final ImageView image, @NonNull final CircularProgressIndicator progress) {
        this.root = root;
        this.frame = frame;
        this.image = image;
        this.progress = progress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static PlayerLoadingImageBinding inflate(@NonNull final LayoutInflater inflater,
        @NonNull final ViewGroup parent) {
        // Fails fast with the message "parent" instead of inflating with no container.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(StringIds.playerLoadingImage, parent);
        // The two-argument inflate attaches the layout's content to parent, so parent is the view
        // searched for the three IDs.
        return bind(parent);
    }

    @NonNull
    public static PlayerLoadingImageBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            id = LayoutIds.loadingFrame;
            final var frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = LayoutIds.loadingImage;
            // The image is checked between frame and progress. If both image and progress are
            // absent, the error names LayoutIds.loadingImage.
            final var image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = LayoutIds.loadingProgress;
            final var progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // Casts are applied only after all three lookups succeed; a view of an unexpected
            // class throws ClassCastException here.
            return new PlayerLoadingImageBinding(rootView, (FrameLayout) frame, (ImageView) image,
                    (CircularProgressIndicator) progress);
        }
        // Converts the ID from the failed lookup into its resource name for the exception message.
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
