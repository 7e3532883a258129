/*
 * Called as the trace span mapper: processSpan rewrites only the span's resource field in place
 * and returns the same span. The redaction mode comes from the regex-v2 flag, checked on each
 * call.
 */
package classname

import com.datadog.android.trace.event.SpanEventMapper as SpanMapper
import app.monitoring4.AppMonitoringFeatureCheck
import app.monitoring5.DataUtils
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import com.datadog.android.trace.model.SpanEvent

/**
 * Redacts credentials in the [SpanEvent] resource field.
 */
class SpanEventProcessor(
    private val featureEnabler: AppMonitoringFeatureCheck = AppMonitoringFeatureCheck(AppMonitoringFlags.APP_MONITORING_REGEX_V2_ENABLED)
) : ClassNameNormalizer(), SpanMapper {

    override fun map(`object`: SpanEvent): SpanEvent {
        return processSpan(`object` as SpanEvent)
    }

    fun processSpan(event: SpanEvent): SpanEvent {
        event.resource = DataUtils.redactCredentials(event.resource, featureEnabler.isEnabled())
        return event
    }
}
