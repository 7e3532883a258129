package app.resources;

import com.quanerex.android.mplay_tv.R;

/**
 * Colour resources of the error model's style (errors.ui.SimpleErrorStyle; res/values/colors_errors.xml).
 */
public final class ColorRes {
    public static final int error_view_color = R.color.errors4_error_view;
    public static final int error_view_background = R.color.errors4_error_view_background;

    private ColorRes() {
    }
}
