/*
 * Sets a window animation style on the window from the wrapped fragment's x1(): the shared
 * default, the constructor's style, or the DELAYED style after delayMillis.
 */
package ui.animation;

import ui.styles.WindowAnimations;

import android.os.Handler;

import androidx.fragment.app.e_2;

public class FragmentWindowAnimator {

    public static final int defaultAnimation = WindowAnimations.DEFAULT;

    public final e_2 fragment;
    public final int animationStyle;
    public final int delayMillis;

    public FragmentWindowAnimator(final e_2 fragment,
                                  final int animationStyle,
                                  final int delayMillis) {
        this.fragment = fragment;
        this.animationStyle = animationStyle;
        this.delayMillis = delayMillis;
    }

    public void resetWindowAnimations() {
        if (fragment.x1() != null) {
            fragment.x1().getWindow().setWindowAnimations(defaultAnimation);
        }
    }

    public void applyAnimations() {
        // Has no null check on x1(), so call it only while x1() returns a value.
        fragment.x1().getWindow().setWindowAnimations(animationStyle);
    }

    public void applyAnimationsDelayed() {
        if (fragment.x1() != null) {
            // The no-argument Handler uses the calling thread's Looper, so call this on a thread
            // that has one.
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Checked again since x1() may return null once the delay has passed.
                    if (fragment.x1() != null) {
                        fragment.x1().getWindow().setWindowAnimations(
                                WindowAnimations.DELAYED);
                    }
                }
            };
            handler.postDelayed(runnable, delayMillis);
        }
    }
}
