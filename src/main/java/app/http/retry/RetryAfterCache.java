/*
 * Serves repeated GET requests from memory while a server has asked clients to back off. A 429,
 * 503 or 504 response with a usable Retry-After value is stored in a static map keyed by full URL,
 * which every instance shares. Later GETs for that URL get a replay until the entry expires, and
 * the entry is then dropped on lookup. After each insert a count limit of 50 and a summed body
 * length limit of 51200 are checked; a breach is reported and the soonest-expiring entries are
 * evicted.
 */
package app.http.retry;

import app.logging.ContainerHolder;
import app.network3.RetrofitBuilder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;
import okhttp3.Response;

public final class RetryAfterCache {
	public static final ConcurrentHashMap<String, CachedResponse> cache = new ConcurrentHashMap<>();

	public final String cacheKey(final Request request) {
		return request.url().toString();
	}

	/**
	 * A 504 always takes the configured gateway-timeout value in place of any header, and a 429
	 * without the header defaults to 15 seconds. The result -1 means do not cache: the value is
	 * missing, or it is not a plain integer, which is also reported with the raw value.
	 */
	public final int parseRetryAfter(final Response response) {
		int retryAfter;
		String retryAfterHeader = response.header("Retry-After");
		if (504 == response.code()) {
			retryAfterHeader = RetrofitBuilder.getGatewayTimeoutRetryAfter();
		}
		if (429 == response.code() && retryAfterHeader == null) {
			retryAfterHeader = "15";
		}
		if (retryAfterHeader == null) {
			return -1;
		}
		try {
			retryAfter = Integer.parseInt(retryAfterHeader);
		} catch (NumberFormatException e) {
			Throwable error = new Throwable("Could not parse retry-after configuration, the request will not be retried");
			HashMap attributes = new HashMap();
			attributes.put("headerValue", retryAfterHeader);
			ContainerHolder.INSTANCE.getConfig().reportError(error, attributes);
			retryAfter = -1;
		}
		return retryAfter;
	}

	public Response getCachedResponse(final Request request) {
		CachedResponse cacheResponse;
		Response response = null;
		// Only GET is served from cache; an expired entry is removed and null is returned so the
		// request goes to the network.
		if (!"GET".equals(request.method()) || (cacheResponse = cache.get(cacheKey(request))) == null) {
			return null;
		}
		if (cacheResponse.isExpired()) {
			cache.remove(cacheKey(request));
		} else {
			response = cacheResponse.toResponse();
		}
		return response;
	}

	public final boolean isRetryableStatus(final Response response) {
		return 429 == response.code() || 504 == response.code() || 503 == response.code();
	}

	public boolean shouldRetry(final Request request, final Response response) {
		return "GET".equals(request.method()) && isRetryableStatus(response) && parseRetryAfter(response) != -1;
	}

	public final boolean isCacheFull() {
		// Reaching 51 entries already counts as full; otherwise lengths are summed until they pass
		// 51200.
		if (cache.size() > 50) {
			Throwable error = new Throwable("Retry-After cache entries limit was reached");
			HashMap attributes = new HashMap();
			attributes.put("cacheEntriesLimit", String.valueOf(50));
			ContainerHolder.INSTANCE.getConfig().reportError(error, attributes);
			return true;
		}
		int totalSize = 0;
		Iterator<CachedResponse> iterator = cache.values().iterator();
		while (iterator.hasNext()) {
			totalSize += iterator.next().getContentLength();
			if (totalSize > 51200) {
				Throwable error = new Throwable("Retry-After cache size limit was reached");
				HashMap attributes = new HashMap();
				attributes.put("cacheSizeLimit", String.valueOf(51200));
				ContainerHolder.INSTANCE.getConfig().reportError(error, attributes);
				return true;
			}
		}
		return false;
	}

	// Removes the entries that expire first until at most 50 remain
	public final void evictOldest() {
		// Sorts a snapshot by expiry and removes from the front. With 53 entries three are
		// removed, leaving 50; when only the byte limit fired and 50 or fewer remain, exactly one
		// entry is removed.
		LinkedList<Map.Entry<String, CachedResponse>> linkedList = new LinkedList<>(cache.entrySet());
		int size = linkedList.size();
		Collections.sort(linkedList, RetryAfterCache::compareEntries);
		Iterator iterator = linkedList.iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			size--;
			cache.remove(entry.getKey());
			if (size <= 50) {
				return;
			}
		}
	}

	public static int compareEntries(final Map.Entry entry, final Map.Entry entry2) {
		return ((CachedResponse) entry.getValue()).compareByExpiry((CachedResponse) entry2.getValue());
	}

	public Response cacheResponse(final Request request, final Response response) {
		int parseRetryAfter = parseRetryAfter(response);
		String cacheKey = cacheKey(request);
		CachedResponse cachedResponse = new CachedResponse(response, parseRetryAfter);
		cache.put(cacheKey, cachedResponse);
		if (isCacheFull()) {
			evictOldest();
		}
		// The original body was consumed into the snapshot, so the caller gets a replay built from
		// it.
		return cachedResponse.toResponse();
	}

	public Response cacheResponseClosing(final Request request, final Response response) {
		int parseRetryAfter = parseRetryAfter(response);
		String cacheKey = cacheKey(request);
		CachedResponse cachedResponse = new CachedResponse(response, parseRetryAfter);
		cache.put(cacheKey, cachedResponse);
		if (isCacheFull()) {
			evictOldest();
		}
		response.close();
		return cachedResponse.toResponse();
	}
}
