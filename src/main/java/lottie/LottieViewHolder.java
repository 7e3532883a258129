/*
 * Holds a LottieAnimationView for animation binding, along with a CanvasOptions cache that starts
 * as a fresh instance. The cache is volatile, so a replacement written on one thread is visible to
 * other threads.
 */
package lottie;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import animation.AnimationBinder;
import canvas2.CanvasOptions;

public final class LottieViewHolder implements AnimationBinder {

    @Nullable
    public volatile CanvasOptions cache;

    @NonNull
    public final LottieAnimationView view;

    public LottieViewHolder(@NonNull LottieAnimationView view) {
        this.view = view;
        this.cache = new CanvasOptions();
    }
}
