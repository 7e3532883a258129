/*
 * Gives subclasses normalizeName, which delegates entirely to MonitoringUtils.buildViewName.
 */
package app.rum.naming

import app.monitoring5.MonitoringUtils

internal abstract class ViewNameFormatter {
    fun normalizeName(fullyQualifiedViewName: String): String = MonitoringUtils.buildViewName(fullyQualifiedViewName)
}
