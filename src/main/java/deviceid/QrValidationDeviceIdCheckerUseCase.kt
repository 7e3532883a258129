package deviceid

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import validationstate.ValidationState

/**
 * Tells whether the QR conformity validation goes through the device-id service (remote flag
 * "stf_qr_validation_device_id_enabled", off by default) or the legacy TOTP process. Written from
 * its caller (QrWebConformityViewModel).
 */
class QrValidationDeviceIdCheckerUseCase {

    fun check(): ValidationState =
        if (FeatureFlagChecker.isFeatureEnabledSync("stf_qr_validation_device_id_enabled", false)) {
            ValidationState.Processing
        } else {
            ValidationState.Legacy
        }
}
