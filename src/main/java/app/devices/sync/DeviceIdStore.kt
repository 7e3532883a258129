/*
 * Declares a store for a device id and its synced flag.
 */
package app.devices.sync

interface DeviceIdStore {

    fun getId(): String

    fun isSynced(): Boolean

    fun saveModel(model: Model)

    data class Model(
        val id: String,
        val synced: Boolean
    )
}
