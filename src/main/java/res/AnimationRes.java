package res;

/**
 * The transition of the biometric screens: they fade in and out.
 */
public final class AnimationRes {
    public static final int enter = android.R.anim.fade_in;
    public static final int exit = android.R.anim.fade_out;

    private AnimationRes() {
    }
}
