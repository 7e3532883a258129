/*
 * Gives view ids from the generated R.id class shorter Java names, for the developer mode screens
 * and the biometric views. Each field holds only an id, and a view is found by looking it up
 * inside the inflated layout that declares it, so the field name alone doesn't say which layout
 * that is. Most ids carry a dev_mode or developer_mode prefix, and their field names often shorten
 * or rename the resource name.
 */
package res;

import com.quanerex.android.mplay_tv.R;

/**
 * View ids by the names the developer mode's URL proxy adapters use.
 */
public final class ViewIds {
    /**
     * The first four ids are the action type and rule ids that the URL proxy adapters look up.
     */
    public static final int actionTypeText = R.id.dev_mode_action_type_text;
    public static final int ruleSwitch = R.id.dev_mode_rule_switch;
    public static final int ruleName = R.id.dev_mode_rule_name;
    public static final int ruleCondition = R.id.dev_mode_rule_condition;
    /**
     * The form ids number their text fields and buttons first to fourth after the resource names,
     * so a new form field needs both an id in its layout and a field here before callers can reach
     * it.
     */
    public static final int formFirstTextView = R.id.dev_mode_form_first_text_view;
    public static final int formFirstButton = R.id.dev_mode_form_first_button;
    public static final int formFirstTextfield = R.id.dev_mode_form_first_textfield;
    public static final int formSecondTextfield = R.id.dev_mode_form_second_textfield;
    public static final int formThirdTextfield = R.id.dev_mode_form_third_textfield;
    public static final int formFourthTextfield = R.id.dev_mode_form_fourth_textfield;
    public static final int formSecondButton = R.id.dev_mode_form_second_button;
    public static final int formRecyclerView = R.id.dev_mode_form_recycler_view;
    public static final int formTextView = R.id.dev_mode_form_text_view;
    public static final int formScrollView = R.id.dev_mode_form_scroll_view;
    public static final int formThirdButton = R.id.dev_mode_form_third_button;
    public static final int fabRecyclerButton = R.id.dev_mode_fab_recycler_button;
    public static final int includedLayout = R.id.dev_mode_fab_recycler_included_layout;
    public static final int fabRecyclerList = R.id.dev_mode_fab_recycler_list;
    public static final int fabRecyclerContainer = R.id.dev_mode_fab_recycler_container;
    public static final int imageLabelImage = R.id.dev_mode_image_label_image;
    public static final int imageLabelLabel = R.id.dev_mode_image_label_label;
    public static final int featureFlagLabel = R.id.dev_mode_feature_flag_label;
    public static final int featureFlagSwitch = R.id.dev_mode_feature_flag_switch;
    public static final int actionButton = R.id.dev_mode_action_button;
    public static final int containerLayout = R.id.dev_mode_container_layout;
    public static final int fabIncludedRecyclerView = R.id.dev_mode_fab_included_recycler_view;
    public static final int switchFormTextfield = R.id.dev_mode_switch_form_textfield;
    public static final int switchFormSwitch = R.id.dev_mode_switch_form_switch;
    public static final int recyclerHeader = R.id.dev_mode_recycler_header;
    public static final int recyclerList = R.id.dev_mode_recycler_list;
    /**
     * These four ids carry the security_biometric prefix, unlike their neighbours. messageView
     * points at the security_biometric message, while messageView2 further down is the developer
     * mode message view, so the two message names are not interchangeable.
     */
    public static final int container = R.id.security_biometric_container;
    public static final int titleView = R.id.security_biometric_title;
    public static final int messageView = R.id.security_biometric_message;
    public static final int statusView = R.id.security_biometric_status;
    public static final int constraintContainer = R.id.dev_mode_constraint_container;
    public static final int constraintHeader = R.id.dev_mode_constraint_header;
    public static final int constraintRecycler = R.id.dev_mode_constraint_recycler;
    public static final int listFirstButton = R.id.dev_mode_list_first_button;
    public static final int listFirstTextView = R.id.dev_mode_list_first_text_view;
    public static final int listChildLayout = R.id.dev_mode_list_child_layout;
    public static final int listTextView = R.id.dev_mode_list_text_view;
    public static final int listTextfield = R.id.dev_mode_list_textfield;
    public static final int listRecyclerView = R.id.dev_mode_list_recycler_view;
    public static final int listSecondButton = R.id.dev_mode_list_second_button;
    public static final int messageView2 = R.id.dev_mode_message;
    public static final int contentListRecyclerView = R.id.dev_mode_content_list_recycler_view;
    /**
     * The emptyState fields point at developer_mode_features and developer_mode_home ids. The two
     * illustration fields hold those layouts' empty_state ids, and the others hold their list,
     * categories, segmented control and title.
     */
    public static final int emptyStateIllustration = R.id.developer_mode_features_empty_state;
    public static final int emptyStateRecyclerView = R.id.developer_mode_features_list;
    public static final int emptyStateListIllustration = R.id.developer_mode_home_empty_state;
    public static final int emptyStateListList = R.id.developer_mode_home_categories;
    public static final int emptyStateListSegmentedControl = R.id.developer_mode_home_segmented_control;
    public static final int emptyStateListTitle = R.id.developer_mode_home_title;
    public static final int spinnerSpinner = R.id.dev_mode_spinner;
    public static final int listFabContainer = R.id.dev_mode_list_fab_container;
    public static final int listFabHeader = R.id.dev_mode_list_fab_header;
    /**
     * listFabContentLayout holds dev_mode_list_fab_logged_user, so searching the layouts for the
     * field's name won't find it.
     */
    public static final int listFabContentLayout = R.id.dev_mode_list_fab_logged_user;
    public static final int listFabSubtitle = R.id.dev_mode_list_fab_subtitle;
    public static final int listFabEmptyLayout = R.id.dev_mode_list_fab_empty;
    public static final int listFabFab = R.id.dev_mode_list_fab_fab;
    public static final int listFabSpinnerContainer = R.id.dev_mode_list_fab_spinner;
    public static final int listFabRecycler = R.id.dev_mode_list_fab_recycler;
    public static final int listFabFooter = R.id.dev_mode_list_fab_footer;
    /**
     * The multi-field ids cover one button, three text fields and a switch, and they are listed
     * here in a different order from their first-to-third numbering.
     */
    public static final int multiFieldButton = R.id.dev_mode_multi_field_button;
    public static final int multiFieldFirstTextfield = R.id.dev_mode_multi_field_first;
    public static final int multiFieldSecondTextfield = R.id.dev_mode_multi_field_second;
    public static final int multiFieldSwitch = R.id.dev_mode_multi_field_switch;
    public static final int multiFieldThirdTextfield = R.id.dev_mode_multi_field_third;
    /**
     * The last three ids are the name, detail and switch of a login user row.
     */
    public static final int loginUserName = R.id.dev_mode_login_user_name;
    public static final int loginUserDetail = R.id.dev_mode_login_user_detail;
    public static final int loginUserSwitch = R.id.dev_mode_login_user_switch;
}
