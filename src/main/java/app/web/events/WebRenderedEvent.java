/*
 * Tracking event sent on the path /webkit/rendered with TrackType.APP. It reports a single url
 * pair.
 */
package app.web.events;

import app.util.PairFactory;

import app.webkit.tracking.WebkitMeliDataPath;

import com.quanerex.android.melidata.TrackType;

import java.util.List;

import kotlin.collections.D_2;
import kotlin.collections.m_2;

public final class WebRenderedEvent extends WebkitMeliDataPath {
    public final String url;

    public WebRenderedEvent(String url) {
        super("/webkit/rendered", TrackType.APP);
        this.url = url;
    }

    @Override
    public List getEvents() {
        // The url is sanitized first and the result is then encoded. Swapping the two steps would
        // sanitize an already encoded value.
        return m_2.e(D_2.f(PairFactory.of("url", encode(sanitizeValue(url)))));
    }
}
