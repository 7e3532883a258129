/*
 * Collects the three inputs for a device-binding request through chainable setters and turns them
 * into a BindDeviceRequest. The group and device profile ids go into a BindDeviceBody, and the
 * verification code is carried beside it. Setters may be called in any order and repeated, and the
 * last value wins.
 */
package security.binddevice

import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.security_two_fa.syverix.bindingdevice.data.entities.BindDeviceBody

class BindDeviceBuilder {
    private var verificationCode: String? = null
    private var groupId: String? = null
    private var deviceProfileId: String? = null

    fun setVerificationCode(verificationCode: String): BindDeviceBuilder {
        this.verificationCode = verificationCode
        return this
    }

    fun setGroupId(groupId: String): BindDeviceBuilder {
        this.groupId = groupId
        return this
    }

    fun setDeviceProfileId(deviceProfileId: String): BindDeviceBuilder {
        this.deviceProfileId = deviceProfileId
        return this
    }

    /**
     * Checks the group id, then the device profile id, then the verification code, throwing
     * TrackableException at the first that is null or empty. Whitespace-only values pass.
     */
    fun build(): BindDeviceRequest {
        val groupIdNotNull = groupId?.takeIf { it.isNotEmpty() } ?:
        throw TrackableException("BindDeviceBuilder: Group Id could not be null or empty.")

        val deviceProfileIdNotNull = deviceProfileId?.takeIf { it.isNotEmpty() } ?:
        throw TrackableException("BindDeviceBuilder: Device Profile Id could not be null or empty.")

        val verificationCodeNotNull = verificationCode?.takeIf { it.isNotEmpty() } ?:
        throw TrackableException("BindDeviceBuilder: Verification Code could not be null or empty.")

        val bindDeviceBody = BindDeviceBody(
            groupId = groupIdNotNull,
            deviceProfileId = deviceProfileIdNotNull
        )

        // If all asserts pass: it means that the inputs are not empty
        return BindDeviceRequest(verificationCode = verificationCodeNotNull, body = bindDeviceBody)
    }

    companion object
}
