/*
 * Names strings used across the app: the player's cast status, the developer mode's URL proxy rule
 * texts, and a reconciliation notification.
 */
package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * String resources by the names the TV app's classes use.
 */
public final class StringIds {
    public static final int castStatusText = R.string.player_cast_status_text;
    /**
     * URL proxy rule texts: a title, a rule error, a required field message and a share title.
     */
    public static final int url_proxy_rule_title = R.string.dev_mode_url_proxy_rule_title;
    public static final int rule_error_message = R.string.dev_mode_rule_error_message;
    public static final int required_field_message = R.string.dev_mode_required_field_message;
    public static final int share_rule_title = R.string.dev_mode_share_rule_title;
    /**
     * The notification's title and text, and the channel name, which Android shows in the app's
     * notification settings.
     */
    public static final int notificationTitle = R.string.cw_reconciliation_notification_title;
    public static final int notificationText = R.string.cw_reconciliation_notification_text;
    public static final int notificationChannelName = R.string.cw_reconciliation_channel_name;
}
