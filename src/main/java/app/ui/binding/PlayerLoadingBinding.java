/*
 * Binds a loading indicator layout merged directly into a caller's parent, and that parent becomes
 * the binding root. inflate adds the layout's children to the parent. bind then finds a
 * FrameLayout and a circular progress indicator below it, failing with the resource name of the
 * first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.StringIds;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * A class that holds a reference to a view with the corresponding ID.
 */
public final class PlayerLoadingBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final CircularProgressIndicator progress;

    public PlayerLoadingBinding(@NonNull final View root, @NonNull final FrameLayout frame,
        @NonNull final CircularProgressIndicator progress) {
        this.root = root;
        this.frame = frame;
        this.progress = progress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static PlayerLoadingBinding inflate(@NonNull final LayoutInflater inflater,
        @NonNull final ViewGroup parent) {
        // A null parent is rejected with a NullPointerException named "parent" before inflation
        // starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(StringIds.playerLoading, parent);
        // bind receives the parent because the two-argument inflate places the content into the
        // parent instead of returning a separate root.
        return bind(parent);
    }

    @NonNull
    public static PlayerLoadingBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            id = LayoutIds.loadingFrame;
            // Kept as a plain View until both lookups succeed. A view of another class at this ID
            // throws ClassCastException at the casts below, not the missing-ID error.
            final var frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = LayoutIds.loadingProgress;
            final var progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            return new PlayerLoadingBinding(rootView, (FrameLayout) frame,
                    (CircularProgressIndicator) progress);
        }
        // id holds either LayoutIds.loadingFrame or LayoutIds.loadingProgress, whichever lookup
        // broke out of the block first.
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
