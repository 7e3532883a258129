/*
 * Names the developer mode's form validation messages and deeplink dispatcher texts, along with
 * the PDF viewer redirection dialog's message and buttons.
 */
package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * String resources by the names the developer mode's URL proxy action forms use.
 */
public final class Strings {
    /**
     * One required field message for each kind of input in the URL proxy forms: body, header name,
     * header replacement, header value, query name and query value.
     */
    public static final int bodyRequired = R.string.dev_mode_body_required;
    public static final int headerNameRequired = R.string.dev_mode_header_name_required;
    public static final int headerReplacementRequired = R.string.dev_mode_header_replacement_required;
    public static final int headerValueRequired = R.string.dev_mode_header_value_required;
    public static final int queryNameRequired = R.string.dev_mode_query_name_required;
    public static final int queryValueRequired = R.string.dev_mode_query_value_required;
    /**
     * Deeplink dispatcher texts: a title and descriptions for an unhandled link and for a security
     * error.
     */
    public static final int deeplinkDispatcherTitle = R.string.dev_mode_deeplink_dispatcher_title;
    public static final int deeplinkUnhandledDescription = R.string.dev_mode_deeplink_unhandled;
    public static final int deeplinkSecurityErrorDescription = R.string.dev_mode_deeplink_security_error;
    /**
     * The redirection dialog's message and its two buttons, matching the redirectionDialog layout
     * in Layouts.
     */
    public static final int redirectionMessage = R.string.pdf_viewer_redirection_message;
    public static final int redirectionPrimaryButton = R.string.pdf_viewer_redirection_primary_button;
    public static final int redirectionSecondaryButton = R.string.pdf_viewer_redirection_secondary_button;
}
