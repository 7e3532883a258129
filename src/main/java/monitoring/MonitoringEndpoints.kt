/*
 * Base for a monitoring provider's endpoint set. Subclasses override the nullable URLs, and
 * getEnabledEndpoints reports only signals that have both a URL and an entry in featuresToShow.
 */
package monitoring

import com.quanerex.android.app_monitoring.setup.features.featureManager.Signal
import app.monitoring.providers.ProviderEnabledSignal
import java.net.URL

abstract class MonitoringEndpoints(
    val provider: ProviderEnabledSignal,
    open val featuresToShow: List<Signal>,
) {
    open val rumUrl: URL? = null
    open val tracesUrl: URL? = null
    open val logsUrl: URL? = null
    open val norlaVoUrl: URL? = null

    /**
     * Returns pairs of signal name and URL string in the fixed order logs, traces, RUM, NorlaVo.
     */
    fun getEnabledEndpoints(): List<Pair<String, String>> {
        val urls: MutableList<Pair<String, String>> = mutableListOf()
        val signals = listOf(
            logsUrl to Signal.Logs,
            tracesUrl to Signal.Traces,
            rumUrl to Signal.RUM,
            norlaVoUrl to Signal.NorlaVo,
        )

        signals.forEach { (url, signal) ->
            if (url != null && featuresToShow.contains(signal)) {
                urls.add(signal.nameFor(provider.name) to url.toString())
            }
        }

        return urls
    }
}
