package async.loading;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ads6.AdStrategyFactory;
import advertising2.AwsMediaTailorLiveParams;
import kotlin.coroutines.Continuation;

/**
 * An implementation of {@link ItemLoader} that asynchronously loads
 * advertising info using a suspendable tracking strategy.
 *
 * <p>This loader fetches from an {@link AwsMediaTailorLiveParams} source
 * and delegates the loading to the tracking strategy created by {@link AdStrategyFactory}.</p>
 */
public final class DefaultItemLoader implements ItemLoader {

    /**
     * The source may be null, and fetch then returns null without creating a strategy.
     */
    public final AwsMediaTailorLiveParams source;

    public DefaultItemLoader(final AwsMediaTailorLiveParams source) {
        this.source = source;
    }

    /**
     * Suspendable method that returns the loaded advertising content.
     * If a source is available, it delegates to the tracking strategy
     * for that source. Otherwise, returns {@code null}.
     *
     * @param continuation A Kotlin coroutine continuation callback.
     * @return The loaded advertising info, or {@code null} if not available.
     */
    @Nullable
    @Override
    public Object fetch(@NonNull final Continuation continuation) {
        // Copying the public, non-final-reference field into a local means the null check and the
        // call both use the same value.
        final var params = source;
        if (params != null) {
            // The result may be a value or the coroutine suspension marker, and it is returned
            // unchanged to the Kotlin caller.
            return AdStrategyFactory.INSTANCE.createTrackingStrategy(params).fetch(continuation);
        }
        return null;
    }
}
