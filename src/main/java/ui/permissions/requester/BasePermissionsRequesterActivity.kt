/*
 * Runs one step of a permission request flow. onCreate reads the permissions, modal settings,
 * options and transaction id from the intent. requestPermissions then asks the system for the
 * permissions to check, and the callback merges the answer with permissions already granted and
 * tracks it. After that, the activity either publishes the result and finishes or passes the
 * still-missing permissions to a forced-modal activity. Subclasses supply the content view and can
 * show a modal through showModalPermissionRequester, using buttons from createButtonGroupCreator.
 * setModalInterface marks a modal flow, which changes the tracked flow and the EXTRA_HAS_FLOW
 * extra.
 */
package ui.permissions.requester

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.buttons.ButtonFactory
import app.modal.ModalFactory
import app.modal.result.ButtonGroupCreator
import app.modal.result.ButtonGroupData
import app.modal.result.ModalInterface
import app.permissions.ui.ResourceView
import app.lottie.PermissionUtils
import app.events4.EventDispatcher
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.jaltebex.buttongroup.AndesButtonGroup
import com.quanerex.android.jaltebex.buttongroup.distribution.AndesButtonGroupDistribution
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import com.quanerex.android.mobile_permissions.permissions.Permission
import com.quanerex.android.mobile_permissions.permissions.PermissionManager
import com.quanerex.android.mobile_permissions.permissions.models.ExplanatoryModal
import com.quanerex.android.mobile_permissions.permissions.models.ForcedModal
import com.quanerex.android.mobile_permissions.permissions.models.OptionsBundle
import com.quanerex.android.mobile_permissions.permissions.ui.activities.ExplanatoryModalPermissionsRequesterActivity
import com.quanerex.android.mobile_permissions.permissions.ui.activities.ForcedModalCardPermissionsRequesterActivity
import com.quanerex.android.mobile_permissions.permissions.ui.activities.ForcedModalPermissionsRequesterActivity
import com.quanerex.android.mobile_permissions.permissions.utils.MelidataTrackerHelper
import androidx.activity.result.contract.ActivityResultContracts

abstract class BasePermissionsRequesterActivity : AbstractActivity() {

    /**
     * These three arrays stay empty until readIntentExtras fills them in onCreate, and they are
     * handed on unchanged or recomputed when the flow moves to a forced modal.
     */
    var permissionsToCheck: Array<Permission> = arrayOf()
    var grantedPermissions: Array<Permission> = arrayOf()
    var deniedPermissions: Array<Permission> = arrayOf()

    var explanatoryModal: ExplanatoryModal? = null
    var forcedModal: ForcedModal? = null
    internal var optionsBundle: OptionsBundle? = null
    /**
     * Holds 0 when the intent carries no transaction id.
     */
    var transactionId: Long = 0
    /**
     * Stays null until setModalInterface is called; whether it is set decides the tracking flow
     * and the EXTRA_HAS_FLOW value sent onward.
     */
    private var modalInterface: ModalInterface? = null

    /**
     * Built on first access only, bound to this activity.
     */
    val permissionManager by lazy { createPermissionManager(this) }
    val melidataTracker = MelidataTrackerHelper

    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the Activity Result API requires; the callback receives manifest permission names mapped to
     * grant flags.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        onRegisterForActivityResult(permissions)
    }

    /**
     * Returning null leaves onCreate without setting a content view.
     */
    abstract fun createContentView(): View?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        createContentView()?.let { setContentView(it) }

        // The state is rebuilt from the intent every time the activity is created, including after
        // recreation.
        readIntentExtras()
    }

    fun requestPermissions() {
        // The contract takes manifest name strings, so the Permission values are converted first;
        // if this runs before onCreate has read the extras, the request is for an empty array.
        resultLauncher.launch(PermissionUtils.toManifestNames(*permissionsToCheck))
    }

    internal fun onRegisterForActivityResult(permissions: Map<String, Boolean>) {
        val transFormedResult = PermissionUtils.mapPermissionResults(permissionsToCheck, permissions)

        // Tracking runs before earlier grants are merged in, so it reports only what this system
        // request returned.
        melidataTracker.trackResults(
            path = MelidataTrackerHelper.SpecificPath.NATIVE,
            transFormedResult,
            flow = if (modalInterface == null) null else MelidataTrackerHelper.Flow.MODAL_EXPLANATORY,
            optionsBundle,
            transactionId
        )
        // Permissions granted earlier in the flow count as granted here too, for example to-check
        // [A], granted [B], system grants A gives {A=true, B=true}, so all are granted.
        grantedPermissions.forEach { transFormedResult[it] = true }
        val resultBundle = PermissionUtils.createPermissionBundle(transFormedResult, deniedPermissions)

        // For example, {A=true, B=false} with a forced modal starts it with needed [B] and granted
        // [A]; with no forced modal the partial result is published just like a full grant.
        if (PermissionUtils.allPermissionsGranted(transFormedResult)) {
            // The same bundle goes out on both dispatchers under one key before the activity
            // closes.
            EventDispatcher.dispatch("PERMISSIONS_RESULT", resultBundle)
            DataDispatcher.publish("PERMISSIONS_RESULT", resultBundle)
            finish()
        } else {
            forcedModal?.let {
                startForcedModal(
                    transFormedResult.filter { !it.value }.keys.toTypedArray(),
                    transFormedResult.filter { it.value }.keys.toTypedArray(),
                    it
                )
            } ?: run {
                EventDispatcher.dispatch("PERMISSIONS_RESULT", resultBundle)
                DataDispatcher.publish("PERMISSIONS_RESULT", resultBundle)
                finish()
            }
        }
    }

    private fun readIntentExtras() {
        permissionsToCheck = readPermissionsExtra(EXTRA_PERMISSIONS_TO_CHECK)
        grantedPermissions = readPermissionsExtra(EXTRA_PERMISSIONS_GRANTED)
        deniedPermissions = readPermissionsExtra(EXTRA_PERMISSIONS_DENIED)

        explanatoryModal = intent.getParcelableExtra(EXTRA_MODAL_EXPLANATORY)
        forcedModal = intent.getParcelableExtra(EXTRA_MODAL_FORCED)
        optionsBundle = intent.getParcelableExtra(EXTRA_OPTION_BUNDLE)
        transactionId = intent.getLongExtra(EXTRA_TRANSACTION_ID, 0)
    }

    /**
     * A missing extra gives an empty array, and entries that are not Permission are dropped.
     */
    private fun readPermissionsExtra(key: String): Array<Permission> {
        return intent.getParcelableArrayExtra(key)
            ?.filterIsInstance<Permission>()
            ?.toTypedArray()
            ?: arrayOf()
    }

    private fun showModalIfNeeded(context: Context): View? = when {
        isExplanatoryModalRequester() -> {
            explanatoryModal?.contentView

            null
        }

        else -> {
            forcedModal?.contentView

            null
        }
    }

    private fun startForcedModal(
        neededArray: Array<Permission>,
        grantedArray: Array<Permission>,
        modal: ForcedModal
    ) {
        // A full-screen forced modal opens the full activity; any other opens the card variant.
        val activityClass = if (modal.isFullScreen) {
            ForcedModalPermissionsRequesterActivity::class.java
        } else {
            ForcedModalCardPermissionsRequesterActivity::class.java
        }

        Intent(this, activityClass).apply {
            putExtra(EXTRA_MODAL_FORCED, modal)
            putExtra(EXTRA_PERMISSIONS_GRANTED, grantedArray)
            putExtra(EXTRA_PERMISSIONS_TO_CHECK, neededArray)
            // The denied list is passed on as received, while the granted and needed lists come
            // from the latest result.
            putExtra(EXTRA_PERMISSIONS_DENIED, deniedPermissions)
            putExtra(EXTRA_HAS_FLOW, modalInterface != null)
            putExtra(EXTRA_OPTION_BUNDLE, optionsBundle)
            putExtra(EXTRA_TRANSACTION_ID, transactionId)

        }.run {
            startActivity(this)
        }

        // This activity finishes right after starting the next one, so the flow continues only in
        // the new activity.
        finish()
    }

    private fun isCardModalRequired(): Boolean {
        return when {
            // This answers true when the modal is not full screen, so a full-screen modal gets the
            // full presentation and any other gets the card one.
            isExplanatoryModalRequester() -> explanatoryModal?.isFullScreen == false
            isForcedModalRequester() -> forcedModal?.isFullScreen == false
            else -> false
        }
    }

    fun showModalPermissionRequester(
        modalPermissionRequesterView: ResourceView,
        andesButtonGroupCreator: ButtonGroupCreator,
        layoutId: Int
    ) {
        // Only the full-screen branch attaches a dismiss listener, so onModalAccepted fires only
        // when a full modal is dismissed; the card is shown into layoutId.
        if (isCardModalRequired()) {
            ModalFactory.card(modalPermissionRequesterView)
                .setButtonGroupCreator(andesButtonGroupCreator)
                .setDismissible(false)
                .build()
                .show(this, layoutId, null)
        } else {
            ModalFactory.full(resolveView(modalPermissionRequesterView))
                .setButtonGroupCreator(andesButtonGroupCreator)
                .setDismissible(false)
                .setOnDismissListener { onModalAccepted() }
                .build()
                .show(this)
        }
    }

    /**
     * The concrete subclass running decides which modal setting isCardModalRequired reads.
     */
    private fun isExplanatoryModalRequester(): Boolean {
        return this is ExplanatoryModalPermissionsRequesterActivity
    }

    private fun isForcedModalRequester(): Boolean {
        return this is ForcedModalPermissionsRequesterActivity
    }

    private fun resolveView(view: ResourceView?): View? = showModalIfNeeded(this) ?: view

    /**
     * Does nothing by default; subclasses override it to continue after the full modal closes.
     */
    protected open fun onModalAccepted() {}

    companion object {
        const val EXTRA_PERMISSIONS_TO_CHECK = "EXTRA_PERMISSIONS_TO_CHECK"
        const val EXTRA_PERMISSIONS_GRANTED = "EXTRA_PERMISSIONS_GRANTED"
        const val EXTRA_PERMISSIONS_DENIED = "EXTRA_PERMISSIONS_DENIED"
        const val EXTRA_MODAL_EXPLANATORY = "EXTRA_MODAL_EXPLANATORY"
        const val EXTRA_MODAL_FORCED = "EXTRA_MODAL_FORCED"
        const val EXTRA_OPTION_BUNDLE = "EXTRA_OPTION_BUNDLE"
        const val EXTRA_TRANSACTION_ID = "EXTRA_TRANSACTION_ID"
        const val EXTRA_HAS_FLOW = "EXTRA_HAS_FLOW"

        private fun createPermissionManager(activity: BasePermissionsRequesterActivity) =
            PermissionManager(activity)
    }

    /**
     * The returned creator builds the buttons only when the modal calls it with its
     * ModalInterface, so the click callbacks act on that live modal; the arguments are forwarded
     * in order.
     */
    fun createButtonGroupCreator(
        title: String,
        description: String,
        goButtonName: String,
        dismissButtonName: String,
        goClicked: (ModalInterface) -> Unit,
        dismissClicked: (ModalInterface) -> Unit
    ): ButtonGroupCreator = ButtonGroupCreator { modalInterface ->
        createButtonGroupModal(
            title, description, goButtonName, dismissButtonName,
            goClicked, dismissClicked, modalInterface
        )
    }

    private fun createButtonGroupModal(
        acceptButtonText: String,
        deniedButtonText: String,
        acceptTag: String,
        deniedTag: String,
        onAccept: (ModalInterface) -> Unit,
        onDenied: (ModalInterface) -> Unit,
        modalInterface: ModalInterface
    ): ButtonGroupData {
        val primaryButton = ButtonFactory.createButton(this, acceptButtonText, tag = acceptTag) {
            onAccept(modalInterface)
        }

        // The second button uses the TRANSPARENT hierarchy, and the group stacks both buttons
        // vertically with the primary first.
        val secondaryButton = ButtonFactory.createButton(
            this,
            deniedButtonText,
            AndesButtonHierarchy.TRANSPARENT,
            deniedTag
        ) {
            onDenied(modalInterface)
        }

        val group = AndesButtonGroup(
            this,
            listOf(primaryButton, secondaryButton),
            distribution = AndesButtonGroupDistribution.VERTICAL
        )

        return ButtonGroupData(group)
    }

    /**
     * Must be called before the permission result arrives to change the tracked flow, and before
     * startForcedModal to set EXTRA_HAS_FLOW.
     */
    fun setModalInterface(modal: ModalInterface?) {
        this.modalInterface = modal
    }

    /**
     * Later writes override earlier ones, so granted wins over denied and to-check, for example
     * to-check [A,B], denied [B], granted [A] gives {A=true, B=false}.
     */
    fun buildPermissionsMap(): Map<Permission, Boolean> {
        val map = mutableMapOf<Permission, Boolean>()
        permissionsToCheck.forEach { map[it] = false }
        deniedPermissions.forEach { map[it] = false }
        grantedPermissions.forEach { map[it] = true }
        return map
    }
}
