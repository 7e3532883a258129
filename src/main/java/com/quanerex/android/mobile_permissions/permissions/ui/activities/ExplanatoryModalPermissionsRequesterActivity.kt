/*
 * Shows an explanation modal before the system permission prompt and reports the outcome. onCreate
 * builds a ResourceView from the explanatoryModal data, tracks a screen view, and passes the view
 * and a two-button group to showModalPermissionRequester inside the binding's container. The go
 * button stores the modal result, tracks GO and calls requestPermissions. Dismiss and back both go
 * through onModalAccepted, which tracks ABORT, publishes the current permissions map under
 * "PERMISSIONS_RESULT" on both EventDispatcher and DataDispatcher, and finishes. The text getters
 * are open so subclasses can supply other content.
 */
package com.quanerex.android.mobile_permissions.permissions.ui.activities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.mobile_permissions.permissions.R
import com.quanerex.android.mobile_permissions.permissions.models.Resource
import com.quanerex.android.mobile_permissions.permissions.utils.MelidataTrackerHelper
import databinding.ExplanatoryModalBinding
import app.events4.EventDispatcher
import app.lottie.PermissionUtils.createPermissionBundle
import app.modal.result.ModalInterface
import ui.permissions.requester.BasePermissionsRequesterActivity
import app.permissions.ui.ResourceView

open class ExplanatoryModalPermissionsRequesterActivity : BasePermissionsRequesterActivity() {

    /**
     * Inflated lazily on first access, so createContentView and showRequesterView share the same
     * inflated layout.
     */
    private val binding: ExplanatoryModalBinding by lazy { createBinding(this) }

    /**
     * Falls back to the default_title string when explanatoryModal is null or its acceptButtonText
     * is null; description below follows the same rule with deniedButtonText and
     * default_description.
     */
    open val modalTitle: String
        get() = explanatoryModal?.acceptButtonText ?: getString(R.string.default_title)

    open val description: String
        get() = explanatoryModal?.deniedButtonText ?: getString(R.string.default_description)

    open val subtitle: String?
        get() = explanatoryModal?.title

    open val resource: Resource?
        get() = explanatoryModal?.resource

    open val buttonLabel: String?
        get() = explanatoryModal?.text

    fun createRequesterView(): ResourceView =
        ResourceView(this).apply {
            // Fills its parent, so the resource view covers the whole container it is placed in.
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
            showResource(
                title = subtitle,
                subtitle = buttonLabel,
                resource = resource
            )
        }

    fun showRequesterView(view: ResourceView) {
        // The screen view is tracked on every call, before the modal is shown.
        trackView()
        showModalPermissionRequester(
            view,
            createPermissionRequest(),
            binding.container.id
        )
    }

    /**
     * The button names are identifiers handed to the button group; each click lambda receives the
     * ModalInterface produced by the modal.
     */
    fun createPermissionRequest() = createButtonGroupCreator(
        title = modalTitle,
        description = description,
        goButtonName = "active",
        dismissButtonName = "dismiss",
        goClicked = { onGoClicked(it) },
        dismissClicked = { onDismissClicked(it) }
    )

    private fun onGoClicked(modalResult: ModalInterface) {
        setModalInterface(modalResult)
        trackAction(MelidataTrackerHelper.ActionModal.GO)
        requestPermissions()
    }

    private fun onDismissClicked(modalResult: ModalInterface) {
        // Dismiss is handled the same way as back: it tracks ABORT and publishes the permissions
        // as they stand, without requesting anything.
        onModalAccepted()
    }

    fun trackAction(action: MelidataTrackerHelper.ActionModal) {
        melidataTracker.trackModal(
            MelidataTrackerHelper.SpecificPath.MODAL_EXPLANATORY,
            action,
            permissionsToCheck,
            optionsBundle = optionsBundle,
            transactionId = transactionId
        )
    }

    fun trackView() {
        melidataTracker.trackScreen(MelidataTrackerHelper.SpecificPath.MODAL_EXPLANATORY,
            permissionsToCheck,
            optionsBundle = optionsBundle,
            transactionId = transactionId)
    }

    override fun createContentView(): View = binding.root

    override fun onBackPressed() {
        super.onBackPressed()
        onModalAccepted()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view reads the modal getters, so the modal data must already be readable at this
        // point.
        val requesterView = createRequesterView()
        showRequesterView(requesterView)
    }

    override fun onModalAccepted() {
        // The bundle is built twice from the same map, so each dispatcher gets its own instance.
        trackAction(MelidataTrackerHelper.ActionModal.ABORT)
        val permissionsMap = buildPermissionsMap()
        EventDispatcher.dispatch("PERMISSIONS_RESULT", createPermissionBundle(permissionsMap))
        DataDispatcher.publish("PERMISSIONS_RESULT", createPermissionBundle(permissionsMap))
        finish()
    }

    companion object {
        @JvmStatic
        fun createBinding(
            activity: ExplanatoryModalPermissionsRequesterActivity
        ) =
            ExplanatoryModalBinding.inflate(LayoutInflater.from(activity))
    }
}
