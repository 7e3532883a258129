/*
 * Gives string resource ids shorter names for the developer mode URL proxy and feature flag
 * screens and for the ADN rating view. Each field holds an R.string id, and resolving it to text
 * needs Resources.
 */
package res;

import com.quanerex.android.mplay_tv.R;

/**
 * String resources by the names the developer mode's URL proxy adapters and the ADN rating view use.
 */
public final class Strings {
    /**
     * The nine action ids name the kinds of URL proxy rule action, one resource each: adding or
     * deleting a header or query, and setting the body, a header, the host, the path or a query.
     */
    public static final int actionAddHeader = R.string.dev_mode_action_add_header;
    public static final int actionAddQuery = R.string.dev_mode_action_add_query;
    public static final int actionDeleteHeader = R.string.dev_mode_action_delete_header;
    public static final int actionDeleteQuery = R.string.dev_mode_action_delete_query;
    public static final int actionSetBody = R.string.dev_mode_action_set_body;
    public static final int actionSetHeader = R.string.dev_mode_action_set_header;
    public static final int actionSetHost = R.string.dev_mode_action_set_host;
    public static final int actionSetPath = R.string.dev_mode_action_set_path;
    public static final int actionSetQuery = R.string.dev_mode_action_set_query;
    public static final int featureFlagsTitle = R.string.dev_mode_feature_flags_title;
    public static final int noFeatureFlagsMessage = R.string.dev_mode_no_feature_flags_message;
    public static final int addFeatureFlagTitle = R.string.dev_mode_add_feature_flag_title;
    public static final int searchFeatureFlagAction = R.string.dev_mode_search_feature_flag_action;
    public static final int emptyFeatureFlagNameError = R.string.dev_mode_empty_feature_flag_name_error;
    public static final int featureFlagErrorMessage = R.string.dev_mode_feature_flag_error_message;
    public static final int searchFeatureFlagTitle = R.string.dev_mode_search_feature_flag_title;
    public static final int noSearchResultsMessage = R.string.dev_mode_no_search_results_message;
    /**
     * These three upper-case ids point at the adn_rating strings for one review, one review in
     * bold, and several reviews.
     */
    public static final int TALK_BACK_STATE_SINGLE_REVIEW = R.string.adn_rating_single_review;
    public static final int TALK_BACK_STATE_SINGLE_REVIEW_BOLD = R.string.adn_rating_single_review_bold;
    public static final int TALK_BACK_STATE_MULTIPLE_REVIEWS = R.string.adn_rating_multiple_reviews;
}
