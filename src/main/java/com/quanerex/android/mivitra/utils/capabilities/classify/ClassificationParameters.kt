/*
 * Names the hardware measures whose tier scores are weighted and summed into the device score.
 */
package com.quanerex.android.mivitra.utils.capabilities.classify

/**
 * Used as map keys; a value with no configured item adds zero to the score.
 */
internal enum class ClassificationParameters {
    CPU_FREQUENCY,
    RAM_MEMORY,
    CPU_CORES
}
