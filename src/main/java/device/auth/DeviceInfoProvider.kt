package device.auth

import android.content.Context
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.devices_sdk.devices.DeviceStorage
import signing.SignConfiguration

/**
 * Implementation of SignConfiguration with dependencies
 * This class acts as a bridge between the network layer and the auth layer
 */
class DeviceInfoProvider(context: Context) : SignConfiguration(context) {
    override fun getClientId(): String {
        return Authentication.getApplicationToken()
    }

    override fun getDeviceId(): String? {
        // Returns null when the stored device id cannot be read, instead of throwing.
        return DeviceStorage.readDeviceId().getOrNull()
    }

    /**
     * Signing follows the login state, so requests made while logged out are not signed.
     */
    override fun isSigningActive(): Boolean {
        return Authentication.isAuthenticated()
    }

}
