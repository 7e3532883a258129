/*
 * Shows an error feedback screen in the QR enrollment flow and routes the user onward based on
 * view-model output. onCreate hands the launching intent to QrErrorViewModel, then observes two
 * LiveData streams. UI states build the feedback screen, trigger the view model's error display,
 * or close the activity. Enrollment results open the success or error screen. The primary button's
 * action depends on viewModel.keyAction: rescan finishes, enroll starts reauthentication whose
 * result returns through onActivityResult into enrollmentAndEnableFactor, and anything else goes
 * home.
 */
package com.quanerex.android.security_two_fa.syverix.mvvm.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.security_two_fa.syverix.api.Resource
import app.behaviours.BehaviourRegistry
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.security.native_reauth.domain.OperationInformation
import com.quanerex.android.security.native_reauth.domain.ReauthResult
import com.quanerex.android.security_two_fa.core.collaborators.domain.extension.configureAsOperatorsSupporter
import com.quanerex.android.security_two_fa.syverix.core.FeedBackScreenFactory
import com.quanerex.android.security_two_fa.syverix.model.TransactionCode
import com.quanerex.android.security_two_fa.syverix.mvvm.viewmodel.QrErrorViewModel
import com.quanerex.android.security_two_fa.syverix.process.EnrollProcess
import com.quanerex.android.security_two_fa.syverix.tracking.ConformityErrorActionsTrack
import platform.DispatcherProvider
import app.binding.RootLayoutBinding
import app.auth.intent.HomeUriBuilder
import app.totp2.DeviceInfo
import reauth.launcher.ReauthLauncher
import app.totp.GroupIdProvider
import totp.ui.TotpPinEvent as QrErrorUIState

class QrErrorActivity : AbstractActivity() {
    private val binding: RootLayoutBinding by lazy { RootLayoutBinding.inflate(layoutInflater) }
    private val viewModel: QrErrorViewModel by viewModels { ViewModelFactory(this) }
    /**
     * Kept as a field so goHome can disable it even when reached from the primary button; it stays
     * null until showFeedback runs.
     */
    private var secondaryButton: AndesButton? = null

    /**
     * Builds the view model's collaborators from the activity and returns a QrErrorViewModel
     * whatever modelClass is requested.
     */
    class ViewModelFactory(private val activity: QrErrorActivity) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = QrErrorViewModel(
            enrollProcess = EnrollProcess.factory(activity),
            systemProperties = DeviceInfo(activity),
            groupIdProvider = GroupIdProvider.factory(activity),
            dispatchers = object : DispatcherProvider {}
        ) as T
    }

    /**
     * The safe cast plus ?. makes this a no-op when no CollaboratorsShieldBehaviour is registered.
     */
    public override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        super.registerBehaviours(behaviourCollection)
        configureAsOperatorsSupporter()

        (behaviourCollection
            .getBehaviour(CollaboratorsShieldBehaviour::class.java) as CollaboratorsShieldBehaviour?)
            ?.setSupported(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the observers are attached; LiveData still delivers its latest value once
        // observeViewModel registers, so state set here is not lost.
        viewModel.handleIntent(intent)
        setContentView(binding.root)
        observeViewModel()
    }

    private fun observeViewModel() {
        with(viewModel) {
            // Both observers are bound to this activity's lifecycle, so callbacks stop after it is
            // destroyed.
            stateLiveData.observe(this@QrErrorActivity, ::onUiStateChanged)
            eventLiveData.observe(this@QrErrorActivity, ::onResponse)
        }
    }

    /**
     * LoadScreen draws the screen, DataProcessing delegates to the view model's error handling,
     * and every other state simply closes the activity.
     */
    private fun onUiStateChanged(response: QrErrorUIState) {
        when (response) {
            is QrErrorUIState.LoadScreen -> showFeedback(response)
            is QrErrorUIState.DataProcessing -> exitFlow()
            else -> finish()
        }
    }

    private fun exitFlow() = viewModel.showError(this)

    /**
     * A Failure may carry no error, in which case a null code is forwarded; Empty deliberately
     * does nothing.
     */
    private fun onResponse(response: Resource<TransactionCode>) {
        when (response) {
            is Resource.Success -> navigateToEnrollmentSuccess(response.content)
            is Resource.Failure -> navigateToEnrollmentError(response.error?.code)
            is Resource.Empty -> Unit
        }
    }

    /**
     * The transaction id comes from the view model, while the enrollment id comes from the result.
     * Finishing afterwards keeps this error screen off the back stack.
     */
    private fun navigateToEnrollmentSuccess(transactionCode: TransactionCode) =
        startActivity(
            Intent(this, QrEnrollmentSuccessActivity::class.java)
                .putExtra("transaction_id", viewModel.transactionCode)
                .putExtra("client_id", "enrollment_on_scan")
                .putExtra("enrollment_id", transactionCode.enrollmentId)
        ).also { finish() }

    private fun navigateToEnrollmentError(errorCode: Int?) =
        startActivity(
            Intent(this, QrEnrollmentErrorActivity::class.java)
                .putExtra("transaction_id", viewModel.transactionCode)
                .putExtra("client_id", "enrollment_on_scan")
                .putExtra("error_code", errorCode)
        ).also { finish() }

    private fun showFeedback(response: QrErrorUIState.LoadScreen) {
        val primaryButton = AndesButton(
            this,
            text = response.primaryButtonText
        )
        secondaryButton = AndesButton(
            this, buttonHierarchy = AndesButtonHierarchy.TRANSPARENT,
            text = response.secondaryButtonText
        )

        primaryButton.setOnClickListener(::onPrimaryButtonClick)
        secondaryButton?.setOnClickListener(::onSecondaryButtonClick)

        // Both buttons are non-null at this point, so the list always holds two entries, primary
        // first.
        val buttons = listOfNotNull(primaryButton, secondaryButton)
        val container = binding.layout
        FeedBackScreenFactory(
            title = response.title,
            subtitle = response.description,
            iconRes = response.icon,
            status = FeedBackScreenFactory.StatusFeedback.ERROR,
            container = container,
            context = this
        )
            .addFeedbackView(buttons)
    }

    private fun onPrimaryButtonClick(view: View) = with(view) {
        // Disabled before dispatching so a second tap cannot repeat the action; nothing in this
        // file re-enables it.
        view.isEnabled = false
        when (viewModel.keyAction) {
            "re_scan" -> rescan()
            "enroll" -> startEnrollment()
            else -> goHome()
        }
    }

    private fun rescan() {
        viewModel.trackConformityAction(ConformityErrorActionsTrack.RESCAN)
        finish()
    }

    private fun startEnrollment() {
        viewModel.trackConformityAction(ConformityErrorActionsTrack.ENROLL)
        // Request code 1 must match the check in onActivityResult or the enrollment never starts.
        ReauthLauncher().launch(
            this,
            OperationInformation("qr_enrollment"),
            1
        )
    }

    private fun onSecondaryButtonClick(view: View) {
        view.isEnabled = false
        goHome()
    }

    private fun goHome() {
        viewModel.trackConformityAction(ConformityErrorActionsTrack.GO_HOME)
        // Also disables the secondary button when goHome is reached from the primary button, so
        // neither button can fire again.
        secondaryButton?.isEnabled = false
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above the home target when it is already in
        // the task; finish then removes this screen as well.
        startActivity(
            Intent(Intent.ACTION_VIEW, HomeUriBuilder("enrollment_on_scan").buildHomeUri())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        )
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the reauthentication launched by startEnrollment
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            // The as? cast yields null when the extra is missing or has another type; that null is
            // still tracked and passed on to enrollmentAndEnableFactor.
            val reauthResult = data?.getSerializableExtra("reauth_result") as? ReauthResult
            viewModel.trackClientEvent("enrollment_on_scan", reauthResult?.reauthId)
            viewModel.enrollmentAndEnableFactor(reauthResult)
        }
    }

    companion object
}
