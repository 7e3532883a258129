/*
 * Shows the QR enrollment success screen. onCreate reads transaction_id, client_id and
 * enrollment_id from the extras, and each one is required. A missing extra throws; a caught
 * TrackableException is reported and the screen finishes. Otherwise loadData fills the title and
 * button texts keyed by client id, tracks the success view, and sets up a transparent close
 * toolbar. Tapping the button tracks RESCAN or UNDERSTOOD, depending on the client id, and
 * finishes.
 */
package com.quanerex.android.security_two_fa.syverix.mvvm.view

import actions.CloseAllAction
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import app.behaviours.BehaviourRegistry
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.security_two_fa.core.collaborators.domain.extension.configureAsOperatorsSupporter
import com.quanerex.android.security_two_fa.core.collaborators.domain.extension.configureAsSessionLess
import com.quanerex.android.security_two_fa.syverix.exception.domain.InvalidQueryParamsException
import com.quanerex.android.security_two_fa.syverix.exception.domain.ParamRequiredClientIdException
import com.quanerex.android.security_two_fa.syverix.exception.domain.ParamRequiredEnrollmentIdException
import com.quanerex.android.security_two_fa.syverix.exception.domain.ParamRequiredTransactionIdException
import com.quanerex.android.security_two_fa.syverix.tracking.SuccessEnrollmentActionsTrack
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration
import app.brivilix.CrashReporter
import app.binding.ButtonToolbarBinding
import app.totp.GroupIdProvider
import totp.ToolbarColors
import app.tracking.enrollment.EnrollmentTracker

class QrEnrollmentSuccessActivity : AbstractActivity() {
    val binding by lazy {
        ButtonToolbarBinding.inflate(layoutInflater)
    }

    /**
     * Used only to resolve the group id attached to each tracking event.
     */
    private val viewModel = GroupIdProvider.create(this)
    private var transactionId = ""
    private var enrollmentId = ""
    private var clientId = ""

    private val tracker = EnrollmentTracker()

    private fun loadData() {
        setupTexts()
        when {
            // An empty transaction id skips the success event, while texts and toolbar are still
            // set up.
            transactionId.isNotEmpty() -> trackShown()
        }
        setupToolbar()
    }

    private fun readIntentExtras() {
        try {
            // A null intent is treated like missing parameters, so it follows the same
            // report-and-finish path.
            if (intent == null) {
                throw InvalidQueryParamsException()
            }
            transactionId = intent.getStringExtra("transaction_id")
                ?: throw ParamRequiredTransactionIdException()
            clientId = intent.getStringExtra("client_id")
                ?: throw ParamRequiredClientIdException()
            enrollmentId = intent.getStringExtra("enrollment_id")
                ?: throw ParamRequiredEnrollmentIdException()
            // Runs only after all three ids are read, so every tracking call sees non-null values.
            loadData()
        } catch (ex: TrackableException) {
            CrashReporter.recordException(ex)
            finish()
        }
    }

    private fun MeliToolbar.tintNavigationIcon(iconColor: Int) {
        // Same steps as the toolbar helper in QrEnrollmentActivity: no icon means nothing happens,
        // and mutate() keeps the tint local to this drawable.
        val navigationIcon = this.navigationIcon ?: return
        navigationIcon.mutate()
        navigationIcon.setTint(ResourcesCompat.getColor(context.resources, iconColor, context.theme))
        this.navigationIcon = navigationIcon
    }

    private fun setupToolbar() {
        binding.toolbar.setTitle("")
        // CLOSE rather than BACK, because this screen ends the flow instead of stepping back in
        // it.
        binding.toolbar.applyNavigationAction(this, ToolbarConfiguration.Action.CLOSE)
        binding.toolbar.setBackground(ColorDrawable(Color.parseColor("#00ffffff")))
        binding.toolbar.tintNavigationIcon(ToolbarColors.ICON_COLOR)
    }

    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        super.registerBehaviours(behaviourCollection)
        configureAsSessionLess()
        configureAsOperatorsSupporter()
        (behaviourCollection.getBehaviour(CollaboratorsShieldBehaviour::class.java) as CollaboratorsShieldBehaviour?)?.setShowShield(true)
    }

    fun finishFlow() {
        // The click is tracked before finish, while this instance still holds the ids.
        trackAction(getTrackAction())
        finish()
    }

    /**
     * Example: client id "enrollment_on_scan" gives the RESCAN value; "security_settings" or any
     * other id gives UNDERSTOOD.
     */
    fun getTrackAction(): String = when (clientId) {
        "enrollment_on_scan" -> SuccessEnrollmentActionsTrack.RESCAN.value
        else -> SuccessEnrollmentActionsTrack.UNDERSTOOD.value
    }

    fun trackShown() {
        tracker.trackEnrollmentSuccess(
            id = transactionId,
            groupId = viewModel.resolveApplicableGroupId(),
            clientId = clientId,
            enrollmentId = enrollmentId
        )
    }

    fun trackAction(action: String) {
        tracker.trackSuccessClick(
            id = transactionId,
            groupId = viewModel.resolveApplicableGroupId(),
            clientId = clientId,
            action = action
        )
    }

    fun setupTexts() {
        val action = CloseAllAction(this).getAction()
        // The text provider receives the client id and the CloseAllAction result, and the returned
        // map is read by the keys "title" and "primary_button".
        val texts = EnrollmentTextsProvider.buildEnrollmentTexts(clientId, action, this)
        binding.titleText.text = texts["title"]
        binding.actionButton.text = texts["primary_button"]
        binding.actionButton.setOnClickListener { finishFlow() }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // All screen setup runs inside readIntentExtras, so a missing extra finishes the screen
        // before any texts, tracking or toolbar are set.
        readIntentExtras()
    }

    companion object
}
