/*
 * Called as the RUM error mapper: processError rewrites the event in place and returns it. The
 * regex-v2 flag is checked on each call and picks the redaction mode for both the resource url and
 * the message. The view name is normalized last.
 */
package classname

import app.monitoring4.AppMonitoringFeatureCheck
import app.monitoring5.DataUtils
import com.datadog.android.rum.model.ErrorEvent
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import com.datadog.android.event.EventMapper

/** Redacts credentials in the error message and resource url of an [ErrorEvent] and normalizes its view name. */
class ErrorEventProcessor(
    private val featureEnabler: AppMonitoringFeatureCheck = AppMonitoringFeatureCheck(AppMonitoringFlags.APP_MONITORING_REGEX_V2_ENABLED)
) : ClassNameNormalizer(), EventMapper<ErrorEvent> {

    override fun map(event: ErrorEvent): ErrorEvent {
        return processError((event as ErrorEvent))
    }

    fun processError(event: ErrorEvent): ErrorEvent {
        // When the error has no resource, the assignment below is skipped and the redacted value
        // is discarded.
        val resourceUrl = DataUtils.redactCredentials(event.error.resource?.url, featureEnabler.isEnabled())
        val error = event.error
        error.resource?.url = resourceUrl
        error.message = DataUtils.redactCredentials(error.message, featureEnabler.isEnabled())
        val target = event.view
        target.name = normalize(target.name)
        return event
    }

}
