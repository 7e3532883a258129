/*
 * Follows HTTP redirects itself rather than leaving them to the connection, and remembers where
 * each requested URI finally led. makeConnection loops over single connections with redirects
 * turned off, resolves each Location header through resolveRedirectUrl and records every hop in
 * the shared redirects map through recordRedirect. open then rewrites later requests for a known
 * original URI to its last recorded target through applyRedirect, so repeat loads skip the chain.
 * The status of the latest connection is kept in responseCode and returned by getResponseCode.
 */
package com.bitmovin.player.core.datasource;

import util.UserAgentUtil;

import android.net.Uri;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;

import com.google.common.base.Predicate;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class RedirectTrackingHttpDataSource extends DefaultHttpDataSource {
    /**
     * Maps each first-requested URI to the latest target of its chain; intermediate hops are
     * folded into the existing entry rather than added as keys.
     */
    private final Map<Uri, Uri> redirects = new HashMap<>();
    /**
     * Status of the most recent connection made in makeConnection; 0 until one has been made, and
     * it holds the final hop's code once a chain ends.
     */
    private int responseCode = 0;

    public RedirectTrackingHttpDataSource(boolean allowCrossProtocolRedirects, HttpDataSource.RequestProperties defaultRequestProperties, Predicate<String> contentTypePredicate, boolean allowGzip) {
        super(null, 8000, 8000, false, allowCrossProtocolRedirects, defaultRequestProperties, contentTypePredicate, allowGzip);
    }

    public Uri getRedirectedUri(Uri originalUri) {
        return redirects.get(originalUri);
    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSource.HttpDataSourceException {
        // The spec is rewritten before the superclass sees it, so a URI that redirected earlier is
        // opened at its recorded target.
        return super.open(applyRedirect(dataSpec));
    }

    @Override
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public HttpURLConnection makeConnection(DataSpec dataSpec) throws IOException {
        URL url = new URL(dataSpec.uri.toString());
        byte[] postBody = dataSpec.httpBody;
        int httpMethod = dataSpec.httpMethod;
        long position = dataSpec.position;
        long length = dataSpec.length;
        // Flag 1 is DataSpec.FLAG_ALLOW_GZIP.
        boolean allowGzip = dataSpec.isFlagSet(1);
        int redirectCount = 0;

        while (true) {
            // With the post-increment, attempts 1 to 21 pass and the 22nd throws, so at most 21
            // connections are made and the message reports 22.
            if (redirectCount++ > 20) {
                throw new NoRouteToHostException("Too many redirects: " + redirectCount);
            }

            Map<String, String> requestHeaders = dataSpec.httpRequestHeaders;
            // Redirects are always turned off here so that every 3xx answer comes back to this
            // loop to be recorded.
            HttpURLConnection connection = makeSingleConnection(url, httpMethod, postBody, position, length, allowGzip, false, requestHeaders);
            int responseCode = connection.getResponseCode();

            this.responseCode = responseCode;

            // 307 and 308 are only followed here when there is no request body
            if (responseCode != 300 && responseCode != 301 && responseCode != 302 && responseCode != 303 && (postBody != null || responseCode != 307 && responseCode != 308)) {
                return connection;
            }

            // The Location header must be read before disconnect releases the connection.
            String location = connection.getHeaderField("Location");
            connection.disconnect();

            URL oldUrl = url;
            // Throws if Location is missing, not http or https, or crosses protocols when that is
            // not allowed.
            url = resolveRedirectUrl(oldUrl, location, allowCrossProtocolRedirects);
            // Recorded after each hop, so a chain A to B to C leaves the map holding A pointing at
            // C.
            recordRedirect(Uri.parse(oldUrl.toString()), Uri.parse(url.toString()));
            // A POST answered with 300 to 303 is followed as a GET.
            if (httpMethod == DataSpec.HTTP_METHOD_POST && responseCode != 307 && responseCode != 308) {
                httpMethod = DataSpec.HTTP_METHOD_GET;
            }
            // The body is dropped after any followed redirect, so a later 307 or 308 in the same
            // chain is followed too.
            postBody = null;
        }
    }

    private DataSpec applyRedirect(DataSpec dataSpec) {
        Uri redirectedUri = getRedirectedUri(dataSpec.uri);

        return redirectedUri != null ? dataSpec.buildUpon().setUri(redirectedUri).build() : dataSpec;
    }

    // Keeps each original URI pointing at the latest target of its redirect chain
    private void recordRedirect(Uri oldUri, Uri newUri) {
        // Trace: with A mapped to B, a hop from B to C finds the entry whose value is B and sets
        // it to C, so B never becomes a key.
        for (Map.Entry<Uri, Uri> redirect: redirects.entrySet()) {
            if (UserAgentUtil.areEqual(redirect.getValue(), oldUri)) {
                redirect.setValue(newUri);
                return;
            }
        }

        // A URI that is already a key keeps its first recorded target.
        if (!redirects.containsKey(oldUri)) {
            redirects.put(oldUri, newUri);
        }
    }

    /**
     * Thin public entry to the superclass connection call; makeConnection always passes false for
     * followRedirects.
     */
    public HttpURLConnection makeSingleConnection(
            URL url,
            int httpMethod,
            byte[] postBody,
            long position,
            long length,
            boolean allowGzip,
            boolean followRedirects,
            Map<String, String> requestHeaders) throws IOException {
        return super.makeConnection(url, httpMethod, postBody, position, length, allowGzip, followRedirects, requestHeaders);
    }

    private static URL resolveRedirectUrl(URL url, String location, boolean allowCrossProtocolRedirects) throws MalformedURLException, ProtocolException {
        if (location == null) {
            throw new ProtocolException("Null location redirect");
        } else {
            URL redirectUrl = new URL(url, location);
            String protocol = redirectUrl.getProtocol();

            if (!"https".equals(protocol) && !"http".equals(protocol)) {
                throw new ProtocolException("Unsupported protocol redirect: " + protocol);
            } else if (!allowCrossProtocolRedirects && !protocol.equals(url.getProtocol())) {
                throw new ProtocolException("Disallowed cross-protocol redirect (" + url.getProtocol() + " to " + protocol + ")");
            } else {
                return redirectUrl;
            }
        }
    }
}
