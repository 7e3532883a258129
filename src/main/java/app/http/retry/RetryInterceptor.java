/*
 * OkHttp interceptor that answers GET requests from RetryAfterCache while a back-off entry is
 * live. Otherwise it goes to the network and stores a qualifying 429, 503 or 504 response before
 * returning it.
 */
package app.http.retry;

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RetryInterceptor implements Interceptor {
    public final boolean closeableFix;
    public final RetryAfterCache retryCache;

    public RetryInterceptor() {
        this.retryCache = new RetryAfterCache();
        // The flag is read once here; when set, the original response is also closed after its
        // body is stored.
        this.closeableFix = FeatureFlagChecker.isFeatureEnabledSync("is_feature_fix_closeable_interceptor", false);
    }

    public static Interceptor create() {
        return new RetryInterceptor();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response cachedResponse = this.retryCache.getCachedResponse(request);
        if (cachedResponse != null) {
            return cachedResponse;
        }
        Response proceed = chain.proceed(request);
        if (this.retryCache.shouldRetry(request, proceed)) {
            if (this.closeableFix) {
                return this.retryCache.cacheResponseClosing(request, proceed);
            }
            return this.retryCache.cacheResponse(request, proceed);
        }
        return proceed;
    }
}
