package res;

import com.quanerex.android.mplay_tv.R;

/**
 * Layout resources by the names the developer mode's form and list bindings use.
 */
public final class LayoutIds {
    public static final int formLayout = R.layout.dev_mode_form_layout;
    public static final int fabRecyclerLayout = R.layout.dev_mode_fab_recycler;
}
