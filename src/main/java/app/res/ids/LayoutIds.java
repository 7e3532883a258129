package app.res.ids;

import com.quanerex.android.mplay_tv.R;

/**
 * Layout resources by the names the developer mode's URL proxy action forms use.
 */
public final class LayoutIds {
    public static final int setHostForm = R.layout.dev_mode_set_host_form;
    public static final int setPathForm = R.layout.dev_mode_set_path_form;
    public static final int setQueryForm = R.layout.dev_mode_set_query_form;
}
