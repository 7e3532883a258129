package com.quanerex.android.app_monitoring.norlavo.core.configuration

/**
 * An enumeration of predefined data batch processing levels that dictate how many batches of data
 * will be sent per upload cycle.
 *
 * @property maxBatchesPerUploadJob The maximum number of data batches to include in a single upload operation.
 *
 */
enum class BatchProcessingLevel(val maxBatchesPerUploadJob: Int) {
    /**
     * One batch per upload cycle.
     */
    LOW(maxBatchesPerUploadJob = 1),
    MEDIUM(maxBatchesPerUploadJob = 10),
    HIGH(maxBatchesPerUploadJob = 100),
}
