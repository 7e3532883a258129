package res;

import com.quanerex.android.mplay_tv.R;

/**
 * String resources by the names the developer mode's test users screen uses.
 */
public final class ResourceIds {
    public static final int loggedUserTitle = R.string.dev_mode_logged_user_title;
    public static final int loggedUserFormat = R.string.dev_mode_logged_user_format;
    public static final int userListError = R.string.dev_mode_user_list_error;
    public static final int loggedUserModified = R.string.dev_mode_logged_user_modified;
    public static final int loggedUserRemoved = R.string.dev_mode_logged_user_removed;
}
