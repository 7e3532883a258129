/*
 * Errors reported by DeviceStorage. Each subclass fixes its message, and the two storage-failure
 * variants pass the caught exception as cause, so the error recorder receives the original
 * failure.
 */
package com.quanerex.android.devices_sdk.devices

sealed class DeviceStorageError(
    override val message: String,
    override val cause: Throwable? = null
) : Throwable() {

    class GetDeviceIdError(private val exception: Exception) : DeviceStorageError(
        "DeviceStorage: Failed to get device id from local storage",
        exception
    )

    class StoreDeviceIdError(private val exception: Exception) : DeviceStorageError(
        "DeviceStorage: Failed to store device id in local storage",
        exception
    )

    class EmptyDeviceIdError : DeviceStorageError(
        "DeviceId cannot be empty"
    )
}
