/*
 * Wraps an HttpDataSource and records metrics for each request it makes, then reports them when
 * the request is closed. open creates a fresh RequestMetrics, read adds the bytes it receives, and
 * close stamps the end time and passes the data source and metrics to the listener.
 * Request-property, header, URI and transfer-listener calls go straight to upstream. Any exception
 * from open, read or close marks the metrics as failed and is rethrown unchanged.
 */
package com.bitmovin.player.core.datasource;

import android.net.Uri;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.TransferListener;

import com.bitmovin.player.api.network.HttpRequestType;

import java.util.List;
import java.util.Map;

public class RequestTrackingDataSource implements HttpDataSource {
    private final HttpDataSource upstream;
    private final HttpRequestType requestType;
    private RequestFinishedListener listener;
    private RequestMetrics metrics;

    public RequestTrackingDataSource(HttpRequestType type, HttpDataSource upstream, RequestFinishedListener listener) {
        requestType = type;
        this.upstream = upstream;
        this.listener = listener;
    }

    @Override
    public void setRequestProperty(String key, String value) {
        upstream.setRequestProperty(key, value);
    }

    @Override
    public void clearRequestProperty(String key) {
        upstream.clearRequestProperty(key);
    }

    @Override
    public void clearAllRequestProperties() {
        upstream.clearAllRequestProperties();
    }

    @Override
    public int getResponseCode() {
        return upstream.getResponseCode();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        String url = dataSpec.uri.toString();
        long startTime = System.currentTimeMillis();

        // A new metrics object per open, so each open and close pair is reported on its own.
        metrics = new RequestMetrics(requestType, url, startTime);

        try {
            long length = upstream.open(dataSpec);
            // Records the URI upstream reports after opening, which can differ from the requested
            // url.
            metrics.setUri(upstream.getUri().toString());

            // Negative codes are stored as 0, so -1 becomes 0.
            int responseCode = Math.max(0, upstream.getResponseCode());
            metrics.setResponseCode(responseCode);

            return length;
        } catch (InvalidResponseCodeException e) {
            metrics.setSuccessful(false);
            metrics.setResponseCode(e.responseCode);
            throw e;
        } catch (Exception e) {
            metrics.setSuccessful(false);
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws HttpDataSourceException {
        try {
            int bytesRead = upstream.read(buffer, offset, length);
            // A negative read result, such as -1 at end of input, adds 0 bytes.
            metrics.addBytesLoaded(Math.max(bytesRead, 0));

            return bytesRead;
        } catch (Exception e) {
            metrics.setSuccessful(false);
            throw e;
        }
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public void close() throws HttpDataSourceException {
        try {
            upstream.close();
        } catch (Exception e) {
            metrics.setSuccessful(false);
            throw e;
        } finally {
            // Done in finally so the end time is stamped and the listener is called even when
            // upstream close throws.
            metrics.setEndTimeMs(System.currentTimeMillis());

            if (listener != null) {
                listener.onRequestFinished(this, metrics);
            }
        }
    }

    public interface RequestFinishedListener {
        void onRequestFinished(RequestTrackingDataSource dataSource, RequestMetrics metrics);
    }
}
