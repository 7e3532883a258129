/*
 * Fills a hidden brick with the device's last known location. perform stores the Flox and the
 * event data in fields. If fine-location permission is already granted, it reads the location at
 * once. Otherwise, if the data allows it, perform registers this instance with the listener from
 * flox.getPerformer() and requests the permission through the fragment at position -1. onEvent
 * handles the result later: it unregisters, then dispatches either the denial bricks or reads the
 * location. A received location replaces the hidden brick's value through prepareBricks, and then
 * the success bricks are dispatched.
 */
package com.quanerex.android.addresses.core.framework.flox.events.performer

import addresses.flox.bridge.dispatchBricks
import addresses.flox.getPerformer
import addresses.flox.requireComponentAnnotation
import android.Manifest
import android.content.pm.PackageManager
import android.location.Location
import app.addresses.fromLocation
import app.ui.extensions.findFragmentAt
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.HiddenBrickViewBuilder
import com.quanerex.android.addresses.core.framework.flox.bricks.data.HiddenBrickData
import com.quanerex.android.addresses.core.framework.flox.events.data.RequestLocationEventData
import com.quanerex.android.addresses.core.presentation.view.core.FloxFragment
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.performers.CompletionCallback
import com.quanerex.android.flox.engine.performers.Performer
import compat.ColorResolver
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

@addresses.flox.Performer(key = "request_location", dataType = com.quanerex.android.addresses.core.framework.flox.events.data.RequestLocationEventData::class)
internal class RequestLocationPerformer : Performer {

    /**
     * Kept for the asynchronous callbacks. Another perform call on the same instance overwrites
     * both fields, so pending callbacks then see the newer event.
     */
    private lateinit var flox: Flox
    private lateinit var eventData: RequestLocationEventData

    // -- Performer Implementation ------------------------------------------------------------------------------------

    override fun perform(flox: Flox, event: FloxEvent<*>, callback: CompletionCallback?) {
        // The fields are set before any branch, so onEvent and onLocationReceived can read them
        // after perform has returned.
        eventData = (event.data ?: throw IllegalArgumentException(
            "The request location event performer requires the data to be non-null"
        )) as RequestLocationEventData
        this.flox = flox

        if (hasLocationPermission()) {
            requestLocation()
        } else if (eventData.requestPermissionIfNotGranted) {
            flox.getPerformer()?.register(this)
            // The request uses LOCATION_REQUEST_CODE, which onEvent checks to pick out this
            // result.
            flox.activity.supportFragmentManager.findFragmentAt(-1)?.requestPermissions(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                LOCATION_REQUEST_CODE
            )
        }

        // Completion is reported without waiting for the permission result or the location lookup,
        // which both finish later.
        callback?.onComplete()
    }

    // -- Events  ----------------------------------------------------------------------------------------------------

    private fun onLocationReceived(location: Location?) {
        // The last known location can be null. In that case the flow ends and neither success nor
        // denial bricks are dispatched.
        location ?: return

        (flox.getBrick(eventData.brickId)?.takeIf { it.data is HiddenBrickData })?.let { target ->
            val brickData = target.data as HiddenBrickData?

            flox.prepareBricks(
                FloxBrick.FloxBrickBuilder()
                    .setData(brickData?.copy(value = location.fromLocation()))
                    .build(
                        target.id,
                        HiddenBrickViewBuilder::class.java.requireComponentAnnotation().keys.first()
                    )
                    .let(::listOf)
            )

            // Success bricks run only when the target brick exists and holds HiddenBrickData, and
            // only after its updated copy has been prepared.
            eventData.onSuccess?.dispatchBricks(flox)
        }
    }

    /**
     * This class never calls onEvent itself. It receives permission results after perform has
     * registered the instance with the listener.
     */
    @Suppress("unused")
    fun onEvent(event: FloxFragment.OnPermissionResultEvent) {
        if (event.requestCode == LOCATION_REQUEST_CODE) {
            // Unregistering first means each registration handles at most one matching result.
            flox.getPerformer()?.unregister(this)
            // An empty grantResults array gives null, which is not PERMISSION_GRANTED and so takes
            // the denial path.
            val permission = event.grantResults.getOrNull(0)
            if (permission != PackageManager.PERMISSION_GRANTED) {
                eventData.onPermissionsDenied?.dispatchBricks(flox)
            } else {
                // requestLocation checks the permission again before reading the location.
                requestLocation()
            }
        }
    }

    // -- Private -----------------------------------------------------------------------------------------------------

    private fun getLocationClient(): FusedLocationProviderClient {
        return LocationServices.getFusedLocationProviderClient(flox.currentContext)
    }

    private fun hasLocationPermission(): Boolean {
        // Only fine location is checked, so a grant of coarse location alone counts as missing.
        return ColorResolver.checkSelfPermission(
            flox.activity,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestLocation() {
        if (!hasLocationPermission()) return
        // Only a successful lookup is observed. A failed lookup dispatches nothing.
        getLocationClient().lastLocation.addOnSuccessListener(::onLocationReceived)
    }

    // -- Companion  --------------------------------------------------------------------------------------------------

    private companion object {

        /**
         * Used both to ask for the permission and to recognise its result in onEvent. Results with
         * any other request code are ignored.
         */
        private const val LOCATION_REQUEST_CODE = 100
    }
}
