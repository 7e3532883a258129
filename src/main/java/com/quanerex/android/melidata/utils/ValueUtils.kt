package com.quanerex.android.melidata.utils

/**
 * Reads the values that tracks carry.
 */
object ValueUtils {

    /**
     * The text a track stores for a plain String value.
     */
    @JvmStatic
    fun parseString(value: String): String = value
}
