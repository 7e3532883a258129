/*
 * Builds the dependency module that turns an AdSession model into OMID objects. The AdSession from
 * the builder feeds both the context and the configuration, those two create the OMID ad session,
 * and that session creates its AdEvents. Each factory extension resolves its inputs from the scope
 * with get, so the bindings form this chain instead of passing values to each other. When a Tracer
 * is given, each OMID object is created inside a span that starts just before creation and
 * finishes right after it.
 */
package viewability.di

import com.iab.omid.library.mercadolibre.adsession.AdSessionConfiguration
import com.iab.omid.library.mercadolibre.adsession.AdSessionContext
import com.iab.omid.library.mercadolibre.adsession.CreativeType
import com.iab.omid.library.mercadolibre.adsession.Owner
import com.quanerex.android.app_monitoring.core.services.tracer.Tracer
import com.quanerex.android.viewability.sdk.adsession.AdSessionContextWrapper
import com.quanerex.android.viewability.sdk.model.AdSession
import com.iab.omid.library.mercadolibre.adsession.AdEvents
import definition.ModuleDefinition
import modules.ModuleFactory
import scope.FactoryScope
import tracing.startAdEventsTrace
import tracing.startAdSessionConfigurationTrace
import tracing.startAdSessionContextTrace
import tracing.startAdSessionTrace
import com.iab.omid.library.mercadolibre.adsession.AdSession as OmidAdSession

/**
 * Every binding derives from the single AdSession built from the builder; the OMID session needs
 * configuration and context, and the events need the OMID session.
 */
fun buildAdSessionModule(builder: AdSession.Builder): ModuleDefinition = ModuleFactory.create {
    bind(AdSession::class.java) { builder.build() }
    bind(AdSessionContext::class.java) { createAdSessionContext() }
    bind(AdSessionConfiguration::class.java) { createAdSessionConfiguration() }
    bind(OmidAdSession::class.java) { createAdSession() }
    bind(AdEvents::class.java) { createAdEvents() }
}

/**
 * A null tracer gives exactly the untraced module. Otherwise the same five types are bound, and
 * the four OMID creators are wrapped in trace spans.
 */
fun createAdSessionModule(builder: AdSession.Builder, tracer: Tracer? = null): ModuleDefinition {
    return if (tracer == null) {
        buildAdSessionModule(builder)
    } else {
        ModuleFactory.create {
            bind(AdSession::class.java) { builder.build() }
            bind(AdSessionContext::class.java) { createTrackedAdSessionContext(tracer) }
            bind(AdSessionConfiguration::class.java) { createTrackedAdSessionConfiguration(tracer) }
            bind(OmidAdSession::class.java) { createTrackedAdSession(tracer) }
            bind(AdEvents::class.java) { createTrackedAdEvents(tracer) }
        }
    }
}

private fun FactoryScope.createAdSession(): OmidAdSession {
    return OmidAdSession.createAdSession(
        get(AdSessionConfiguration::class.java),
        get(AdSessionContext::class.java)
    )
}

/**
 * The span covers the get calls that resolve the configuration and the context, as well as the
 * creation of the session itself.
 */
private fun FactoryScope.createTrackedAdSession(tracer: Tracer): OmidAdSession {
    val span = startAdSessionTrace(tracer)
    val adSession = createAdSession()
    span.finish()
    return adSession
}

private fun FactoryScope.createAdEvents(): AdEvents {
    // Resolves the OMID session binding, so the events are tied to the session this module
    // creates.
    return AdEvents.createAdEvents(get(OmidAdSession::class.java))
}

private fun FactoryScope.createTrackedAdEvents(tracer: Tracer): AdEvents {
    val span = startAdEventsTrace(tracer)
    val adEvents = createAdEvents()
    span.finish()
    return adEvents
}

private fun FactoryScope.createAdSessionConfiguration(): AdSessionConfiguration {
    // Passes the creative type, impression type and owner straight from the AdSession, computes
    // the media events owner, and sets the final flag to false.
    return AdSessionConfiguration.createAdSessionConfiguration(
        get(AdSession::class.java).creativeType.type,
        get(AdSession::class.java).impressionType.type,
        get(AdSession::class.java).owner,
        // Display creatives have no media events owner; every other creative type is native
        if (get(AdSession::class.java).creativeType.type != CreativeType.HTML_DISPLAY &&
            get(AdSession::class.java).creativeType.type != CreativeType.NATIVE_DISPLAY
        ) {
            Owner.NATIVE
        } else {
            Owner.NONE
        },
        false
    )
}

private fun FactoryScope.createTrackedAdSessionConfiguration(tracer: Tracer): AdSessionConfiguration {
    val span = startAdSessionConfigurationTrace(tracer)
    val configuration = createAdSessionConfiguration()
    span.finish()
    return configuration
}

private fun FactoryScope.createAdSessionContext(): AdSessionContext {
    // Optional custom reference data is normalised before it reaches OMID: an empty string becomes
    // null and longer text is cut to its first 256 characters. For example, 300 characters arrive
    // as 256, and 100 arrive unchanged.
    return AdSessionContextWrapper.createNativeAdSessionContext2(
        get(AdSession::class.java).partner,
        get(AdSession::class.java).omidJsScript,
        get(AdSession::class.java).verificationScripts,
        get(AdSession::class.java).contentUrl,
        get(AdSession::class.java).customReferenceData?.takeIf { it.isNotEmpty() }?.take(256)
    )
}

private fun FactoryScope.createTrackedAdSessionContext(tracer: Tracer): AdSessionContext {
    val span = startAdSessionContextTrace(tracer)
    val context = createAdSessionContext()
    span.finish()
    return context
}
