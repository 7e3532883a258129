/*
 * Exposes resource ids as public static ints: two literal attribute values and two animation
 * pairs. Each show name and each hide name points at the same player-controls animation resource.
 */
package app.resources;

public abstract class AttrIds {
    public static int attrLA = 2130772041;
    public static int attrLB = 2130772042;
    public static int showAnimation = com.quanerex.android.mplay_tv.R.anim.player_controls_show;
    public static int hideAnimation = com.quanerex.android.mplay_tv.R.anim.player_controls_hide;
    public static int showControlsAnimation = com.quanerex.android.mplay_tv.R.anim.player_controls_show;
    public static int hideControlsAnimation = com.quanerex.android.mplay_tv.R.anim.player_controls_hide;
}
