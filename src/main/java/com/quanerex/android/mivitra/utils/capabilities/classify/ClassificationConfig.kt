package com.quanerex.android.mivitra.utils.capabilities.classify

/**
 * Tier scores are shared by every item, indexed by tier from highest to lowest.
 */
internal class ClassificationConfig {

    ///////////
    /* CATALOG */
    ///////////

    // score assigned to each classification tier
    private val scores = listOf(3, 2, 1)

    /**
     * Device Configuration:
     * Each entry represents the classification data of one parameter:
     * - Classification Parameter: The name of the parameter being evaluated
     * - Value Thresholds: Threshold for each class
     * - Weight: Impact of each class parameter in the overall device score
     */
    private val config = DeviceConfig(
        listOf(
            DeviceItem(
                ClassificationParameters.CPU_FREQUENCY,
                scores,
                listOf(2.8, 2.0),
                40
            ),
            DeviceItem(
                ClassificationParameters.RAM_MEMORY,
                scores,
                listOf(8.0, 4.0),
                32
            ),
            DeviceItem(
                ClassificationParameters.CPU_CORES,
                scores,
                listOf(8.0, 4.0),
                25
            )
        ),
        230
    )

    /** Overall score threshold to consider the device HIGH_END **/
    val threshold: Int
        get() = config.classificationThreshold

    /** List of all device items with their data **/
    val deviceItems: List<DeviceItem>
        get() = config.deviceItems
}
