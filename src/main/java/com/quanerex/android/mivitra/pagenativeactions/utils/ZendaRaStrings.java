/*
 * Holds the fixed error message texts that native WebKit actions send back, built once during
 * class initialisation by the ErrorMessages helpers. The messages live in static constants, and
 * the instance getters on the INSTANCE singleton hand them out, as NetworkUnsubscribeAction does
 * when its monitor is missing. Three message shapes are used: instantiation failures, action
 * failures and empty-field messages.
 */
package com.quanerex.android.mivitra.pagenativeactions.utils;

/**
 * Class that contains the important string values on webkit.
 */
public final class ZendaRaStrings {
    /**
     * The getters are instance methods over static fields, so callers reach them through this
     * singleton.
     */
    public static final ZendaRaStrings INSTANCE = new ZendaRaStrings();

    /**
     * These are instantiation messages; for example, 'Activity' yields: The 'Activity' could not
     * be instantiated, report to webkit.
     */
    public static final String ACTIVITY_TAG = ErrorMessages.instantiationErrorMessage("'Activity'");
    public static final String BOTTOM_SHEET_CONTEXT_TAG = ErrorMessages.instantiationErrorMessage("'WebkitBottomSheetActivity context'");
    public static final String FRAGMENT_CONTEXT_TAG = ErrorMessages.instantiationErrorMessage("'WebkitPageFragment context'");
    public static final String MELIDATA_TRACK_TAG = ErrorMessages.instantiationErrorMessage("'Melidata track builder'");
    /**
     * These are action messages; for example, this one reads: Could not complete the action due to
     * an error with the 'App Info API'. Report it to WebKit.
     */
    public static final String APP_INFO_API_TAG = ErrorMessages.actionErrorMessage("'App Info API'");
    public static final String AUTHENTICATION_API_TAG = ErrorMessages.actionErrorMessage("'Authentication Session Native API'");
    public static final String CONTACTS_API_TAG = ErrorMessages.actionErrorMessage("'WebKit Contacts Native API'");
    public static final String EVENT_BUS_API_TAG = ErrorMessages.actionErrorMessage("WebKit Event Bus API");
    public static final String NETWORK_MONITOR_API_TAG = ErrorMessages.actionErrorMessage("'WebKit Network Monitor Native API'");
    public static final String PERMISSIONS_API_TAG = ErrorMessages.actionErrorMessage("'Permissions Native API'");
    public static final String SHARE_API_TAG = ErrorMessages.actionErrorMessage("'Share Native API'");
    public static final String TOOLBAR_API_TAG = ErrorMessages.actionErrorMessage("'WebKit Toolbar API'");
    public static final String UI_CONFIG_API_TAG = ErrorMessages.actionErrorMessage("'UI Configuration Native API'");
    public static final String URL_VALIDATOR_API_TAG = ErrorMessages.actionErrorMessage("'Url Validator Native API'");
    /**
     * Passing 2 as the flag makes formatErrorMessage ignore the null addition and use cannot be
     * empty, which gives The 'event_method' cannot be empty.
     */
    public static final String EVENT_METHOD_KEY = ErrorMessages.formatErrorMessage("event_method", null, 2, null);
    /**
     * Built from the same element and flag as EVENT_METHOD_KEY, so both constants hold identical
     * text.
     */
    public static final String EVENT_METHOD_PARAM_KEY = ErrorMessages.formatErrorMessage("event_method", null, 2, null);
    public static final String PATH_KEY = ErrorMessages.formatErrorMessage("path", null, 2, null);
    public static final String TOPIC_KEY = ErrorMessages.formatErrorMessage("topic", null, 2, null);

    public String getActivityTag() {
        return ACTIVITY_TAG;
    }

    public String getFragmentContextTag() {
        return FRAGMENT_CONTEXT_TAG;
    }

    public String getMelidataTag() {
        return MELIDATA_TRACK_TAG;
    }

    public String getAppInfoTag() {
        return APP_INFO_API_TAG;
    }

    public String getAuthenticationTag() {
        return AUTHENTICATION_API_TAG;
    }

    public String getContactsApiTag() {
        return CONTACTS_API_TAG;
    }

    public String getEventBusTag() {
        return EVENT_BUS_API_TAG;
    }

    public String getNetworkMonitorApiTag() {
        return NETWORK_MONITOR_API_TAG;
    }

    public String getPermissionsApiTag() {
        return PERMISSIONS_API_TAG;
    }

    public String getShareApiTag() {
        return SHARE_API_TAG;
    }

    public String getToolbarApiTag() {
        return TOOLBAR_API_TAG;
    }

    public String getUiConfigApiTag() {
        return UI_CONFIG_API_TAG;
    }

    public String getUrlValidatorApiTag() {
        return URL_VALIDATOR_API_TAG;
    }

    public String getEventMethodKey() {
        return EVENT_METHOD_KEY;
    }

    public String getEventMethodParamKey() {
        return EVENT_METHOD_PARAM_KEY;
    }

    public String getPathKey() {
        return PATH_KEY;
    }

    public String getTopicKey() {
        return TOPIC_KEY;
    }
}
