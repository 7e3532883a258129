/*
 * Snapshots an OkHttp response so it can be replayed until a Retry-After deadline. The body is
 * read fully into a buffer and the original body is closed, and each replay builds a new Response
 * with a fresh body over those bytes. Entries are ordered and aged by their expiry time.
 */
package app.http.retry;

import streams.ByteStreamBuffer;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class CachedResponse {
	public final ByteStreamBuffer bodyBytes;
	public final long contentLength;
	public final MediaType contentType;
	public final long expiresAt;
	public final Response response;

	public CachedResponse(final Response response, final int retryAfterSeconds) {
		// For retryAfterSeconds 15 the expiry is now plus 15000 ms; the long literal keeps the
		// multiplication from overflowing int.
		this.expiresAt = System.currentTimeMillis() + retryAfterSeconds * 1000L;
		try (ResponseBody responseBody = response.body()) {
			if (responseBody == null) {
				this.bodyBytes = new ByteStreamBuffer();
				this.contentLength = 0L;
				this.contentType = null;
			} else {
				this.bodyBytes = new ByteStreamBuffer().write(responseBody.source().readByteArray());
				this.contentLength = responseBody.contentLength();
				this.contentType = responseBody.contentType();
			}
			this.response = response;
		}
	}

	public long getContentLength() {
		return this.contentLength;
	}

	public int compareByExpiry(final CachedResponse cachedResponse) {
		return Long.compare(this.expiresAt, cachedResponse.expiresAt);
	}

	public boolean isExpired() {
		return this.expiresAt < System.currentTimeMillis();
	}

	public Response toResponse() {
		return this.response.newBuilder().body(ResponseBody.create(this.contentType, this.contentLength, this.bodyBytes.clone())).build();
	}
}
