/*
 * Collects the results of one HTTP request: its type, requested and final addresses, status, byte
 * count, success flag and timing. RequestTrackingDataSource creates one per open and fills it in
 * as the request proceeds.
 */
package com.bitmovin.player.core.datasource;

import com.bitmovin.player.api.network.HttpRequestType;

public class RequestMetrics {
    private long endTimeMs;
    private long bytesLoaded;
    private long startTimeMs;
    private boolean successful;
    private HttpRequestType requestType;
    /**
     * Address as requested; uri below holds the one upstream reports once open succeeds.
     */
    private String url;
    private String uri;
    private int responseCode;

    public RequestMetrics(HttpRequestType httpRequestType, String url, long startTimeMs) {
        this.requestType = httpRequestType;
        this.url = url;
        this.startTimeMs = startTimeMs;
        // Starts as successful; only a failure report turns it false.
        this.successful = true;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getUri() {
        return this.uri;
    }

    public int getResponseCode() {
        return this.responseCode;
    }

    public HttpRequestType getRequestType() {
        return this.requestType;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isSuccessful() {
        return this.successful;
    }

    public long getBytesLoaded() {
        return this.bytesLoaded;
    }

    public long getDurationMs() {
        // Trace: start 1000 and end 1250 give 250; before setEndTimeMs is called the end is 0, so
        // the result is negative.
        return this.endTimeMs - this.startTimeMs;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public void setEndTimeMs(long endTimeMs) {
        this.endTimeMs = endTimeMs;
    }

    public void addBytesLoaded(int bytes) {
        // Widened to long so that totals beyond the int range do not overflow.
        this.bytesLoaded += (long) bytes;
    }
}
