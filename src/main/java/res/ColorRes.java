package res;

import com.quanerex.android.mplay_tv.R;

/**
 * Colours of the medium vertical ADN banner.
 */
public final class ColorRes {
    public static final int whisper_rabbit_hole_caption_text_color = R.color.whisper_rabbit_hole_caption_text_color;

    private ColorRes() {
    }
}
