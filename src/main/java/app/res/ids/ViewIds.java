/*
 * Gathers the view ids of the host, path and query forms: match and replace fields for each form,
 * plus a switch on the query form.
 */
package app.res.ids;

import com.quanerex.android.mplay_tv.R;

/**
 * View ids by the names the developer mode's URL proxy action forms use.
 */
public final class ViewIds {
    public static final int hostMatchField = R.id.dev_mode_host_match_field;
    public static final int hostReplaceField = R.id.dev_mode_host_replace_field;
    public static final int pathMatchField = R.id.dev_mode_path_match_field;
    public static final int pathReplaceField = R.id.dev_mode_path_replace_field;
    public static final int queryMatchNameField = R.id.dev_mode_query_match_name_field;
    /**
     * Query replacement has two fields, name and value, where host and path have one replace field
     * each.
     */
    public static final int queryReplaceNameField = R.id.dev_mode_query_replace_name_field;
    public static final int queryReplaceValueField = R.id.dev_mode_query_replace_value_field;
    public static final int queryStrictModeSwitch = R.id.dev_mode_query_strict_mode_switch;
}
