/*
 * Groups the byte size, item count and age limits used for stored items and batches, with one
 * shared default instance.
 */
package storage

data class FeatureStorageConfiguration(
    val maxItemSize: Long,
    val maxItemsPerBatch: Int,
    val maxBatchSize: Long,
    val oldBatchThreshold: Long) {

    companion object {
        /**
         * Every call returns the same instance; copy() gives a changed variant without altering
         * it.
         */
        fun getDefault() = defaultConfiguration
        private val defaultConfiguration = FeatureStorageConfiguration(
            // 512 KiB
            maxItemSize = 524288L,
            maxItemsPerBatch = 500,
            // 4 MiB
            maxBatchSize = 4194304L,
            // 18 hours in milliseconds
            oldBatchThreshold = 64800000L
        )
    }
}
