/*
 * Drains an AdIterator into a list and gathers the errors of every wrapper in a failed parse.
 */
package com.bitmovin.vastclient.ad

import com.bitmovin.vastclient.internal.deficiency.VastError

suspend fun AdIterator.collectAds(): List<ParseResult> {
    val results = mutableListOf<ParseResult>()
    while (true) {
        // Stops at the first null from next(); results keep their arrival order.
        val item = next() ?: break
        results.add(item)
    }
    return results.toList()
}

/**
 *  Collect the errors of every wrapper in a [ParseResult.Failure].
 */
fun ParseResult.Failure.flattenFailureWrappers(): List<String> {
    val result = ArrayList<String>()

    for (wrapper in (this.wrappers + this.wrapper)) {
        result.addAll(wrapper.errors)
    }

    return result
}
