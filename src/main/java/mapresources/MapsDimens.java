/*
 * Exposes the maps module's dimension resource ids as static fields, so callers can reach them
 * without naming the app's R class. Each field holds a resource id, not a size. To get pixels,
 * resolve it through the context's resources, for example with getDimensionPixelSize.
 */
package mapresources;

/**
 * The maps module's text size and line spacing resource ids.
 */
public abstract class MapsDimens {
    /**
     * The fields are not final, so any code may point one at another dimension id, and each reader
     * gets whatever id the field holds at that moment.
     */
    public static int fontSizeSmall = com.quanerex.android.mplay_tv.R.dimen.maps_font_size_small;
    public static int lineSpacingSmall = com.quanerex.android.mplay_tv.R.dimen.maps_line_spacing_small;
    /**
     * The sizes and spacings do not pair one for one: xxx-small has a font size but no line
     * spacing, while xx-small has both.
     */
    public static int fontSizeXxxSmall = com.quanerex.android.mplay_tv.R.dimen.maps_font_size_xxx_small;
    public static int lineSpacingXxSmall = com.quanerex.android.mplay_tv.R.dimen.maps_line_spacing_xx_small;
    public static int fontSizeXxSmall = com.quanerex.android.mplay_tv.R.dimen.maps_font_size_xx_small;
    public static int fontSizeXSmall = com.quanerex.android.mplay_tv.R.dimen.maps_font_size_xsmall;
    public static int lineSpacingXSmall = com.quanerex.android.mplay_tv.R.dimen.maps_line_spacing_xsmall;
    public static int fontSizeMedium = com.quanerex.android.mplay_tv.R.dimen.maps_font_size_medium;
    public static int lineSpacingMedium = com.quanerex.android.mplay_tv.R.dimen.maps_line_spacing_medium;
    public static int fontSizeLarge = com.quanerex.android.mplay_tv.R.dimen.maps_font_size_large;
    public static int lineSpacingLarge = com.quanerex.android.mplay_tv.R.dimen.maps_line_spacing_large;
    public static int fontSizeXLarge = com.quanerex.android.mplay_tv.R.dimen.maps_font_size_xlarge;
    public static int lineSpacingXLarge = com.quanerex.android.mplay_tv.R.dimen.maps_line_spacing_xlarge;
    public static int fontSizeXxLarge = com.quanerex.android.mplay_tv.R.dimen.maps_font_size_xx_large;
    public static int lineSpacingXxLarge = com.quanerex.android.mplay_tv.R.dimen.maps_line_spacing_xx_large;
}
