/*
 * Mixes one view id, three literal ids and four font ids. All four font fields point at the same
 * home_font_bold resource, so they resolve to one font unless reassigned separately.
 */
package app.resources;

public abstract class IdIds {
    public static int progressClipLayer = com.quanerex.android.mplay_tv.R.id.ads_progress_clip_layer;
    public static int idLA = 2131296259;
    public static int idLB = 2131296261;
    public static int idLC = 2131296271;
    public static int PlayTVAppUI_id_lato_bold = com.quanerex.android.mplay_tv.R.font.home_font_bold;
    public static int badgeFont = com.quanerex.android.mplay_tv.R.font.home_font_bold;
    public static int subtitleFont = com.quanerex.android.mplay_tv.R.font.home_font_bold;
    public static int rowHeaderFont = com.quanerex.android.mplay_tv.R.font.home_font_bold;
}
