/*
 * Implements WriteContext with put and fetch bodies that do nothing, so nothing is stored or
 * returned and no callback is ever invoked.
 */
package storage

import com.quanerex.android.app_monitoring.norlavo.core.persistence.Deserializer

internal class NoOpReplayStorage : WriteContext {

    override fun put(key: String, callback: PutCallback?) = Unit

    override fun <T> fetch(
        key: String,
        limit: Int?,
        callback: AdButtonState,
        deserializer: Deserializer<T?>
    ) = Unit
}
