/*
 * Builds cache keys for files from their path, optionally suffixed with the last-modified time so
 * a changed file gets a new key.
 */
package app.cache.key;

import com.quanerex.android.everest_canvas.core.base.request.ActionRequest;

import java.io.File;

public final class FileCacheKeyGenerator implements CacheKeyGenerator {
	public final boolean includeTimestamp;

	public FileCacheKeyGenerator(boolean includeTimestamp) {
		this.includeTimestamp = includeTimestamp;
	}

	@Override
	public String generateKey(Object source, ActionRequest params) {
		// The cast throws ClassCastException for any non-File source; the request is ignored.
		File file = (File) source;
		return buildKey(file, params);
	}

	public String buildKey(File file, ActionRequest params) {
		// File.lastModified returns 0 for a missing file, so a missing file keyed with timestamps
		// yields "path:0".
		return includeTimestamp ?
				file.getPath() + ":" + file.lastModified() :
				file.getPath();
	}
}
