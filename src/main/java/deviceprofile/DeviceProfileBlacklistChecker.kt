package deviceprofile

import com.quanerex.android.authentication.deviceprofile.DeviceProfileApplicationBlackList

/**
 * Checks client ids against the device profile application blacklist.
 */
class DeviceProfileBlacklistChecker {

    /**
     * Compares the given clientId with the client ids of the blacklisted applications.
     *
     * @param clientId The client ID to check
     * @return true if the clientId differs from every blacklisted application's client id, false otherwise
     */
    fun isNotBlacklisted(clientId: String): Boolean {
        return DeviceProfileApplicationBlackList.values().all { blackListedApp ->
            clientId != blackListedApp.clientId
        }
    }
}
