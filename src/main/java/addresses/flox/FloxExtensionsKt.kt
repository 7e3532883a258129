/*
 * Ties each Flox to its entry in FloxContextRegistry by the Flox id. createFlox or registerFlox
 * store the view, configuration and tracking, the getters read them back, and release drops them.
 * Every getter returns null once the id has no registered context.
 */
package addresses.flox

import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxView
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.melidata.MelidataExperiments
import com.quanerex.android.melidata.TrackBuilder
import java.util.Locale

internal fun Flox.attachLifecycle(lifecycleOwner: LifecycleOwner): Unit? =
    FloxContextRegistry.findContext(id)?.attachLifecycle(lifecycleOwner)

internal fun Flox.FloxBuilder.createFlox(
    view: AddressesFloxView,
    configuration: AddressesFloxFlow.Configuration,
    tracking: AddressesFloxFlow.Tracking?
): Flox {

    // build() must run first, because the registry key is the id of the built Flox.
    val flox = build()
    FloxContextRegistry.register(flox.id, view, configuration, tracking)
    return flox
}

internal fun Flox.release() = FloxContextRegistry.release(id)

internal fun Flox.getConfiguration() = FloxContextRegistry.findContext(id)?.configuration

internal fun Flox.getTracking() = FloxContextRegistry.findContext(id)?.tracking

internal fun Flox.getView() = FloxContextRegistry.findContext(id)?.view

internal fun Flox.getCoroutineScope() = FloxContextRegistry.findContext(id)?.scope

internal fun Flox.getPerformer() = FloxContextRegistry.findContext(id)?.eventBus

internal fun Flox.getTrackingVariant(melidataBuilder: TrackBuilder?) =
    getTracking()?.experimentName?.let { MelidataExperiments.getSharedInstance().getVariant(melidataBuilder, it) }

/**
 * Adds the flow's experiment, when its tracking names one, to a melidata track being built.
 */
internal fun Flox.customizeTrack(melidataBuilder: TrackBuilder) {
    getTrackingVariant(melidataBuilder)
}

/**
 * Gives an empty map when the tracking names no experiment or no variant comes back; otherwise it
 * gives one entry, keyed by the Int 25, holding the variant as JSON.
 */
private fun Flox.getVariantProperties(): Map<Any?, Any?> =
    getTrackingVariant(null)?.let { mapOf<Any?, Any?>(25 to Gson().toJson(it)) } ?: emptyMap()

/**
 * Map plus keeps right-hand entries on key clashes, so the variant entry overrides an analytics
 * extra with the same key.
 */
internal fun Flox.getMergedExtras(type: String) =
    (getTrackingExtrasFor(type)?.analytics ?: emptyMap<Any?, Any?>()) + getVariantProperties()

internal fun Flox.getExtras(type: String) = getTrackingExtrasFor(type)?.melidata

/**
 * The match ignores case under Locale.US, so "View" and "EVENT" match. Any other type gives null,
 * which getMergedExtras treats as an empty map.
 */
private fun Flox.getTrackingExtrasFor(type: String) = when (type.lowercase(Locale.US)) {
    "view" -> getTracking()?.extrasAtViews
    "event" -> getTracking()?.extrasAtEvents
    else -> null
}

internal fun Flox.registerFlox(
    view: AddressesFloxView,
    configuration: AddressesFloxFlow.Configuration,
    tracking: AddressesFloxFlow.Tracking?
) {
    FloxContextRegistry.register(this.id, view, configuration, tracking)
}
