package app.storage.option

import outcome.Outcome

/**
 * Definition of the storage options.
 * *
 * @property DefaultStorageOption the default storage repository.
 * @property CustomCacheStorage a custom storage repository. Data will be saved in cache for local
 *           consumption
 * @see Outcome
 * @see FileStorage
 */
sealed class StorageOption {
    /**
     * @property maxSize the maximum storage the developer
     *           has configured for caching purposes.
     * @property cachePolicy the strategy for cache trimming.
     */
    internal data class CustomCacheStorage(
        val maxSize: Int,
        val cachePolicy: Outcome
    ) : StorageOption()

    /**
     * Holds no settings, so one shared instance serves every caller.
     */
    object DefaultStorageOption : StorageOption()
}
