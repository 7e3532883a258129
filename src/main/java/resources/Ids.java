package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * View ids by the names the developer mode's URL proxy action forms use.
 */
public final class Ids {
    public static final int addHeaderNameInput = R.id.dev_mode_add_header_name_input;
    public static final int addHeaderValueInput = R.id.dev_mode_add_header_value_input;
    public static final int addQueryNameInput = R.id.dev_mode_add_query_name_input;
    public static final int addQueryValueInput = R.id.dev_mode_add_query_value_input;
    public static final int deleteHeaderNameInput = R.id.dev_mode_delete_header_name_input;
    public static final int deleteQueryNameInput = R.id.dev_mode_delete_query_name_input;
    public static final int setBodyInput = R.id.dev_mode_set_body_input;
    public static final int setHeaderMatchNameInput = R.id.dev_mode_set_header_match_name_input;
    public static final int setHeaderReplaceNameInput = R.id.dev_mode_set_header_replace_name_input;
    public static final int setHeaderReplaceValueInput = R.id.dev_mode_set_header_replace_value_input;
    public static final int setHeaderStrictModeSwitch = R.id.dev_mode_set_header_strict_mode_switch;
    public static final int dialogMessage = R.id.pdf_viewer_dialog_message;
}
