/*
 * Shows a modal that sends the user to the app's system settings and then reports the permissions
 * as they are on return. onCreate builds a ResourceView from forcedModal, tracks the screen, and
 * shows the view with a go/dismiss button group. Go tracks GO, sets resultPending and launches the
 * settings. On the following resume, returnPermissionResult rechecks the permissions, publishes
 * them under "PERMISSIONS_RESULT" on EventDispatcher and DataDispatcher, tracks what changed, and
 * finishes. Dismiss and back instead publish the unchanged permissions map through
 * onModalAccepted.
 */
package com.quanerex.android.mobile_permissions.permissions.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.mobile_permissions.permissions.Permission
import com.quanerex.android.mobile_permissions.permissions.R
import com.quanerex.android.mobile_permissions.permissions.models.Resource
import com.quanerex.android.mobile_permissions.permissions.utils.MelidataTrackerHelper
import databinding.ForcedModalBinding
import app.events4.EventDispatcher
import helpers.AppSettingsLauncher
import app.lottie.PermissionUtils.createPermissionBundle
import app.modal.result.ModalInterface
import ui.permissions.requester.BasePermissionsRequesterActivity
import app.permissions.ui.ResourceView

open class ForcedModalPermissionsRequesterActivity : BasePermissionsRequesterActivity() {

    // Set when the user is sent to the app settings; the result is published on the next resume.
    private var resultPending = false

    /**
     * Lazily inflated once and shared by createContentView and showRequesterView.
     */
    private val binding: ForcedModalBinding by lazy { createBinding(this) }

    /**
     * Uses default_title when forcedModal or its acceptButtonText is null; description uses
     * deniedButtonText with default_description in the same way.
     */
    open val modalTitle: String
        get() = forcedModal?.acceptButtonText ?: getString(R.string.default_title)

    open val description: String
        get() = forcedModal?.deniedButtonText ?: getString(R.string.default_description)

    /**
     * Tracking calls receive this flow tag only when the intent has EXTRA_HAS_FLOW set to true;
     * otherwise they receive null.
     */
    fun flow(): MelidataTrackerHelper.Flow? =
        if (hasFlowExtra()) MelidataTrackerHelper.Flow.MODAL_EXPLANATORY else null

    open val subtitle: String?
        get() = forcedModal?.title

    open val resource: Resource?
        get() = forcedModal?.resource

    open val buttonLabel: String?
        get() = forcedModal?.text

    private fun createRequesterView(): ResourceView = ResourceView(this).apply {
        layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        showResource(
            title = subtitle,
            subtitle = buttonLabel,
            resource = resource
        )
    }

    private fun showRequesterView(view: ResourceView) {
        showModalPermissionRequester(
            view,
            createPermissionRequest(),
            binding.container.id
        )
    }


    fun createPermissionRequest() = createButtonGroupCreator(
        title = modalTitle,
        description = description,
        goButtonName = "go_settings",
        dismissButtonName = "dismiss_settings",
        goClicked = { onGoClicked(it) },
        dismissClicked = { onDismissClicked(it) }
    )

    /**
     * Missing extras and a missing key both give false.
     */
    fun hasFlowExtra(): Boolean =
        intent.extras?.getBoolean("EXTRA_HAS_FLOW") ?: false

    private fun onGoClicked(modalResult: ModalInterface) {
        trackAction(MelidataTrackerHelper.ActionModal.GO)
        // Set before launching the settings, so the onResume after the user returns publishes the
        // result. The first onResume after onCreate sees false and does nothing.
        resultPending = true
        AppSettingsLauncher.launch(this)
    }

    private fun onDismissClicked(modalResult: ModalInterface) {
        onModalAccepted()
    }

    /**
     * Runs on every resume but acts only once per settings launch, because the flag is cleared
     * before anything is published.
     */
    fun returnPermissionResult() {
        if (resultPending) {
            resultPending = false
            // Rechecks the permissions still to check together with those granted earlier. For
            // example, two to check plus one granted gives a map of three entries with their
            // current state.
            val currentPermissionsResult =
                permissionManager.checkEachPermission(*permissionsToCheck + grantedPermissions)
            // One bundle, combining the fresh check with deniedPermissions, goes to both
            // dispatchers.
            val permissionsResult = createPermissionBundle(currentPermissionsResult, deniedPermissions)

            EventDispatcher.dispatch("PERMISSIONS_RESULT", permissionsResult)
            DataDispatcher.publish("PERMISSIONS_RESULT", permissionsResult)

            // Passes the fresh results together with buildPermissionsMap, so the tracker receives
            // both the new and the earlier state.
            trackSettingsResult(currentPermissionsResult)
            finish()
        }
    }

    fun trackSettingsResult(
        currentPermissionsResult: Map<Permission, Boolean>) {
        melidataTracker.trackPermissionChanges(
            MelidataTrackerHelper.SpecificPath.SETTINGS,
            currentPermissionsResult,
            buildPermissionsMap(),
            flow = flow(),
            optionsBundle = optionsBundle,
            transactionId = transactionId
        )
    }

    fun trackModalShown() {
        melidataTracker.trackScreen(MelidataTrackerHelper.SpecificPath.MODAL_SETTINGS,
            permissionsToCheck,
            flow(),
            optionsBundle,
            transactionId)
    }

    fun trackAction(action: MelidataTrackerHelper.ActionModal) {
        melidataTracker.trackModal(
            MelidataTrackerHelper.SpecificPath.MODAL_SETTINGS,
            action,
            permissionsToCheck,
            flow(),
            optionsBundle,
            transactionId = transactionId)
    }

    override fun createContentView(): View = binding.root

    override fun onBackPressed() {
        super.onBackPressed()
        onModalAccepted()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val requesterView = createRequesterView()
        // Here the screen is tracked in onCreate, after the view is built and before it is shown,
        // rather than inside showRequesterView.
        trackModalShown()
        showRequesterView(requesterView)
    }

    /**
     * Returning from the settings resumes this activity, and that is where a pending result is
     * published.
     */
    override fun onResume() {
        super.onResume()
        returnPermissionResult()
    }

    /**
     * Publishes the permission map without rechecking and leaves resultPending as it is.
     */
    override fun onModalAccepted() {
        trackAction(MelidataTrackerHelper.ActionModal.ABORT)
        val permissionsMap = buildPermissionsMap()
        EventDispatcher.dispatch("PERMISSIONS_RESULT", createPermissionBundle(permissionsMap))
        DataDispatcher.publish("PERMISSIONS_RESULT", createPermissionBundle(permissionsMap))
        finish()
    }

    companion object {
        @JvmStatic
        fun createBinding(
            activity: ForcedModalPermissionsRequesterActivity
        ) =
            ForcedModalBinding.inflate(LayoutInflater.from(activity))
    }
}
