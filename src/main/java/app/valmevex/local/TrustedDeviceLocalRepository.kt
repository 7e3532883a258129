/*
 * Passes trusted-device calls through to a local data source, which is created fresh by default.
 * getTrustedDevices turns a null key list into an empty list, so callers never receive null.
 * addTrustedDevice stores a user id with a time in milliseconds.
 */
package app.valmevex.local

import com.quanerex.android.authentication.valmevex.domain.source.TrustedDeviceLocalDataSource

class TrustedDeviceLocalRepository(
    private val trustedDeviceLocalDataSource: TrustedDeviceLocalDataSource =
        TrustedDeviceLocalDataSource(),
) {
    fun getTrustedDevices(): List<String> = trustedDeviceLocalDataSource.getKeys().orEmpty()
    
    suspend fun addTrustedDevice(userId: String, timeMillis: Long) =
        trustedDeviceLocalDataSource.addUser(userId, timeMillis)
    
    suspend fun removeTrustedDevice(userId: String) = trustedDeviceLocalDataSource.remove(userId)
    
    suspend fun clearTrustedDevices() = trustedDeviceLocalDataSource.load()
    
}
