/*
 * Handles the accept action of the geolocation consent modal. It sends a tracking event, then, in
 * the activity's lifecycle scope, shows the loading screen, saves geolocation consent as enabled
 * on the IO dispatcher, and reports the outcome through onSuccess or onFail.
 */
package com.quanerex.android.data_privacy_helper.libdataprivacy.ui

import androidx.lifecycle.lifecycleScope
import com.quanerex.android.data_privacy_helper.libdataprivacy.handlers.DataPrivacyHandler
import com.quanerex.android.data_privacy_helper.libdataprivacy.models.GeoLocations
import com.quanerex.android.data_privacy_helper.libdataprivacy.utils.MelidataTrackerHelper
import com.quanerex.android.mobile_permissions.permissions.ui.activities.AbstractPermissionsRequesterActivity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import loading.LoadingExceptionHandler
import loading.LoadingScreen
import tracking.EventTracker

internal class GeolocationAcceptLambda(
    private val factory: DataPrivacyModalFactory,
    private val handler: DataPrivacyHandler,
    private val ioDispatcher: CoroutineDispatcher,
    private val dispatcher: CoroutineDispatcher,
    private val loadingScreen: LoadingScreen,
    private val context: AbstractPermissionsRequesterActivity,
    private val onSuccess: () -> Unit,
    private val onFail: () -> Unit
) : () -> Unit { //NOSONAR
    override fun invoke() {
        val specificPath = MelidataTrackerHelper.SpecificPath.MODAL_ACCEPT
        EventTracker.track("/privacy_preferences/geolocation" + specificPath.path).send()

        // The coroutine is tied to the activity's lifecycle, and exceptions thrown inside it go to
        // LoadingExceptionHandler, which is given onFail and the loading screen.
        context.lifecycleScope.launch(dispatcher + LoadingExceptionHandler(onFail, loadingScreen)) {
            loadingScreen.show()

            val updated = withContext(ioDispatcher) {
                val geolocationSettings = GeoLocations(true)
                handler.geoLocationsManager.saveGeoLocations(geolocationSettings)
            }

            // Any result other than true, whether false or null, is treated as failure.
            if (updated == true) {
                onSuccess()
            } else {
                onFail()
            }
            // Dismissal is posted to run after hideDelay rather than done at once, and is reached
            // only when nothing above threw.
            loadingScreen.handler.postDelayed({ loadingScreen.dismiss() }, loadingScreen.hideDelay)
        }
    }
}
