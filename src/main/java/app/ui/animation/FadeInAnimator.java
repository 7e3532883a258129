/*
 * Fades a target's view from fully transparent to opaque over 500 ms and calls the target back
 * when the animation starts. The constructor sets everything up, run starts the animation, and
 * cancel stops it and drops the target. The target is held only weakly; if it is already gone at
 * construction, no animator is created, so run and cancel leave the view alone.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import java.lang.ref.WeakReference;

public class FadeInAnimator implements CancellableFade {

    public ObjectAnimator animator;
    public final WeakReference<FadeTarget> viewRef;

    public FadeInAnimator(FadeTarget viewTarget) {
        this.viewRef = new WeakReference<>(viewTarget);
        if (viewRef.get() != null) {
            // Alpha is set to 0 before the animator is built, so the view stays hidden until run
            // is called.
            viewRef.get().getFadeView().setAlpha(0f);
            animator = ObjectAnimator.ofFloat(
                    viewRef.get().getFadeView(),
                    "alpha",
                    0f,
                    1f
            );
            animator.setDuration(500L);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // By the time the animation starts, the target may have been collected or
                    // cleared by cancel, so it is checked again here.
                    if (viewRef.get() != null) {
                        viewRef.get().onFadeStart();
                    }
                }
            });
        }
    }

    @Override
    public void run() {
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public void cancel() {
        if (animator != null) {
            animator.cancel();
            // Removing the listeners means a later restart of the same animator can no longer
            // reach onFadeStart.
            animator.removeAllListeners();
        }
        viewRef.clear();
    }
}
