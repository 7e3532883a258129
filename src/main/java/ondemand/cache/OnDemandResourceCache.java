/*
 * Stores resources as files in a size-limited disk cache under the app's files directory, keyed by
 * a sanitized form of each resource's compound name. openCache creates the directory and opens the
 * cache, and the cache calls in put, get, contains, flush and clear go through getCache, which
 * throws if the cache is missing or closed. Flush, put, clear and reset lock on the instance,
 * while get and contains read without it. reset closes any open cache and opens a fresh one over
 * the same directory.
 */
package ondemand.cache;

import streams.Tasks;
import streams.ImageDisplayOptions;
import streams.BufferedSink;

import android.content.Context;

import app.brivilix.CrashReporter;

import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.on.demand.resources.core.model.Resource;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import resourcecache.ResourceCache;

public final class OnDemandResourceCache implements ResourceCache {

    /**
     * Volatile so that get and contains, which take no lock, see the instance that reset assigns.
     */
    public volatile DiskCache cache;

    public OnDemandResourceCache(final Context context) {
        openCache(context);
    }

    @Override
    public void flush() throws IOException {
        synchronized (this) {
            getCache().flush();
        }
    }

    @Override
    public void put(final Resource resource, final ImageDisplayOptions imageDisplayOptions) throws IOException {
        synchronized (this) {
            final DiskCache.Editor editor = getCache().edit(sanitizeKey(resource.getCompoundName()));
            // A null editor is reported, not thrown, so put returns normally without storing
            // anything.
            if (editor != null) {
                try (final ImageDisplayOptions data = Tasks.encode(imageDisplayOptions)) {
                    // Only value index 0 is written, the same index get reads back.
                    try (final BufferedSink bufferedSink = Tasks.buffer(editor.newSink(0))) {
                        bufferedSink.writeAll(data);
                        editor.commit();
                    }
                } finally {
                    editor.abort();
                }
            } else {
                CrashReporter.recordException(new TrackableException("Unpexpected error at PUT of resource " + resource.getCompoundName()));
            }
        }
    }

    @Override
    public File get(final Resource resource) {
        try {
            final DiskCache.Snapshot snapshot = getCache().get(sanitizeKey(resource.getCompoundName()));

            // A missing entry returns null, and an IOException also ends in null after being
            // reported, so callers cannot tell the two apart.
            if (snapshot == null) {
                return null;
            }

            return snapshot.getFile(0);
        } catch (final IOException e) {
            CrashReporter.recordException(new TrackableException("Unpexpected error at GET of resource " + resource.getCompoundName(), e));
        }

        return null;
    }

    @Override
    public void clear() {
        synchronized (this) {
            try {
                getCache().delete();
            } catch (final IOException e) {
                CrashReporter.recordException(new TrackableException("Unpexpected error at CLEAR of cache"));
            }
        }
    }

    @Override
    public void reset(final Context context) throws IOException {
        synchronized (this) {
            // Closing is skipped when already closed, and openCache then replaces the field before
            // flush checks it through getCache.
            if (cache != null && !cache.isClosed()) {
                cache.close();
            }
            openCache(context);
            getCache().flush();
        }
    }

    @Override
    public boolean contains(final Resource resource) {
        boolean alreadyContainsIt = false;
        try {
            // Same lookup as get, and a failed lookup counts as absent.
            alreadyContainsIt = getCache().get(sanitizeKey(resource.getCompoundName())) != null;
        } catch (final IOException e) {
            CrashReporter.recordException(new TrackableException("Unpexpected error at CONTAINS of resource " + resource.getCompoundName(), e));
        }
        return alreadyContainsIt;
    }

    public final void openCache(final Context context) {
        final File cacheDir = getCacheDir(context);

        // mkdirs is tried only when nothing exists at the path, and its failure makes the
        // constructor throw after reporting the path.
        if (!cacheDir.isDirectory() && !cacheDir.exists() && !cacheDir.mkdirs()) {
            final HashMap<String, String> crashlyticsExtraValues = new HashMap<>();
            crashlyticsExtraValues.put("ODR_CACHE_DIR", cacheDir.getAbsolutePath());
            CrashReporter.recordExceptionWithData(crashlyticsExtraValues, new TrackableException("Unpexpected error at CONSTRUCTOR of ODR Cache"));
            throw new IllegalStateException("We couldn't create the directory for the OnDemand resources");
        }

        // The limit works out to 15 * 1024 * 1024 = 15,728,640 bytes.
        cache = DiskCache.open(
                DiskCache.FileSystem.SYSTEM,
                cacheDir,
                1,
                1,
                15 * 1024 * 1024); // Limiting cache to 15MB
    }

    public final DiskCache getCache() {
        // The null check is repeated under the instance lock before throwing.
        if (cache == null) {
            synchronized (this) {
                if (cache == null) {
                    throw new IllegalStateException("Cache is not initialized, you need to initialize it first");
                }
            }
        }

        if (cache.isClosed()) {
            throw new IllegalStateException("Cache is closed, you need to initialize it first");
        }

        return cache;
    }

    public final File getCacheDir(final Context context) {
        // Under the files directory rather than the cache directory, so Android does not clear it
        // when storage runs low.
        return new File(context.getFilesDir(), "remote-resources");
    }

    // Keeps only lowercase letters, digits, '_' and '-', truncated to 120 characters
    public final String sanitizeKey(final String wrongKey) {
        // Locale.ENGLISH keeps case mapping independent of the device locale, so "Icon_Home.PNG"
        // always becomes "icon_home.png" and then "icon_homepng".
        final String sanitizedKey = wrongKey
                .toLowerCase(Locale.ENGLISH)
                .replaceAll("[^a-z0-9_-]", "");

        // A name made only of removed characters, such as "@@", throws here, and put, get and
        // contains do not catch it.
        if (sanitizedKey.isEmpty()) {
            throw new IllegalStateException("The sanitized string ended up empty. Raw string: " + wrongKey);
        }

        return sanitizedKey.length() > 120 ? sanitizedKey.substring(0, 120) : sanitizedKey;
    }

    /**
     * Leaves cache null, so getCache throws until openCache or reset is called.
     */
    public OnDemandResourceCache() {}
}
