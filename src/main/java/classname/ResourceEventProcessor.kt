/*
 * Called as the RUM resource mapper: processResource mutates the event in place and returns the
 * same instance. It first redacts credentials in the resource url, then normalizes the view name.
 */
package classname

import app.monitoring4.AppMonitoringFeatureCheck
import app.monitoring5.DataUtils
import com.datadog.android.rum.model.ResourceEvent
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import com.datadog.android.event.EventMapper

/** Redacts credentials in the resource url of a [ResourceEvent] and normalizes its view name. */
class ResourceEventProcessor(
    private val featureEnabler: AppMonitoringFeatureCheck = AppMonitoringFeatureCheck(AppMonitoringFlags.APP_MONITORING_REGEX_V2_ENABLED)
) : ClassNameNormalizer(), EventMapper<ResourceEvent> {

    override fun map(event: ResourceEvent): ResourceEvent {
        return processResource((event as ResourceEvent))
    }

    fun processResource(event: ResourceEvent): ResourceEvent {
        // The flag is read on every event, so toggling it changes redaction from the next event on
        // without rebuilding the processor.
        val isRegexV2Enabled = featureEnabler.isEnabled()
        event.resource.url = DataUtils.redactCredentials(event.resource.url, isRegexV2Enabled)
        val target = event.view
        target.name = normalize(target.name)
        return event
    }

}
