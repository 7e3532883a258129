package viewids;

import com.quanerex.android.mplay_tv.R;

/**
 * View ids by the names the developer mode's deeplink history rows use (the design-system
 * message's title and body).
 */
public final class Ids {
    public static final int messageTitleText = R.id.andes_message_title;
    public static final int messageBodyText = R.id.andes_message_body;
}
