/*
 * Binds a ConstraintLayout holding a title, a linear progress indicator and a second text line.
 * inflate creates the tree, using the parent only for layout parameters. It adds the tree to the
 * parent when attachToParent is true and passes the new root to bind. bind finds the three
 * children by ID in order and throws, naming the first absent ID, if any is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.StringIds;

import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * A class that holds a reference to a view with the corresponding ID.
 */
public final class ProgressBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Holds the constructor's title argument, found under LayoutIds.progressTitle.
     */
    @NonNull
    public final TextView progressBarComponentTitle;

    @NonNull
    public final LinearProgressIndicator progress;

    /**
     * Holds the constructor's subtitle argument, found under LayoutIds.progressSubtitle.
     */
    @NonNull
    public final TextView livePosterSchedule;

    /**
     * Parameters are title, progress, subtitle, matching the call in bind. title and subtitle are
     * both TextViews, so their order is not checked by the compiler.
     */
    public ProgressBarBinding(@NonNull final ConstraintLayout root, @NonNull final TextView title,
        @NonNull final LinearProgressIndicator progress, @NonNull final TextView subtitle) {
        this.root = root;
        this.progressBarComponentTitle = title;
        this.progress = progress;
        this.livePosterSchedule = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProgressBarBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false so the parent only supplies layout parameters; attaching happens
        // below only when requested.
        final var root = inflater.inflate(StringIds.progressBar, parent, false);
        if (attachToParent) {
            // Either way, bind is given the inflated root, not the parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressBarBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            id = LayoutIds.progressTitle;
            // Each lookup keeps its result as a plain View and breaks out on null, leaving id set
            // for the error message.
            final var title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = LayoutIds.progressIndicator;
            final var progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = LayoutIds.progressSubtitle;
            final var subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout here. A root of another class throws
            // ClassCastException even when all three children were found.
            return new ProgressBarBinding((ConstraintLayout) rootView, (TextView) title,
                    (LinearProgressIndicator) progress, (TextView) subtitle);
        }
        final var missingId = rootView.getResources().getResourceName(id);
        // Reports only the first missing ID, as a NullPointerException carrying its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
