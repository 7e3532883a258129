/*
 * Decides whether ADN component data carries usable threshold settings. A min threshold counts
 * only when the data has no body and fetch is zero or more; a max threshold counts only when it
 * has a body and print is zero or more. A null receiver yields false.
 */
package adn.utils

import com.quanerex.android.advertising.adn.domain.model.init.AdnComponentData

internal val AdnComponentData.hasNoSettings
    get() = adnTemplateBase == null

internal fun AdnComponentData?.hasAnyThreshold() =
    if (this == null) {
        false
    } else {
        this.hasMaxThreshold() || this.hasMinThreshold()
    }

internal fun AdnComponentData.hasMinThreshold() =
    this.hasBody().not() && this.thresholdSettings?.fetch != null && this.thresholdSettings!!.fetch!! >= 0

internal fun AdnComponentData.hasMaxThreshold() =
    this.hasBody() && this.thresholdSettings?.print != null && this.thresholdSettings!!.print!! >= 0

/**
 * JvmName keeps this function apart from the extension of the same name, which compiles to the
 * same static JVM signature.
 */
@JvmName("hasAnyThresholdOf")
internal fun hasAnyThreshold(componentData: AdnComponentData?) = componentData.hasAnyThreshold()

internal fun hasNoSettings(componentData: AdnComponentData) = componentData.hasNoSettings
