/*
 * Shows the QR enrollment error screen. onCreate inflates the layout and keeps its container as
 * rootView. It then reads transaction_id, client_id and error_code from the extras, binds the
 * root, and tracks the error. The tracked event carries an error type derived from the code and
 * the applicable group id. Pressing back runs the default handling, then opens the home
 * destination with CLEAR_TOP and finishes.
 */
package com.quanerex.android.security_two_fa.syverix.mvvm.view

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import app.behaviours.BehaviourRegistry
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.security_two_fa.core.collaborators.domain.extension.configureAsOperatorsSupporter
import com.quanerex.android.security_two_fa.syverix.tracking.TypeOfError
import app.binding.LinearContainerBinding
import destinations.HomeDestination
import app.intent2.PackageIntent
import app.totp.GroupIdProvider
import app.tracking.enrollment.EnrollmentTracker
import app.view.ViewClickBinder

class QrEnrollmentErrorActivity : AbstractActivity() {
    private var rootView: ViewGroup? = null
    val binding by lazy {
        LinearContainerBinding.inflate(layoutInflater)
    }

    private fun readExtrasAndTrack() {
        val transactionId = intent.getStringExtra("transaction_id")
        val clientId = intent.getStringExtra("client_id")
        // A missing error_code reads as 0, and that 0 is what TypeOfError.fromStatusCode receives.
        val errorCode = intent.getIntExtra("error_code", 0)
        // Depends on onCreate having assigned rootView before this method is called.
        ViewClickBinder.bindRoot(rootView!!)
        trackError(transactionId!!, clientId!!, errorCode)
    }

    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        super.registerBehaviours(behaviourCollection)
        configureAsOperatorsSupporter()
        (behaviourCollection.getBehaviour(CollaboratorsShieldBehaviour::class.java) as CollaboratorsShieldBehaviour?)?.setShowShield(true)
    }

    fun navigateToHome() {
        val intent = PackageIntent(this, HomeDestination().get())
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    private val tracker = EnrollmentTracker()
    /**
     * Used only to resolve the group id attached to the error event.
     */
    private val viewModel = GroupIdProvider.create(this)

    fun trackError(transactionId: String, clientId: String, errorCode: Int?) {
        val errorType = TypeOfError.fromStatusCode(errorCode).value
        tracker.trackEnrollmentError(
            id = transactionId,
            groupId = viewModel.resolveApplicableGroupId(),
            clientId = clientId,
            typeOfError = errorType
        )
    }

    public override fun onBackPressed() {
        super.onBackPressed()
        navigateToHome()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        rootView = binding.container
        readExtrasAndTrack()
    }
}
