/*
 * Names a fixed set of monitoring feature switches, each pairing a Kotlin constant with the string
 * key held in flagName. Code that needs a key string must use flagName rather than name, because
 * the two differ in case and often in wording. Most groups follow one shape: a configure key, a
 * register_service key and an internal_sampling key.
 */
package com.quanerex.android.app_monitoring.setup.infra.featureEnabler

/**
 * All flagName strings here are distinct, so values().firstOrNull { it.flagName == key } finds at
 * most one constant and returns null for an unknown key.
 */
enum class AppMonitoringFlags(val flagName: String) {
    /**
     * Example: APP_MONITORING_ENABLED.name is "APP_MONITORING_ENABLED" but its flagName is
     * "app_monitoring_enabled", so a lookup by flagName that is given name finds nothing.
     */
    APP_MONITORING_ENABLED("app_monitoring_enabled"),
    /**
     * The DATADOG_ prefix on the constant is not in its key: this constant maps to
     * "rum_configure_enabled".
     */
    DATADOG_RUM_CONFIGURE_ENABLED("rum_configure_enabled"),
    DATADOG_RUM_REGISTER_SERVICE_ENABLED("rum_register_service_enabled"),
    DATADOG_RUM_INTERNAL_SAMPLING_ENABLED("rum_internal_sampling_enabled"),
    RUM_NETWORKING_INSTRUMENTATION("rum_networking_instrumentation_enabled"),
    /**
     * Constant and key wording diverge here ("rum_background_events_enabled"). Renaming the
     * constant leaves the key as it is, while editing the string changes the key the constant
     * answers to.
     */
    RUM_BACKGROUND_TRACKING("rum_background_events_enabled"),
    /**
     * Not every key ends in _enabled. This one, moduletracking_contingency and
     * datadog_concurrent_set do not, so suffix-based matching over flagName would skip them.
     */
    RUM_MODULETRACKING_INSTRUMENTATION("rum_moduletracking_instrumentation"),
    RUM_WEBVIEW_TRACKING_ENABLED("rum_web_view_tracking_enabled"),
    RUM_FEATURE_FLAG_TRACKING("rum_feature_flag_tracking_enabled"),
    /**
     * Keys for the DATADOG_LOGS and DATADOG_TRACES groups carry no vendor prefix, while the OTEL_
     * groups below do, which keeps "logs_configure_enabled" distinct from
     * "otel_logs_configure_enabled".
     */
    DATADOG_LOGS_CONFIGURE_ENABLED("logs_configure_enabled"),
    DATADOG_LOGS_REGISTER_SERVICE_ENABLED("logs_register_service_enabled"),
    DATADOG_LOGS_INTERNAL_SAMPLING_ENABLED("logs_internal_sampling_enabled"),
    DATADOG_TRACES_CONFIGURE_ENABLED("traces_configure_enabled"),
    DATADOG_TRACES_REGISTER_SERVICE_ENABLED("traces_register_service_enabled"),
    DATADOG_TRACES_INTERNAL_SAMPLING_ENABLED("traces_internal_sampling_enabled"),
    DATADOG_ERRORTRACKING_CONFIGURE_ENABLED("errortracking_configure_enabled"),
    DATADOG_ERRORTRACKING_REGISTER_SERVICE_ENABLED("errortracking_register_service_enabled"),
    DATADOG_ERRORTRACKING_INTERNAL_SAMPLING_ENABLED("errortracking_internal_sampling_enabled"),
    /**
     * The no_sampling variant is a fourth key beside the configure, register_service and
     * internal_sampling triple. BUGSNAG_ERRORTRACKING repeats the same four-key shape.
     */
    DATADOG_ERRORTRACKING_REGISTER_SERVICE_NO_SAMPLING_ENABLED("errortracking_register_service_no_sampling_enabled"),
    TRACKINGDATA_CONFIGURE_ENABLED("trackingdata_configure_enabled"),
    TRACKINGDATA_REGISTER_SERVICE_ENABLED("trackingdata_register_service_enabled"),
    TRACKINGDATA_INTERNAL_SAMPLING_ENABLED("trackingdata_internal_sampling_enabled"),
    TRACKINGDATA_WEBVIEW_TRACKING_ENABLED("trackingdata_web_view_tracking_enabled"),
    MODULE_TRACKING_CONTINGENCY("moduletracking_contingency"),
    MODULE_TRACKING_SEARCH_INITIATIVE_LOG("moduletracking_search_initiative_log"),
    BUGSNAG_ERRORTRACKING_CONFIGURE_ENABLED("bugsnag_errortracking_configure_enabled"),
    BUGSNAG_ERRORTRACKING_REGISTER_SERVICE_ENABLED("bugsnag_errortracking_register_service_enabled"),
    BUGSNAG_ERRORTRACKING_INTERNAL_SAMPLING_ENABLED("bugsnag_errortracking_internal_sampling_enabled"),
    BUGSNAG_ERRORTRACKING_REGISTER_SERVICE_NO_SAMPLING_ENABLED("bugsnag_errortracking_register_service_no_sampling_enabled"),
    BUGSNAG_ANR_ERROR_ENABLED("bugsnag_anr_error_enabled"),
    BUGSNAG_RESERVED_TABS_ENABLED("bugsnag_reserved_tabs_enabled"),
    BUGSNAG_REQUEST_BREADCRUMBS_ENABLED("bugsnag_request_breadcrumbs_enabled"),
    BUGSNAG_ANR_REMOVE_LINE_ENABLED("bugsnag_anr_remove_line_enabled"),
    BUGSNAG_CONTEXT_THROWABLE_ENABLED("bugsnag_context_throwable_enabled"),
    /**
     * The constant says TRACKER, but the key says tracking:
     * "bugsnag_feature_flag_tracking_enabled".
     */
    BUGSNAG_FEATURE_FLAG_TRACKER_ENABLED("bugsnag_feature_flag_tracking_enabled"),
    BUGSNAG_FEATURE_FLAG_TRACKER_BREADCRUMBS_ENABLED("bugsnag_feature_flag_tracking_breadcrumbs_enabled"),
    BUGSNAG_NDK_ERROR_ENABLED("bugsnag_ndk_error_enabled"),
    /**
     * There is one observability-session key per group: Datadog, Bugsnag, webkit, mlnetworking and
     * OTel.
     */
    DATADOG_OBSERVABILITY_SESSION_ENABLED("datadog_observability_session_enabled"),
    BUGSNAG_OBSERVABILITY_SESSION_ENABLED("bugsnag_observability_session_enabled"),
    WEBKIT_OBSERVABILITY_SESSION_ENABLED("webkit_observability_session_enabled"),
    MLNETWORKING_OBSERVABILITY_SESSION_ENABLED("mlnetworking_observability_session_enabled"),
    OTEL_OBSERVABILITY_SESSION_ENABLED("otel_observability_session_enabled"),
    APP_MONITORING_MDS_ENABLED("app_monitoring_mds_enabled"),
    APP_MONITORING_DEBUG_ENABLED("app_monitoring_debug_enabled"),
    SESSION_REPLAY_CONFIGURE_ENABLED("session_replay_configure_enabled"),
    SESSION_REPLAY_REGISTER_SERVICE_ENABLED("session_replay_register_service_enabled"),
    SESSION_REPLAY_INTERNAL_SAMPLING_ENABLED("session_replay_internal_sampling_enabled"),
    SESSION_REPLAY_SEND_BASE64_ENABLED("session_replay_send_base64_enabled"),
    DATADOG_CONCURRENT_SET("datadog_concurrent_set"),
    OTEL_LOGS_CONFIGURE_ENABLED("otel_logs_configure_enabled"),
    OTEL_LOGS_REGISTER_SERVICE_ENABLED("otel_logs_register_service_enabled"),
    OTEL_LOGS_INTERNAL_SAMPLING_ENABLED("otel_logs_internal_sampling_enabled"),
    /**
     * The OTEL logs and traces groups each have a batch key, while OTEL metrics has only the
     * three-key triple.
     */
    OTEL_LOGS_BATCH_ENABLED("otel_logs_batch_enabled"),
    OTEL_METRICS_CONFIGURE_ENABLED("otel_metrics_configure_enabled"),
    OTEL_METRICS_REGISTER_SERVICE_ENABLED("otel_metrics_register_service_enabled"),
    OTEL_METRICS_INTERNAL_SAMPLING_ENABLED("otel_metrics_internal_sampling_enabled"),
    OTEL_TRACES_CONFIGURE_ENABLED("otel_traces_configure_enabled"),
    OTEL_TRACES_REGISTER_SERVICE_ENABLED("otel_traces_register_service_enabled"),
    OTEL_TRACES_INTERNAL_SAMPLING_ENABLED("otel_traces_internal_sampling_enabled"),
    OTEL_TRACES_BATCH_ENABLED("otel_traces_batch_enabled"),
    /**
     * This is a separate key from the Datadog and Bugsnag propagated-signals variants, so each is
     * looked up on its own.
     */
    PROPAGATED_SIGNALS_ENABLED("propagated_signals_enabled"),
    DATADOG_PROPAGATED_SIGNALS_ENABLED("datadog_propagated_signals_enabled"),
    BUGSNAG_PROPAGATED_SIGNALS_ENABLED("bugsnag_propagated_signals_enabled"),
    PARALLEL_SETUP_ENABLED("parallel_setup_enabled"),
    ACTIVATORS_PARALLEL_SETUP_ENABLED("activators_parallel_setup_enabled"),
    APP_MONITORING_REGEX_V2_ENABLED("app_monitoring_regex_v2_enabled"),
    APP_MONITORING_RUM_APP_STATE_TRACKING_ENABLED("app_monitoring_rum_app_state_tracking_enabled"),
    METRICS_FEATURE_FLAGS_ENABLED("metrics_feature_flags_enabled"),
    ADD_SCREEN_METRICS_ENABLED("add_screen_metrics_enabled"),
    APP_MONITORING_FAILURE_REPORTER_ENABLED("app_monitoring_failure_reporter_enabled"),
    ERRORTRACKING_CACHE_PROCESSOR_ENABLED("errortracking_cache_processor_enabled"),
    LOGS_CACHE_PROCESSOR_ENABLED("logs_cache_processor_enabled"),
    TRACES_CACHE_PROCESSOR_ENABLED("traces_cache_processor_enabled"),
    METRICS_CACHE_PROCESSOR_ENABLED("metrics_cache_processor_enabled"),
    /**
     * Kotlin allows the trailing comma after the last constant, so a new entry can be appended
     * below without editing this line.
     */
    SDKACTIVATOR_PRIORITY_LOW_ENABLED("sdkactivator_priority_low_enabled"),
}
