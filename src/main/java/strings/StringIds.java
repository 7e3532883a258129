/*
 * Gives the VCP buttons the app's string resource ids under the buttons' own names, so they read
 * their labels through one class.
 */
package strings;

import com.quanerex.android.mplay_tv.R;

/**
 * The VCP buttons' labels by the names VCPButtons uses.
 */
public final class StringIds {
    public static final int selreTix = R.string.home_selre_tix_label;
    public static final int episodes = R.string.home_episodes_label;
    public static final int login = R.string.home_login_label;
    public static final int moreInformation = R.string.home_more_information_label;
    public static final int play = R.string.home_play_label;
    /**
     * The live event button gets the play-live label, not the play label.
     */
    public static final int liveEvent = R.string.home_play_live_label;
    public static final int trailer = R.string.vcp_trailer;
    public static final int relatedContent = R.string.home_related_content_label;
    /**
     * This provisional related-content label comes from the VCP strings, while relatedContent
     * above uses the home strings.
     */
    public static final int provisionalRelatedContent = R.string.vcp_provisional_related_content;
    public static final int deleteFromKeepWatching = R.string.home_delete_from_keep_watching_label;
    public static final int restart = R.string.home_restart_label;
}
