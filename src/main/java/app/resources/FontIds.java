/*
 * Keeps the button font id in a static field that is not final, so it can be reassigned.
 */
package app.resources;

/**
 * Font resource ids.
 */
public abstract class FontIds {
    public static int buttonFont = com.quanerex.android.mplay_tv.R.font.home_font_bold;
}
