/*
 * Base activity that reads the permissions to request, already granted and already denied, plus
 * the modal settings, from the launching intent, then runs the system multi-permission request and
 * acts on its answer. onCreate must run first so the arrays are filled. After that, launch() or
 * the geolocation modal starts the request, and the registered launcher hands the answer to
 * onRegisterForActivityResult. That method tracks the result and merges earlier grants. It then
 * either passes the response to Switchboard and DataDispatcher under one event key and finishes,
 * or forwards the still-denied permissions to ForcedModalPermissionsRequesterActivity when a
 * forced modal was supplied.
 */
package com.quanerex.android.mobile_permissions.permissions.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.data_privacy_helper.libdataprivacy.flow.GeolocationFlow
import com.quanerex.android.data_privacy_helper.libdataprivacy.ui.DialogUtils
import com.quanerex.android.mobile_permissions.permissions.Permission
import com.quanerex.android.mobile_permissions.permissions.PermissionManager
import com.quanerex.android.mobile_permissions.permissions.extensions.androidPermissionsOf
import com.quanerex.android.mobile_permissions.permissions.extensions.getPermissionsResponse
import com.quanerex.android.mobile_permissions.permissions.location.LocationHelper
import com.quanerex.android.mobile_permissions.permissions.models.ExplanatoryModal
import com.quanerex.android.mobile_permissions.permissions.models.ForcedModal
import com.quanerex.android.mobile_permissions.permissions.models.OptionsBundle
import com.quanerex.android.mobile_permissions.permissions.utils.MelidataTrackerHelper
import modal.ModalInterface
import modalbuilder.FullModalBuilder
import modalcontent.ModalContent
import switchboard.Switchboard

abstract class AbstractPermissionsRequesterActivity : BaseActivity() {

    var explanatoryModal: ExplanatoryModal? = null
    var forcedModal: ForcedModal? = null
    var optionsBundle: OptionsBundle? = null
    var modalInterface: ModalInterface? = null

    lateinit var geolocationFlow: GeolocationFlow

    /**
     * These three arrays start empty and are replaced in onCreate, so a missing extra leaves an
     * empty array rather than null.
     */
    var permissionsToCheck: Array<Permission> = arrayOf()
    var permissionsGranted: Array<Permission> = arrayOf()
    var permissionsDenied: Array<Permission> = arrayOf()

    /**
     * Lazy, so the manager is only built on first access, after the activity instance exists.
     */
    val permissionManager: PermissionManager by lazy { PermissionManager(this) }

    val locationHelper = LocationHelper

    val melidataTrackerHelper = MelidataTrackerHelper

    /**
     * When this returns null, onCreate sets no content view.
     */
    abstract fun createAndesButtonGroup(): ConstraintLayout?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        createAndesButtonGroup()?.let(::setContentView)

        permissionsToCheck = getPermissionsFromIntent(EXTRA_PERMISSIONS_TO_CHECK)
        permissionsGranted = getPermissionsFromIntent(EXTRA_PERMISSIONS_GRANTED)
        permissionsDenied = getPermissionsFromIntent(EXTRA_PERMISSIONS_DENIED)
        // These stay null when the extra is absent; a null forcedModal means a denial ends the
        // activity instead of opening the forced screen.
        explanatoryModal = intent.getParcelableExtra(EXTRA_MODAL_EXPLANATORY)
        forcedModal = intent.getParcelableExtra(EXTRA_MODAL_FORCED)
        optionsBundle = intent.getParcelableExtra(EXTRA_OPTION_BUNDLE)
    }

    /**
     * Creates the buttons of a permissions modal.
     *
     * @param title To the Title you want to be displayed in the modal
     * @param description To the description you want to be displayed in the modal body
     * @param primaryButtonText To the text you want to include in the primary button
     * @param secondaryButtonText To the text you want to include in the secondary button
     * @param onAccept Function to execute on Accept button
     * @param onDenied Function to execute on Denied button
     * @return [PermissionsModalButtons] with the two buttons of the modal
     */
    fun createModalButtons(
        title: String,
        description: String,
        primaryButtonText: String,
        secondaryButtonText: String,
        onAccept: ModalInterface.() -> Unit,
        onDenied: ModalInterface.() -> Unit
    ): PermissionsModalButtons {
        return PermissionsModalButtons(
            this,
            title,
            primaryButtonText,
            description,
            secondaryButtonText,
            onAccept,
            onDenied
        )
    }

    /**
     * This Function will show a full screen modal.
     *
     * @param modal [ModalContent] to fill modal title, text, icon, and more.
     * @param buttons [PermissionsModalButtons] Actions for buttons
     * @param layout Id of the container where the modal is placed.
     */
    fun showFullModal(modal: ModalContent, buttons: PermissionsModalButtons, @IdRes layout: Int) {
        val fullModal = FullModalBuilder(modal)
            .setButtons(buttons)
            .setAvoidDismissedInState(false)
            .build()
        // The modal is added as a fragment inside the given container; commit() schedules the
        // transaction rather than running it at once.
        supportFragmentManager.beginTransaction()
            .add(layout, fullModal)
            .commit()
    }

    /**
     * Registering in a property initializer happens during construction, which meets the rule that
     * launchers are registered before the activity starts.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        onRegisterForActivityResult(permissions)
    }

    internal fun onRegisterForActivityResult(permissions: Map<String, Boolean>) {
        // A requested Permission maps to true only if every one of its Android permissions came
        // back true, so one true and one false give false.
        var permissionsMap = permissions.mapPermissionsRequested(permissionsToCheck)
        melidataTrackerHelper.trackPermissionsResult(
            MelidataTrackerHelper.SpecificPath.NATIVE,
            permissionsMap,
            MelidataTrackerHelper.Flow.MODAL_EXPLANATORY.takeIf { modalInterface != null },
            optionsBundle
        )
        // Earlier grants are merged after tracking, so tracking covers only this request; with map
        // plus, the later true overrides a false from this request.
        permissionsMap = permissionsMap + permissionsGranted.associateWith { true }

        // Inside this block `this` is the response object, which is what the notify and dispatch
        // calls below receive; the Intent therefore names the activity explicitly.
        with(permissionsMap.getPermissionsResponse(permissionsDenied)) {
            val filteredPermissions = permissionsMap.toMutableMap()
            // When one location permission was granted, a denied one does not count as denied
            if (filteredPermissions.containsKey(Permission.AccessCoarseLocation) &&
                filteredPermissions.containsKey(Permission.AccessFineLocation)
            ) {
                val locationPermissions = listOf(Permission.AccessCoarseLocation, Permission.AccessFineLocation)
                // Example: coarse true and fine false removes the fine entry, so if nothing else
                // is false the result counts as success; with both false nothing is removed.
                if (locationPermissions.any { permissionsMap[it] == true }) {
                    filteredPermissions.keys.removeAll(
                        filteredPermissions.filter {
                            listOf(Permission.AccessCoarseLocation, Permission.AccessFineLocation)
                                .contains(it.key) && !it.value
                        }.keys
                    )
                }
            }

            // all() on an empty map is true, so an empty result is treated as success.
            if (filteredPermissions.all { it.value }) {
                Switchboard.notify(this, EVENT_BUS_KEY_PERMISSIONS_RESULT)
                DataDispatcher.dispatch(this, EVENT_BUS_KEY_PERMISSIONS_RESULT)
                finish()
            } else {
                forcedModal?.let {
                    // These lists come from the unfiltered map, so a denied location permission is
                    // still sent on when some other denial reached this branch.
                    val deniedPermissions =
                        permissionsMap.filter { permission -> permission.value == false }
                            .map { it.key }
                    val grantedPermissions =
                        permissionsMap.filter { permission -> permission.value == true }
                            .map { it.key }
                    Intent(this@AbstractPermissionsRequesterActivity, ForcedModalPermissionsRequesterActivity::class.java)
                        .apply {
                            putExtra(EXTRA_MODAL_FORCED, it)
                            putExtra(EXTRA_PERMISSIONS_GRANTED, grantedPermissions.toTypedArray())
                            putExtra(EXTRA_PERMISSIONS_TO_CHECK, deniedPermissions.toTypedArray())
                            putExtra(EXTRA_PERMISSIONS_DENIED, permissionsDenied)
                            putExtra(EXTRA_HAS_FLOW, modalInterface != null)
                            putExtra(EXTRA_OPTION_BUNDLE, optionsBundle)
                        }.also {
                            startActivity(it)
                        }
                    // Finishing after startActivity makes the forced screen replace this one.
                    finish()
                } ?: run {
                    Switchboard.notify(
                        this,
                        EVENT_BUS_KEY_PERMISSIONS_RESULT
                    )
                    DataDispatcher.dispatch(this, EVENT_BUS_KEY_PERMISSIONS_RESULT)
                    finish()
                }
            }
        }
    }

    internal fun filterLocation() {
        // Both arrays pass through LocationHelper.filterGeolocationPermissions, and both location
        // permissions are then recorded as denied.
        permissionsToCheck = locationHelper.filterGeolocationPermissions(permissionsToCheck)
        permissionsGranted = locationHelper.filterGeolocationPermissions(permissionsGranted)

        permissionsDenied = arrayOf(Permission.AccessFineLocation, Permission.AccessCoarseLocation)

        // If anything remains, it is requested; otherwise the map is reported straight away with
        // no system dialog.
        if (permissionsToCheck.isNotEmpty()) {
            launch()
        } else {
            val permissionsMap = buildPermissionsMap()
            // The response is built separately for each channel from the same map.
            Switchboard.notify(permissionsMap.getPermissionsResponse(null), EVENT_BUS_KEY_PERMISSIONS_RESULT)
            DataDispatcher.dispatch(permissionsMap.getPermissionsResponse(null), EVENT_BUS_KEY_PERMISSIONS_RESULT)
            finish()
        }
    }

    fun showGlobalPermissionModal() {
        with(geolocationFlow) {
            // geolocationFlow must be assigned before this call, or the lateinit access throws;
            // accept launches the request and both other callbacks fall back to filterLocation.
            DialogUtils.showModal(dialog, handler, dispatcher, config, this@AbstractPermissionsRequesterActivity, { launch() }, { filterLocation() }, { filterLocation() })
                .modal.show(this@AbstractPermissionsRequesterActivity)
        }
    }

    /**
     * Granted entries are put last, so a permission present in several arrays ends up true; the
     * linked map keeps the order of first insertion.
     */
    fun buildPermissionsMap() =
        linkedMapOf<Permission, Boolean>()
            .apply { permissionsToCheck.forEach { put(it, false) } }
            .apply { permissionsDenied.forEach { put(it, false) } }
            .apply { permissionsGranted.forEach { put(it, true) } }

    internal fun launch() {
        permissionLauncher.launch(
            androidPermissionsOf(*permissionsToCheck)
        )
    }

    /**
     * A missing extra yields an empty array, and elements that are not Permission are dropped.
     */
    fun getPermissionsFromIntent(key: String): Array<Permission> {
        return intent.getParcelableArrayExtra(key)
            ?.filterIsInstance<Permission>()?.toTypedArray() ?: emptyArray()
    }

    /**
     * A Permission counts as granted only when all its Android permissions returned true. An empty
     * result counts as denied; otherwise, if none of them appear, all() on an empty map gives true.
     */
    private fun Map<String, Boolean>.mapPermissionsRequested(permissionsRequested: Array<Permission>): Map<Permission, Boolean> {
        return permissionsRequested.associateWith { requestedPermission ->
            val androidPermissions = requestedPermission.getAndroidPermissions()
            // Example: a Permission backed by A and B with a result of A true and B false gives
            // false.
            isNotEmpty() && filter { it.key in androidPermissions }.all { it.value }
        }
    }

    /**
     * These keys are shared between reading in onCreate and writing the Intent for the
     * forced-modal screen.
     */
    companion object {
        const val EXTRA_PERMISSIONS_GRANTED = "EXTRA_PERMISSIONS_GRANTED"
        const val EXTRA_PERMISSIONS_TO_CHECK = "EXTRA_PERMISSIONS_TO_CHECK"
        const val EXTRA_PERMISSIONS_DENIED = "EXTRA_PERMISSIONS_DENIED"
        const val EXTRA_MODAL_EXPLANATORY = "EXTRA_MODAL_EXPLANATORY"
        const val EXTRA_MODAL_FORCED = "EXTRA_MODAL_FORCED"
        const val EXTRA_HAS_FLOW = "EXTRA_HAS_FLOW"
        const val EXTRA_OPTION_BUNDLE = "EXTRA_OPTION_BUNDLE"
        const val EVENT_BUS_KEY_PERMISSIONS_RESULT = "PERMISSIONS_RESULT"
    }
}
