/*
 * Outcome of loading an icon by name: success, or failure carrying its cause.
 */
package com.quanerex.android.cardsminicard.cardwidget.utils

internal sealed class LoadResult(open val icon: String) {

    data class Success(override val icon: String) : LoadResult(icon)
    data class Fail(override val icon: String, val cause: Throwable) : LoadResult(icon)
}
