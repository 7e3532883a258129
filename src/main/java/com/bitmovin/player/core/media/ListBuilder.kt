/*
 * Wraps Kotlin's buildList so that callers push items through a ValueSink. Values are appended in
 * the order sent, and the built list is returned.
 */
package com.bitmovin.player.core.media

import sink.ValueSink

internal fun <T> buildList(block: (ValueSink<T>) -> Unit): List<T> =
    kotlin.collections.buildList<T> {
        block(ValueSink { value -> appendItem(value) })
    }

private fun <T> MutableList<T>.appendItem(value: T) {
    add(value)
}
