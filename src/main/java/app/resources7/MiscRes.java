/*
 * Holds two mutable int literals and font resource IDs. regularFont, defaultFont and labelFont
 * copy the same R.font entry, and boldFont and semiBoldFont share another, so replacing either
 * font changes every field that copies it.
 */
package app.resources7;

public abstract class MiscRes
{
	public static int miscLowerA = 2131296256, miscLowerB = 2131296257;
	// Fonts of the text styles (app.theme2).
	public static final int regularFont = com.quanerex.android.mplay_tv.R.font.maps_font_regular;
	public static final int defaultFont = com.quanerex.android.mplay_tv.R.font.maps_font_regular;
	public static final int labelFont = com.quanerex.android.mplay_tv.R.font.maps_font_regular;
	public static final int boldFont = com.quanerex.android.mplay_tv.R.font.home_font_bold;
	public static final int semiBoldFont = com.quanerex.android.mplay_tv.R.font.home_font_bold;
}
