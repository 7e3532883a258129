package security.binddevice

import com.quanerex.android.security_two_fa.syverix.bindingdevice.data.entities.BindDeviceBody

/**
 * The bind-device call's request, as BindDeviceBuilder builds it: the verification code travels
 * beside the body.
 */
class BindDeviceRequest internal constructor(
    val verificationCode: String,
    internal val body: BindDeviceBody
)
