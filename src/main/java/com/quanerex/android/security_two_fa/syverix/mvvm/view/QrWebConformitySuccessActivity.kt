/*
 * Shows a success screen after a challenge completes and reports tracking events for it. onCreate
 * inflates the layout, reads the challenge id and conformity type from the launching intent,
 * tracks the view, and lets the action button track an "understood" action and close. Each
 * tracking call sends the challenge id, the group id resolved from OTP preferences and the
 * conformity type, and is skipped when the type was not read. Missing extras are recorded with
 * CrashReporter and the screen finishes.
 */
package com.quanerex.android.security_two_fa.syverix.mvvm.view

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import app.behaviours.BehaviourRegistry
import app.binding.ImageButtonBinding
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.security_two_fa.core.collaborators.domain.extension.configureAsOperatorsSupporter
import com.quanerex.android.security_two_fa.syverix.exception.domain.ChallengeIdRequiredException
import com.quanerex.android.security_two_fa.syverix.exception.domain.InvalidQueryParamsException
import com.quanerex.android.security_two_fa.syverix.exception.domain.ParamRequiredConformityTypeException
import com.quanerex.android.security_two_fa.syverix.tracking.SuccessConformityActionsTrack
import dravato.ConformityTracker
import app.brivilix.CrashReporter
import otp.OtpPreferences
import app.totp.GroupIdProvider

class QrWebConformitySuccessActivity : AbstractActivity() {

    private val binding by lazy {
        ImageButtonBinding.inflate(layoutInflater)
    }

    /**
     * Null until readIntentParams succeeds; every tracking method returns early while it is null.
     */
    private var conformityType: String? = null
    private val eventTracker = ConformityTracker()
    /**
     * Stays empty if the extra is missing, but in that case the conformity type is never read, so
     * nothing is tracked with the empty id.
     */
    private var challengeId: String = ""
    private val sessionProvider = GroupIdProvider(OtpPreferences(this))

    companion object {}

    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        super.registerBehaviours(behaviourCollection)
        configureAsOperatorsSupporter()
        (behaviourCollection.getBehaviour(CollaboratorsShieldBehaviour::class.java) as CollaboratorsShieldBehaviour?)?.setShowShield(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Params must be read before trackView, because tracking is skipped without a conformity
        // type.
        readIntentParams()
        trackView()
        this.binding.actionButton.setOnClickListener {
            trackUnderstood()
            finish()
        }
    }

    private fun trackView() {
        val conformity = conformityType ?: return
        eventTracker.trackConformitySuccess(challengeId, sessionProvider.resolveApplicableGroupId(), conformity)
    }

    private fun readIntentParams() {
        try {
            // finish() does not stop onCreate, so after a caught failure trackView still runs and
            // returns early because conformityType is still null.
            val intentExtras: Intent = intent ?: throw InvalidQueryParamsException()
            challengeId = intentExtras.getStringExtra("challengeId") ?: throw ChallengeIdRequiredException()
            // The challenge id is read first, so a missing id throws before the conformity type is
            // assigned.
            conformityType = intentExtras.getStringExtra("conformity_type") ?: throw ParamRequiredConformityTypeException()
        } catch (throwable: TrackableException) {
            CrashReporter.recordException(throwable)
            finish()
        }
    }

    private fun trackUnderstood() {
        trackAction(SuccessConformityActionsTrack.UNDERSTOOD.value)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back records a BACKGROUND action and returns false instead of passing the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            trackBackgroundAction()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun trackBackgroundAction() {
        trackAction(SuccessConformityActionsTrack.BACKGROUND.value)
    }

    private fun trackAction(action: String) {
        val conformity = conformityType ?: return
        eventTracker.trackConformitySuccessOnClick(challengeId, sessionProvider.resolveApplicableGroupId(), conformity, action)
    }
}
