package res;

import com.quanerex.android.mplay_tv.R;

/**
 * Text sizes of the medium vertical ADN banner.
 */
public final class DimenRes {
    public static final int whisper_rabbit_hole_title_text_size = R.dimen.whisper_rabbit_hole_title_text_size;
    public static final int whisper_rabbit_hole_title_text_size_native = R.dimen.whisper_rabbit_hole_title_text_size_native;

    private DimenRes() {
    }
}
