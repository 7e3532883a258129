/*
 * Shows a progress screen and forwards the user to a deeplink that the view model derives from the
 * launching intent. onCreate inflates the layout, subscribes to viewModel.result, and then passes
 * the intent to the view model. Each emitted event picks a path: an in-store deeplink shows the
 * loading indicator and opens after a 4000 ms timer, a conformity deeplink opens at once, and any
 * other event just finishes. The delayed path calls trackFlowBlocked before starting the deeplink,
 * and onDestroy cancels a timer that is still pending.
 */
package com.quanerex.android.security_two_fa.syverix.qrnativecam.ui.activity

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.behaviours.BehaviourRegistry
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.security_two_fa.core.collaborators.domain.extension.configureAsOperatorsSupporter
import app.intent2.PackageIntent
import java.util.Timer
import java.util.TimerTask
import app.totp.GroupIdProvider
import challenge.ChallengeTracker
import app.binding.ProgressTextBinding
import syverix.viewmodel.SyveRixNavigationEvent
import syverix.viewmodel.SyveRixViewModel

/**
 * Activity to manage the native camera in-store flow and the conformity flow
 */
internal class QrNativeCamActivity : AbstractActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate, and reused after
     * that.
     */
    val binding: ProgressTextBinding by lazy { ProgressTextBinding.inflate(layoutInflater) }

    val viewModel: SyveRixViewModel by viewModels { ActivityViewModelFactory(this@QrNativeCamActivity) }

    /**
     * Holds at most one pending delayed open: it is replaced each time one is scheduled and
     * cleared in onDestroy.
     */
    private var deeplinkTimer: Timer? = null

    fun handleDeeplink(deeplink: Uri) {
        showLoading()
        openDeeplinkDelayed(deeplink)
    }

    fun handleState(state: SyveRixNavigationEvent) {
        when (state) {
            is SyveRixNavigationEvent.InstoreDeeplinkEvent -> handleDeeplink(state.instoreDeeplink)
            is SyveRixNavigationEvent.ConformityDeeplinkEvent -> openDeeplink(state.conformityDeeplink)
            else -> finish()
        }
    }

    fun openDeeplink(deeplink: Uri) {
        startActivity(PackageIntent(this, deeplink))
        finish()
    }

    fun showLoading() {
        binding.progressIndicator.visibility = View.VISIBLE
    }

    /**
     * Reached only from the timer task in openDeeplinkDelayed, so it runs on the Timer thread, and
     * unlike openDeeplink it records trackFlowBlocked before opening.
     */
    fun openDeeplinkAndFinish(deeplink: Uri) {
        viewModel.trackFlowBlocked()
        startActivity(PackageIntent(this, deeplink))
        finish()
    }

    /**
     * The TimerTask runs on the Timer's own background thread, not the main thread, after 4000 ms;
     * the Timer is kept so it can be cancelled if the activity is destroyed first.
     */
    fun openDeeplinkDelayed(deeplink: Uri) {
        // Cancelling the previous timer first means a second in-store event restarts the 4000 ms
        // wait instead of opening two deeplinks.
        deeplinkTimer?.cancel()
        val timer = Timer()
        deeplinkTimer = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                openDeeplinkAndFinish(deeplink)
            }
            // Milliseconds the loading is shown
        }, 4000)
    }

    private fun observeViewModel() {
        // The observer is bound to this activity's lifecycle, so events are delivered only while
        // it is started and the observer is removed on destroy.
        viewModel.result.observe(this@QrNativeCamActivity) { state ->
            handleState(state)
        }
    }

    class ActivityViewModelFactory(private val activity: QrNativeCamActivity) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds a SyveRixViewModel, so this factory only serves
         * that type.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SyveRixViewModel(GroupIdProvider.factory(activity)) as T
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        observeViewModel()
        viewModel.handleIntent(this@QrNativeCamActivity.intent)
    }

    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        super.registerBehaviours(behaviourCollection)
        configureAsOperatorsSupporter()
        (behaviourCollection.getBehaviour(CollaboratorsShieldBehaviour::class.java) as CollaboratorsShieldBehaviour?)?.setSupported(true)
    }

    override fun onStart() {
        ChallengeTracker.getInstance().setEnabled(true)
        super.onStart()
    }

    override fun onDestroy() {
        // Cancelling here stops a task that has not yet run from starting an activity after this
        // one is destroyed, and setting null drops the reference.
        deeplinkTimer?.cancel()
        deeplinkTimer = null
        super.onDestroy()
    }
}
