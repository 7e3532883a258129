/*
 * Helpers for drawable animation and image sizing. Two factories wrap an optional start action and
 * an optional end action, one as an Animatable2 callback and one as an AnimationCallbackCompat.
 * isHardwareConfig tests a bitmap config behind an API-level guard. resolveSize turns an ImageSize
 * and a CanvasScale into one int size.
 */
package everest.canvas.animation;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.quanerex.android.everest_canvas.core.base.size.CanvasScale;

import app.callback.NullaryFunction;

import canvassize.ImageSize;

import drawablecompat.AnimationCallbackCompat;

import kotlin.NoWhenBranchMatchedException;

public abstract class AnimationCallbacks {
    /**
     * The first function runs when the animation starts and the second when it ends. Either may be
     * null, and then that event does nothing. The drawable argument is never passed on to the
     * functions.
     */
    public static final Animatable2.AnimationCallback createAnimationCallback(final NullaryFunction nullaryFunction, final NullaryFunction nullaryFunction2) {
        return new Animatable2.AnimationCallback() {
            @Override
            public void onAnimationStart(Drawable drawable) {
                NullaryFunction nullaryFunction3 = nullaryFunction;
                if (nullaryFunction3 != null) {
                    nullaryFunction3.invoke();
                }
            }

            @Override
            public void onAnimationEnd(Drawable drawable) {
                NullaryFunction nullaryFunction3 = nullaryFunction2;
                if (nullaryFunction3 != null) {
                    nullaryFunction3.invoke();
                }
            }
        };
    }

    /**
     * Uses the same wiring as createAnimationCallback, with the first function on start and the
     * second on end, but for the compat callback type.
     */
    public static final AnimationCallbackCompat createAnimationListener(final NullaryFunction nullaryFunction, final NullaryFunction nullaryFunction2) {
        return new AnimationCallbackCompat() {
            @Override
            public void onAnimationEnd(Drawable drawable) {
                NullaryFunction nullaryFunction3 = nullaryFunction2;
                if (nullaryFunction3 != null) {
                    nullaryFunction3.invoke();
                }
            }

            @Override
            public void onAnimationStart(Drawable drawable) {
                NullaryFunction nullaryFunction3 = nullaryFunction;
                if (nullaryFunction3 != null) {
                    nullaryFunction3.invoke();
                }
            }
        };
    }

    public static final boolean isHardwareConfig(Bitmap.Config config) {
        // Bitmap.Config.HARDWARE only exists from API 26 on
        return Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE;
    }

    /**
     * A Fixed size returns its own value whatever the scale. Any other size maps FILL to
     * Integer.MIN_VALUE and FIT to Integer.MAX_VALUE; for example, a non-fixed size with FIT gives
     * 2147483647. A scale outside those two throws NoWhenBranchMatchedException, and a null scale
     * fails in the switch.
     */
    public static final int resolveSize(ImageSize imageSize, CanvasScale canvasScale) {
        int size;
        if (imageSize instanceof ImageSize.Fixed) {
            size = ((ImageSize.Fixed) imageSize).value;
        } else {
            switch (canvasScale) {
                case FILL:
                    size = Integer.MIN_VALUE;
                    break;
                case FIT:
                    size = Integer.MAX_VALUE;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        return size;
    }
}
