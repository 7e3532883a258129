/*
 * Screen that shows only a progress indicator while an enrollment runs in
 * EnrollmentTokenViewModel, and reacts to the UI states it publishes. onCreate inflates the
 * layout, starts observing state, and hands the launch intent's data URI to the view model for
 * parsing. Every onStart shows loading again and calls initEnrollment. Each state update either
 * closes the screen, or sets the indicator and, when a callback URI is present, launches it and
 * closes. The nested factory builds the view model from collaborators created with this activity.
 */
package com.quanerex.android.security_two_fa.syverix.mvvm.view

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.behaviours.BehaviourRegistry
import challenge.ChallengeTracker
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.security_two_fa.core.collaborators.domain.extension.configureAsOperatorsSupporter
import com.quanerex.android.security_two_fa.core.collaborators.domain.extension.configureAsSessionLess
import com.quanerex.android.security_two_fa.syverix.mvvm.viewmodel.EnrollmentTokenViewModel
import com.quanerex.android.security_two_fa.syverix.process.EnrollProcess
import app.binding.ProgressIndicatorBinding
import app.intent2.PackageIntent
import app.totp.DeviceIdProvider
import app.totp.GroupIdProvider
import app.tracking.enrollment.EnrollmentTracker
import app.totp2.DeviceInfo
import totp.ui.EnrollmentTokenUIState

class EnrollmentTokenActivity : AbstractActivity() {

    /**
     * The viewModels delegate calls the factory only the first time the view model is needed.
     */
    private val viewModel: EnrollmentTokenViewModel by viewModels() { createViewModelFactory(this) }

    /**
     * Inflated lazily on first access, which happens at setContentView in onCreate.
     */
    private val binding: ProgressIndicatorBinding by lazy { createBinding(this) }

    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        super.registerBehaviours(behaviourCollection)
        configureAsSessionLess()
        configureAsOperatorsSupporter()
        // The lookup result is cast to a nullable type, so when the registry has no such behaviour
        // the setSupported call is skipped.
        val collaboratorsShieldBehaviour =
            behaviourCollection.getBehaviour(CollaboratorsShieldBehaviour::class.java) as CollaboratorsShieldBehaviour?
        collaboratorsShieldBehaviour?.setSupported(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        observeUiState()
        // Runs after the observer is registered. intent.data is passed as is and may be null if
        // the intent carries no URI.
        viewModel.parseQueryParams(intent.data)
    }

    override fun onStart() {
        // Enabled before super.onStart, and this runs again every time the activity returns to the
        // foreground.
        ChallengeTracker.getInstance().setEnabled(true)
        super.onStart()
        // Shows the indicator immediately rather than waiting for the view model's first emission.
        // initEnrollment then runs again on each start.
        onUiStateUpdated(EnrollmentTokenUIState(loading = true))
        viewModel.initEnrollment()
    }

    private fun observeUiState() {
        viewModel.state.observe(this, ::onUiStateUpdated)
    }

    private fun onUiStateUpdated(uiState: EnrollmentTokenUIState) {
        // shouldGoBack takes priority: the loading flag and callback are ignored for that state.
        if (uiState.shouldGoBack) finish()
        else {
            with(binding) {
                progressIndicator.visibility = if (uiState.loading) View.VISIBLE else View.INVISIBLE
            }

            // Handled after the indicator update, so a state with both loading and a callback
            // still launches the callback and finishes.
            uiState.callback?.let { finishAndCallBack(it) }
        }
    }

    private fun finishAndCallBack(callbackUri: Uri) {
        startActivity(PackageIntent(this, callbackUri))
        finish()
    }

    private fun createBinding(activity: EnrollmentTokenActivity): ProgressIndicatorBinding = ProgressIndicatorBinding.inflate(activity.layoutInflater)

    private fun createViewModelFactory(activity: EnrollmentTokenActivity): ViewModelProvider.Factory = ViewModelFactory(activity)

    class ViewModelFactory(val activity: EnrollmentTokenActivity) : ViewModelProvider.Factory {
        // Returns an EnrollmentTokenViewModel whatever modelClass is requested, cast to T. Its
        // collaborators are created from the activity passed in.
        override fun <T : ViewModel> create(modelClass: Class<T>): T = EnrollmentTokenViewModel(
            enrollProcess = EnrollProcess.factory(activity),
            groupIdProvider = GroupIdProvider.factory(activity),
            deviceIdProvider = DeviceIdProvider(activity),
            systemProperties = DeviceInfo(activity),
            tracker = EnrollmentTracker()
        ) as T
    }
}
