package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * Icons by the names the request watcher's toolbars use (placeholder art).
 */
public final class BackStyleIcon {
    public static final int arrowLeft = R.drawable.request_watcher_icon_back;
}
