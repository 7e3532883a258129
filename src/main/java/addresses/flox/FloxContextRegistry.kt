/*
 * Holds one context per Flox id in a process-wide map. Registering an id first releases and
 * replaces any earlier context under it, and releasing calls the context's own release before
 * dropping it from the map.
 */
package addresses.flox

import com.quanerex.android.addresses.core.framework.flox.core.FloxContext
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.view.core.AddressesFloxView
import tracking.MelidataEventEncoder

/**
 * Keeps the [FloxContext] of each registered Flox, keyed by the Flox id.
 */
internal object FloxContextRegistry {

    private val contexts: MutableMap<String, FloxContext> = mutableMapOf()

    fun register(
        floxId: String,
        view: AddressesFloxView,
        configuration: AddressesFloxFlow.Configuration,
        tracking: AddressesFloxFlow.Tracking?
    ) {
        // The old context for this id has release called before it is overwritten, so it never
        // simply disappears from the map.
        release(floxId)
        // A null tracking is encoded as a default Tracking(), so every stored context carries an
        // encoded tracking value.
        contexts[floxId] = FloxContext(
            addressesFloxView = view,
            configuration = configuration,
            tracking = MelidataEventEncoder.encode(tracking ?: AddressesFloxFlow.Tracking())
        )
    }

    fun findContext(floxId: String): FloxContext? = contexts[floxId]

    fun release(floxId: String) {
        contexts[floxId]?.release()
        contexts.remove(floxId)
    }
}
