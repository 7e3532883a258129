package com.quanerex.android.on.demand.resources.internal.utils;

import app.brivilix.CrashReporter;

import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.on.demand.resources.core.model.Resource;
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.z_2;

import retrofit2.x_2;

/**
 * Builder for error reports carrying resource, request and response extras.
 */
public final class ErrorReportBuilder {

    private static final String REMOTE_CONFIG_NEW_FORBIDDEN_ERROR_ANALYZER = "odr_use_new_403_error_analyzer";
    private static final int HTTP_BAD_REQUEST = 400;
    private static final int HTTP_LOCKED = 423;
    private static final int HTTP_TOO_MANY_REQUESTS = 429;
    private static final int HTTP_INTERNAL_ERROR = 500;

    private static final String RESOURCE_NAME = "resourceName";
    private static final String RESOURCE_TYPE = "resourceType";
    private static final String RESOURCE_COMPOUND_NAME = "resourceCompoundName";
    private static final String RESOURCE_PREFIX = "resource";
    private static final String REQUEST_METHOD = "requestMethod";
    private static final String REQUEST_HEADERS = "requestHeaders";
    private static final String REQUEST_URL = "requestUrl";
    private static final String RESPONSE_BODY = "responseBody";
    private static final String RESPONSE_MESSAGE = "responseMessage";
    private static final String RESPONSE_CODE = "responseCode";
    private static final String RESPONSE_HEADERS = "responseHeaders";

    /**
     * Report tag.
     */
    public final String tag;

    /**
     * Report extras.
     */
    public final Map<String, String> extras = new HashMap<>();

    /**
     * Cause of the report.
     */
    public Throwable cause;

    /**
     * Flag to report the exception.
     */
    public boolean reportable = true;

    /**
     * Creates a builder for the given tag.
     *
     * @param tag the report tag.
     */
    public ErrorReportBuilder(final String tag) {
        this.tag = tag;
    }

    /**
     * Creates a new report builder.
     *
     * @param tag the report tag.
     * @return the new created instance.
     */
    @SuppressWarnings("checkstyle:magicnumber")
    public static ErrorReportBuilder create(final String tag) {
        return new ErrorReportBuilder(tag);
    }

    /**
     * Checks whether the HTTP error response should be reported.
     *
     * @param errorResponse the HTTP status error response to be evaluated.
     * @return true if it's reportable or false otherwise.
     */
    public static boolean shouldReportHttpError(final x_2 errorResponse) {

        // While the remote flag is on, the analyzer alone decides and the status-code rules below
        // are skipped. The flag defaults to off when it has no value.
        if (FeatureFlagChecker.isFeatureEnabledSync(REMOTE_CONFIG_NEW_FORBIDDEN_ERROR_ANALYZER, false)) {
            return CloseAllAction.analyzer.shouldReport(errorResponse);
        }

        final int errorStatusCode = errorResponse.b();

        // 429 is excluded before the range check, otherwise it would be reported as a 4xx.
        if (errorStatusCode == HTTP_TOO_MANY_REQUESTS) {
            return false;
        }

        // Only client errors 400 to 499 are reported; 5xx and any success codes are not.
        return errorStatusCode >= HTTP_BAD_REQUEST && errorStatusCode < HTTP_INTERNAL_ERROR;
    }

    /**
     * Add the desired resource extra to the report.
     *
     * @param  resource the resource which contains the information to be reported.
     * @return the builder itself.
     */
    public ErrorReportBuilder addResource(final Resource resource) {
        extras.put(RESOURCE_NAME, resource.getName());
        extras.put(RESOURCE_TYPE, resource.getType().name());
        extras.put(RESOURCE_COMPOUND_NAME, resource.getCompoundName());
        for (final Map.Entry<String, String> param
                : (Set<Map.Entry<String, String>>) resource.getParameters().entrySet()) {
            // Each parameter key gets its first letter upper-cased and the "resource" prefix
            // added; "locale" becomes "resourceLocale". An empty key would throw on substring.
            extras.put(RESOURCE_PREFIX
                       + param.getKey().substring(0, 1).toUpperCase(Locale.ENGLISH)
                       + param.getKey().substring(1),
                       param.getValue());
        }
        return this;
    }

    /**
     * Sets the exception to be cause of the event; I/O failures are not reported.
     *
     * @param  cause the exception.
     * @return the builder itself.
     */
    public ErrorReportBuilder setCause(final Throwable cause) {
        // Once set, the flag is never turned back on, so a later cause that is not an I/O failure
        // does not re-enable reporting.
        if (cause instanceof IOException) {
            reportable = false;
        }
        this.cause = cause;
        return this;
    }

    /**
     * Add the request extra to the report.
     *
     * @param  request the request to report from and expose information.
     * @return the builder itself.
     */
    public ErrorReportBuilder addRequest(final z_2 request) {
        if (request != null) {
            extras.put(REQUEST_METHOD, request.h());
            extras.put(REQUEST_HEADERS, request.f().toString());
            extras.put(REQUEST_URL, request.k().toString());
        }
        return this;
    }

    /**
     * Add the response extra to the report.
     *
     * @param  response the response to report from and expose information.
     * @return the builder itself.
     */
    public ErrorReportBuilder addResponse(final x_2 response) {

        if (response != null) {

            final int responseStatusCode = response.b();

            // 423 is never reported, whatever the flag or analyzer decides. Any response that is
            // not reported clears the flag for the whole builder, not only the response extras.
            if (responseStatusCode != HTTP_LOCKED && shouldReportHttpError(response)) {

                String responseBody;

                try {
                    // Reading the body may fail or the body may be absent; the literal "null" is
                    // recorded so the key is still present.
                    responseBody = response.e().y();
                } catch (final Exception e) {
                    responseBody = "null";
                }

                extras.put(RESPONSE_BODY, responseBody);
                extras.put(RESPONSE_MESSAGE, response.h() != null ? response.h() : "null");
                extras.put(RESPONSE_CODE, String.valueOf(responseStatusCode));
                extras.put(RESPONSE_HEADERS, response.f().toString());

                // The request is taken from the raw response, so request extras are added only
                // when the response is reportable.
                return this.addRequest(response.i().Y());

            } else {
                reportable = false;
            }
        }

        return this;
    }

    /**
     * Sends report once everything is set.
     */
    public void report() {

        // Any step that cleared the flag suppresses the entire report, including the extras
        // already collected.
        if (!reportable) {
            return;
        }

        final TrackableException throwable = cause == null
                ? new TrackableException(tag)
                : new TrackableException(tag, cause);
        CrashReporter.recordExceptionWithData(extras, throwable);
    }
}
