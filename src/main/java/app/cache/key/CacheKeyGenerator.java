/*
 * Contract for turning a source object and its request into a cache key.
 */
package app.cache.key;

import com.quanerex.android.everest_canvas.core.base.request.ActionRequest;

public interface CacheKeyGenerator {
	String generateKey(Object source, ActionRequest actionRequest);
}
