/*
 * Decides whether a device falls inside a staged rollout for a feature type. Remote flags named
 * after the lowercased type give a rollout share, and the device id's last three hex digits pick
 * one of 4096 buckets, which is then compared against that share.
 */
package com.quanerex.android.security.attestation.commons.utils

import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import kotlin.math.pow

object ClassificationDevice {

    suspend fun getCurrentPercentage(keyName: String): Double {
        val flags = mapOf(
            "is_security_${keyName}_disabled" to 0.0,
            "is_security_${keyName}_100_enabled" to 1.0,
            "is_security_${keyName}_50_enabled" to 0.5,
            "is_security_${keyName}_20_enabled" to 0.2,
            "is_security_${keyName}_10_enabled" to 0.1,
            "is_security_${keyName}_5_enabled" to 0.05,
            "is_security_${keyName}_2_enabled" to 0.02,
            "is_security_${keyName}_1_enabled" to 0.01
        )
        // mapOf keeps insertion order, so the first enabled flag wins: disabled overrides 100, and
        // a larger share overrides a smaller one.
        flags.forEach { (key, percent) ->
            if (FeatureFlagChecker.isAsyncFeatureEnabled(key, false)) {
                return percent
            }
        }
        // Reaching this point means no flag is on, and isDeviceFeatureEnable treats 0.0 as off.
        return 0.0
    }

    // Takes the last three hex digits as a bucket in 0..0xFFF; shorter ids fall into bucket 0.
    internal fun String.lastHexSuffix(): Long {
        return if (length > 3) {
            // Throws NumberFormatException when the last three characters are not hex digits.
            substring(this.length - 3).toLong(16)
        } else {
            0L
        }
    }

    // Enabled when the device's bucket lies within the rolled-out share of the 16^3 buckets.
    suspend fun isDeviceFeatureEnable(androidId: String, type: Type): Boolean {
        val key = type.typeToKey()
        val percent = getCurrentPercentage(key)
        val total = 16.0.pow(3.0)
        val threshold = total * percent
        val bucket = androidId.lastHexSuffix()
        // Worked example: with a share of 0.05, the threshold is 204.8, so an id ending in 0cc
        // (bucket 204) is enabled and one ending in 0cd (bucket 205) is not. The zero check keeps
        // bucket 0 off when the feature is disabled.
        return percent != 0.0 && bucket <= threshold
    }

    internal fun Type.typeToKey() = this.name.lowercase()

    enum class Type {
        ATTESTATION_PLUS,
        PREPARE_ATTEST_PLUS,
        REMEDIATION_DIALOG,
        REMEDIATION_DIALOG_EXCEPTION_ATTESTATION,
        REMEDIATION_DIALOG_EXCEPTION_EXTERNAL,
        REMEDIATION_DIALOG_RESULT_PREPARE,
        REMEDIATION_ACTIVITY_REGISTRY,
        PLAY_INTEGRITY_RETRY ,
        REMEDIATION_DIALOG_EXCEPTION_RESULT_PREPARE,
        TIMEOUT_RESTCLIENT
    }
}
