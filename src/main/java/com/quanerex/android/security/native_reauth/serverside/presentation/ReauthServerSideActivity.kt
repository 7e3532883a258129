/*
 * Runs a server-side reauthentication screen. It reads the request from the launching intent,
 * passes it to the view model, and turns the view model's outputs into UI changes or a final
 * activity result. Five LiveData streams drive success, error, screenlock, fragment display and
 * cancel, while an event flow drives challenge launch, home redirect, retry and cancel. Each exit
 * path here that runs through finishWithResult, finishWithSuccess or onBackPressed records
 * tracking through the view model before the activity closes. Success returns RESULT_OK with
 * "reauth_result"; the other paths return RESULT_CANCELED with "reauth_error".
 */
package com.quanerex.android.security.native_reauth.serverside.presentation

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.quanerex.android.security.native_reauth.serverside.domain.model.ReauthServerSideResult
import com.quanerex.android.security.native_reauth.serverside.domain.model.Reauthenticable
import com.quanerex.android.security.native_reauth.serverside.domain.model.ResponseError
import com.quanerex.android.security.native_reauth.serverside.domain.model.ResponseNoNeedReauth
import com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.RequestData
import com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error.ReauthServerSideCancelChallengeError
import com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error.ReauthServerSideGenericError
import com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error.ReauthServerSideInvalidGrandCodeError
import com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error.ReauthServerSideOnBackPressedError
import com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error.ReauthServerSideRetryError
import com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error.ServerSideError
import com.quanerex.android.security.native_reauth.ui.ReauthBaseActivity
import databinding.ReauthServerSideBinding
import app.reauth2.ReauthHost
import app.reauth2.ReauthNotifier
import app.intent2.PackageIntent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import navigation.setResultAndFinish
import reauth.event.ReauthEvent
import reauth.screenlock.ScreenlockReauthenticator
import support.ReauthHelper
import reauth.tracking.ReauthTracker

/**
 * Host activity for the server-side reauth flow. Observes the [ReportViewModel] results and
 * events and finishes with either a reauth result or a reauth error.
 */
@Suppress("TooManyFunctions")
internal class ReauthServerSideActivity : ReauthBaseActivity(), ReauthHost {

    val helper = ReauthHelper()
    val reauthTracker = ReauthTracker()

    /**
     * Built on first use, either when onCreate dismisses it or when a success is reported.
     */
    val presenter by lazy {
        ReauthNotifier(this)
    }

    val binding by lazy {
        ReauthServerSideBinding.inflate(layoutInflater)
    }

    /**
     * Lazy, so the provider is only asked once the activity is attached. ViewModelProvider keeps
     * the same instance across configuration changes, which the savedInstanceState check in
     * onCreate relies on.
     */
    val viewModel: ReportViewModel by lazy {
        val application = this.application
        val factory = ReportViewModelFactory(application, this)
        ViewModelProvider(this, factory)[ReportViewModel::class.java]
    }

    /**
     * Re-read from the intent on every access. On API 33 and later, the typed overload yields null
     * when the extra is absent. On older versions, the non-null cast throws in that case, and
     * onCreate catches it as a generic error.
     */
    val requestData: RequestData?
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("serverside.data", RequestData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("serverside.data") as RequestData
        }

    /**
     * Observers are tied to this activity's lifecycle. The !! operators expect every posted value
     * to be non-null, and the state value must be a Fragment.
     */
    private fun observeViewModel() {
        viewModel.resultLiveData.observe(this) {
            finishWithSuccess(it!!)
        }

        viewModel.errorLiveData.observe(this) {
            finishWithResult(it!!, "error")
        }

        viewModel.navigationLiveData.observe(this) {
            showScreenlock(it!!)
        }

        viewModel.stateLiveData.observe(this) {
            showFragment(it as Fragment)
        }

        viewModel.requestLiveData.observe(this) {
            cancelFlow(it!!)
        }
    }

    fun registerLauncher() {
        // Collected in lifecycleScope, so collection ends when the activity is destroyed. It
        // starts in onCreate before any request is handled.
        lifecycleScope.launch {
            viewModel.eventFlow.collect(ReauthEventCollector(this@ReauthServerSideActivity))
        }
    }

    /**
     * LaunchChallenge starts the wrapped intent with request code 70, and its result returns to
     * the view model through onActivityResult.
     */
    private class ReauthEventCollector(
        private val activity: ReauthServerSideActivity,
    ) : FlowCollector<ReauthEvent> {
        override suspend fun emit(value: ReauthEvent) {
            when (value) {
                is ReauthEvent.LaunchChallenge -> activity.startActivityForResult(PackageIntent(activity, value.intent), 70)
                is ReauthEvent.Redirect -> activity.openHome()
                is ReauthEvent.Retry -> activity.retry()
                is ReauthEvent.Cancel -> activity.finishWithResult(value.error, "cancel")
            }
        }
    }

    /**
     * Hides and empties the container and pops the top back-stack entry, then finishes with the
     * "cancel" label.
     */
    fun cancelFlow(reason: ServerSideError) {
        with(binding) {
            container.visibility = View.GONE
            container.removeAllViews()
        }
        supportFragmentManager.popBackStack()
        finishWithResult(reason, "cancel")
    }

    /**
     * A null value, or any other subtype, does nothing and leaves the rest of the flow to the view
     * model.
     */
    fun handleReauthenticable(reauthenticable: Reauthenticable?) {
        when (reauthenticable) {
            is ResponseNoNeedReauth -> handleNoNeedReauth(reauthenticable)
            is ResponseError -> handleResponseError(reauthenticable)
            else -> Unit
        }
    }

    /**
     * The error text wins when present; for example, a null error with message "m" produces a
     * generic error carrying "m".
     */
    fun handleResponseError(reauthenticable: ResponseError) {
        finishWithResult(
            ReauthServerSideGenericError(
                reauthenticable.status,
                reauthenticable.error ?: reauthenticable.message,
            ),
            "error",
        )
    }

    fun handleNoNeedReauth(report: ResponseNoNeedReauth) {
        viewModel.handleNoNeedReauth(report)
    }

    fun retry() {
        finishWithResult(ReauthServerSideRetryError(), "retry")
    }

    /**
     * Common exit for non-success paths. It tracks the error, then tracks an attempt with a null
     * token and the given label, such as "error", "cancel" or "retry".
     */
    fun finishWithResult(error: ServerSideError, result: String) {
        viewModel.trackError(reauthTracker, error)
        viewModel.trackAttempt(reauthTracker, null, result)

        val resultIntent = Intent()
        resultIntent.putExtra("reauth_error", error)

        setResultAndFinish(this, RESULT_CANCELED, resultIntent)
    }

    /**
     * The token is tracked and the presenter notified before the result is returned.
     */
    fun finishWithSuccess(result: ReauthServerSideResult) {
        viewModel.trackAttempt(reauthTracker, result.reauthToken, "success")

        reportResult(result)

        val resultIntent = Intent()
        resultIntent.putExtra("reauth_result", result)

        setResultAndFinish(this, RESULT_OK, resultIntent)
    }

    fun reportResult(auxReauthResult: ReauthServerSideResult) {
        presenter.onServerSideResult(auxReauthResult)
    }

    fun showFragment(fragment: Fragment) {
        val binding = binding

        binding.container.visibility = View.VISIBLE

        // Replaces whatever fragment the container holds; the commit is scheduled rather than run
        // immediately.
        supportFragmentManager.beginTransaction().replace(binding.container.id, fragment).commit()
    }

    fun showScreenlock(reauthScreenlockProvider: ScreenlockReauthenticator) {
        reauthScreenlockProvider.launch(this)
    }

    /**
     * Tracking stops first. A null or empty token ends with the invalid-grant error; otherwise the
     * view model builds the result from the token.
     */
    override fun onTransactionalSuccess(grantCode: String?, type: String?, token: String?) {
        stopTracking()
        if (token.isNullOrEmpty()) {
            finishWithResult(ReauthServerSideInvalidGrandCodeError(), "error")
        } else {
            val reauthResult = viewModel.buildResult(token)
            finishWithSuccess(reauthResult)
        }
    }

    /**
     * Unlike finishWithResult, this puts the error on the activity's own launching intent and lets
     * the base back handling close the activity.
     */
    @Suppress("OverridingDeprecatedMember")
    override fun onBackPressed() {
        val error = ReauthServerSideOnBackPressedError()
        viewModel.trackError(reauthTracker, error)
        viewModel.trackAttempt(reauthTracker, null, "cancel")

        val data = intent
        data.putExtra("reauth_error", error)

        setResult(RESULT_CANCELED, data)

        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    /**
     * Stops tracking, then finishes as a cancelled challenge.
     */
    override fun onOtherEvent() {
        stopTracking()

        finishWithResult(ReauthServerSideCancelChallengeError(), "cancel")
    }

    override val trackingScreen: ReauthHost
        get() = this

    /**
     * Records a "redirect" attempt before the base class navigates.
     */
    override fun openHome() {
        viewModel.trackAttempt(reauthTracker, null, "redirect")

        super.openHome()
    }

    /**
     * Every request code is forwarded; the view model decides which ones it handles.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers and the collector are registered before the request is processed, so outputs
        // produced while handling it are received.
        observeViewModel()
        registerLauncher()

        setContentView(binding.root)

        // Runs only on first creation, so a recreated activity does not save, track or handle the
        // request again.
        if (savedInstanceState == null) {
            try {
                presenter.dismiss()

                val requestData = requestData

                // When the request is null, nothing is handled and the activity stays open.
                if (requestData != null) {
                    viewModel.saveRequestData(requestData)
                    viewModel.trackRequest(reauthTracker)
                    handleReauthenticable(requestData.data)
                }
            } catch (e: Exception) {
                finishWithResult(ReauthServerSideGenericError(), "error")
            }
        }
    }

    companion object
}
