/*
 * Binds the Layouts.poster layout, a ConstraintLayout root that contains a PosterComponent and a
 * ProgressBarComponent. bind casts the root first, then looks up the poster and the progress bar,
 * throwing a NullPointerException that names the first missing id. inflate always hands its new
 * view to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import resources.Layouts;

import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.PosterComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.component.progress.ProgressBarComponent;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class PosterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Refers to the same ConstraintLayout as rootView, because bind passes the root for both
     * arguments.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final PosterComponent poster;

    @NonNull
    public final ProgressBarComponent progressBar;

    public PosterBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull PosterComponent posterComponent, @NonNull ProgressBarComponent progressBarComponent) {
        this.rootView = constraintLayout;
        this.layout = constraintLayout2;
        this.poster = posterComponent;
        this.progressBar = progressBarComponent;
    }

    @NonNull
    public static PosterBinding bind(@NonNull View view) {
        // Unlike in the other bindings, this cast runs before any lookup, so a root of the wrong
        // type fails with ClassCastException before any child is checked.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int i = LayoutIds.posterPoster;
        PosterComponent posterComponent = (PosterComponent) ViewBindings.findChildViewById(view, i);
        if (posterComponent == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.posterProgressBar;
        ProgressBarComponent progressBarComponent = (ProgressBarComponent) ViewBindings.findChildViewById(view, i);
        if (progressBarComponent != null) {
            return new PosterBinding(constraintLayout, constraintLayout, posterComponent, progressBarComponent);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static PosterBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // With attachToRoot false the parent only provides layout parameters; when attachToParent
        // is true, viewGroup must be non-null for addView.
        View inflate = layoutInflater.inflate(Layouts.poster, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
