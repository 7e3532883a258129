/*
 * Gathers the ids of the empty-input error strings for the match and replace inputs of the host,
 * path and query forms.
 */
package app.res.ids;

import com.quanerex.android.mplay_tv.R;

/**
 * String resources by the names the developer mode's URL proxy action forms use.
 */
public final class StringIds {
    public static final int hostMatchEmptyError = R.string.dev_mode_host_match_empty_error;
    public static final int hostReplaceEmptyError = R.string.dev_mode_host_replace_empty_error;
    public static final int pathMatchEmptyError = R.string.dev_mode_path_match_empty_error;
    public static final int pathReplaceEmptyError = R.string.dev_mode_path_replace_empty_error;
    public static final int queryMatchNameEmptyError = R.string.dev_mode_query_match_name_empty_error;
    /**
     * Query has one replace error string, although ViewIds lists separate query replace name and
     * value fields.
     */
    public static final int queryReplaceEmptyError = R.string.dev_mode_query_replace_empty_error;
}
