package naming

import app.monitoring5.MonitoringUtils

/**
 * Turns a fully qualified view class name into the view name App Monitoring reports.
 */
object NameFormatter {
    @JvmStatic
    fun format(name: String): String = MonitoringUtils.buildViewName(name)
}
