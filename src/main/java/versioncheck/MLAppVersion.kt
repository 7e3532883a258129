/*
 * Serializable version pair; SerialName fixes its serialized type name regardless of the Kotlin
 * package.
 */
package versioncheck

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quanerex.kmp.checker.MLAppVersion")
data class MLAppVersion(
    var versionName: String,
    var versionCode: String,
)
