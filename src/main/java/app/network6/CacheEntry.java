/*
 * Holds the metadata of one HTTP response for caching: send and receive times, a hasTls flag and
 * the response headers. One constructor takes these from a live response, and the other reads them
 * back in the line format writeTo produces. Vary headers and content type are derived from the
 * headers only on first access.
 */
package app.network6;

import RG.h_2;

import app.headers.HeaderParser;

import kotlin.LazyThreadSafetyMode;
import kotlin.b_2;

import okhttp3.B_2;
import okhttp3.s_2;
import okhttp3.v_2;

public final class CacheEntry {
    /**
     * LazyThreadSafetyMode.NONE computes the value on first access without any locking.
     */
    public final h_2 varyHeaders = b_2.b(LazyThreadSafetyMode.NONE, () -> {
        return computeVaryHeaders(CacheEntry.this);
    });
    public final h_2 contentType = b_2.b(LazyThreadSafetyMode.NONE, () -> {
        return computeContentType(CacheEntry.this);
    });
    public final long sentAtMillis;
    public final long receivedAtMillis;
    public final boolean hasTls;
    public final s_2 responseHeaders;

    public static final okhttp3.d_2 computeVaryHeaders(CacheEntry this$0) {
        return okhttp3.d_2.p.b(this$0.responseHeaders);
    }

    public static final v_2 computeContentType(CacheEntry this$0) {
        // A missing Content-Type header yields null instead of a parsed value.
        String h = this$0.responseHeaders.b("Content-Type");
        if (h != null) {
            return v_2.g.b(h);
        }
        return null;
    }

    public CacheEntry(B_2 response) {
        this.sentAtMillis = response.b0();
        this.receivedAtMillis = response.U();
        // hasTls is true exactly when response.u() is non-null.
        this.hasTls = response.u() != null;
        this.responseHeaders = response.I();
    }

    public final long getReceivedAtMillis() {
        return this.receivedAtMillis;
    }

    public final okhttp3.d_2 getVaryHeaders() {
        return (okhttp3.d_2) this.varyHeaders.getValue();
    }

    public final s_2 getResponseHeaders() {
        return this.responseHeaders;
    }

    public final v_2 getContentType() {
        return (v_2) this.contentType.getValue();
    }

    public final long getSentAtMillis() {
        return this.sentAtMillis;
    }

    public final boolean hasTls() {
        return this.hasTls;
    }

    public CacheEntry(PI.e_2 source) {
        this.sentAtMillis = Long.parseLong(source.v0());
        this.receivedAtMillis = Long.parseLong(source.v0());
        this.hasTls = Integer.parseInt(source.v0()) > 0;
        int n = Integer.parseInt(source.v0());
        s_2.a_2 headersBuilder = new s_2.a_2();
        for (int i = 0; i < n; ++i) {
            HeaderParser.addHeaderLine(headersBuilder, source.v0());
        }
        this.responseHeaders = headersBuilder.f();
    }

    /**
     * Writes one value per newline-terminated line, with the header count before the headers and
     * each header as name: value, so the second constructor can read it back.
     */
    public final void writeTo(PI.d_2 sink) {
        sink.O0(sentAtMillis).h1('\n');
        sink.O0(receivedAtMillis).h1('\n');
        sink.O0(hasTls ? 1 : 0).h1('\n');
        sink.O0(responseHeaders.size()).h1('\n');
        int s = responseHeaders.size();
        for (int i = 0; i < s; ++i) {
            sink.f0(responseHeaders.e(i)).f0(": ").f0(responseHeaders.k(i)).h1('\n');
        }
    }
}
