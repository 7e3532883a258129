/*
 * Exposes flag data to callers as ViewState results, drawing on three sources: a store of saved
 * flags, a reader that supplies every flag, and a single-slot search cache. The read methods turn
 * an empty or missing result into a specific FeatureFlagError instead of an empty success. The
 * write methods pass straight through to the store or to the cache slot, and later reads see those
 * changes.
 */
package app.featureflags.repository

import app.featureflags.cache.FeatureFlagReader
import app.featureflags.cache.FeatureFlagStore
import app.featureflags.cache.SearchCache
import app.featureflags.model.FeatureFlag2 as FeatureFlag
import app.featureflags.result.FeatureFlagError
import app.featureflags.result.ViewState

internal class FeatureFlagRepositoryImpl(
    private val cachedFeatureFlagDataSource: FeatureFlagStore,
    private val igniteDataSource: FeatureFlagReader,
    private val searchCache: SearchCache
) : SessionStore {
    /**
     * Takes the values of the stored flag map; an empty map gives EmptyCachedFlags rather than a
     * success holding an empty list.
     */
    override fun latest() = cachedFeatureFlagDataSource.getFlags().values.map { it }.let {
        if (it.isNotEmpty()) ViewState.ViewStateSuccess(it) else ViewState.ViewStateError(FeatureFlagError.EmptyCachedFlags)
    }

    override fun current() = igniteDataSource.getAllFlags().let {
        if (it.isNotEmpty()) ViewState.ViewStateSuccess(it) else ViewState.ViewStateError(FeatureFlagError.EmptyRemoteFlags)
    }

    /**
     * A null cache slot, either never set or reset by clear, gives NoSelectedFlag.
     */
    override fun snapshot() = searchCache.get()?.let {
        ViewState.ViewStateSuccess(it)
    } ?: ViewState.ViewStateError(FeatureFlagError.NoSelectedFlag)

    /**
     * Matching is a case-sensitive substring test on the name; an empty query matches every name,
     * so it returns all flags whenever any exist.
     */
    override fun lookup(query: String) = igniteDataSource.getAllFlags().filter {
        it.name.contains(query)
    }.let {
        if (it.isNotEmpty()) ViewState.ViewStateSuccess(it) else ViewState.ViewStateError(
            FeatureFlagError.NoSearchResults
        )
    }

    /**
     * Writes to the same store that latest reads, so the flag shows up there afterwards.
     */
    override fun addListener(featureFlag: FeatureFlag) = cachedFeatureFlagDataSource.saveFlag(featureFlag)

    override fun removeListener(featureFlag: FeatureFlag) = cachedFeatureFlagDataSource.removeFlag(featureFlag)

    /**
     * Empties the slot so that the next snapshot reports NoSelectedFlag.
     */
    override fun clear() = searchCache.set(null)

    /**
     * Overwrites whatever flag the slot held, and snapshot returns it.
     */
    override fun addObserver(featureFlag: FeatureFlag) = searchCache.set(featureFlag)
}
