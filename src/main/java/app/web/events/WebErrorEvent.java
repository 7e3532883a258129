/*
 * Tracking event for a web load failure, sent on the path /webkit/error with TrackType.APP. It
 * keeps the url, error code, HTTP-style status code and description given to it. getEvents reports
 * these as four named pairs, each value passed through the inherited sanitizeValue.
 */
package app.web.events;

import app.util.PairFactory;

import app.webkit.tracking.WebkitMeliDataPath;

import com.quanerex.android.melidata.TrackType;

import java.util.List;

import kotlin.collections.E_2;
import kotlin.collections.m_2;

public final class WebErrorEvent extends WebkitMeliDataPath {
    public final String url;
    public final String errorCode;
    /**
     * An Integer rather than an int, so a missing status can be passed as null.
     */
    public final Integer statusCode;
    public final String description;

    /**
     * There are no null checks: any argument may be null, and it reaches sanitizeValue as given.
     */
    public WebErrorEvent(String url, String errorCode, Integer statusCode, String description) {
        super("/webkit/error", TrackType.APP);

        this.url = url;
        this.errorCode = errorCode;
        this.statusCode = statusCode;
        this.description = description;
    }

    @Override
    public List getEvents() {
        // The keys are fixed snake_case names in this order. Unlike WebRenderedEvent, the url here
        // is only sanitized, not passed to encode.
        return m_2.e(E_2.m(
                PairFactory.of("url", sanitizeValue(url)),
                PairFactory.of("status_code", sanitizeValue(statusCode)),
                PairFactory.of("error_code", sanitizeValue(errorCode)),
                PairFactory.of("description", sanitizeValue(description))));
    }
}
