/*
 * Binds the Layouts.video layout, a FrameLayout root holding a VideoView and an ImageView. bind
 * finds the video view and then the image, throws a NullPointerException naming the first missing
 * id, and casts the root only when both are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIds;
import resources.Layouts;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class VideoBinding implements ViewBinding {
    @NonNull
    public final ImageView image;

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final VideoView videoView;

    /**
     * After the root, the arguments come in lookup order: the VideoView, then the ImageView.
     */
    public VideoBinding(@NonNull FrameLayout frameLayout, @NonNull VideoView videoView, @NonNull ImageView imageView) {
        this.rootView = frameLayout;
        this.videoView = videoView;
        this.image = imageView;
    }

    @NonNull
    public static VideoBinding bind(@NonNull View view) {
        int i = LayoutIds.videoVideoView;
        VideoView videoView = (VideoView) ViewBindings.findChildViewById(view, i);
        if (videoView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.videoImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            return new VideoBinding((FrameLayout) view, videoView, imageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static VideoBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates detached and without a parent, so the caller attaches the root where it
        // chooses.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static VideoBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // When attachToParent is true, viewGroup must be non-null, because addView is called on
        // it.
        View inflate = layoutInflater.inflate(Layouts.video, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
