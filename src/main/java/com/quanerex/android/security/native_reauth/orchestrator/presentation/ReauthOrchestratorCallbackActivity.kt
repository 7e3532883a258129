/*
 * Hosts a reauthentication flow whose decisions come from its view model: lifecycle events are
 * forwarded to it, and the activity reacts to three LiveData streams. A URI is launched as a new
 * activity, a result code finishes with that code, and an error finishes with an error result.
 * Observers are registered in onCreate before start is called. As a result, values emitted during
 * start reach them once the activity is started.
 */
package com.quanerex.android.security.native_reauth.orchestrator.presentation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.intent2.PackageIntent
import com.quanerex.android.security.native_reauth.orchestrator.infraestructure.domain.error.ReauthStartActivityError
import com.quanerex.android.security.native_reauth.shared.error.ReauthError
import viewmodel.ActionArgs

class ReauthOrchestratorCallbackActivity : AppCompatActivity() {

    /**
     * Built lazily through createViewModel, giving each activity instance a new object; state
     * survives recreation only through saveState and restoreState.
     */
    val viewModel: ActionArgs by lazy { createViewModel() }

    private fun observeViewModel() {
        // Passing the activity as lifecycle owner removes these observers when it is destroyed.
        viewModel.uriLiveData().observe(this, { onUriReceived(this, it) })
        viewModel.resultCodeLiveData().observe(this, { onResultCodeReceived(this, it) })
        viewModel.errorLiveData().observe(this, { onErrorReceived(this, it) })
    }

    private fun finishWithError(error: ReauthError) {
        // Result code reported to the caller when the flow ends with an error
        // The error goes on a result intent passed to setResult.
        setResult(-2, Intent().putExtra("error", error))
        finish()
    }

    fun finishWithResult(resultCode: Int) {
        setResult(resultCode)
        finish()
    }

    fun launchUri(uri: Uri) {
        try {
            startActivity(PackageIntent(this, uri))
        } catch (thr: Throwable) {
            // Any Throwable from launching ends the flow with a ReauthStartActivityError, which
            // carries the message when there is one.
            finishWithError(thr.message?.let(::ReauthStartActivityError) ?: ReauthStartActivityError())
        }
    }

    // Lifecycle & companion object // ===========================================================================================

    override fun onBackPressed() {
        // super is not called, so back does not close the activity; the view model decides what
        // happens.
        viewModel.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
        // Only a fresh launch starts the flow; after recreation, the state comes back through
        // restoreState instead.
        if (savedInstanceState == null) {
            viewModel.start(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        viewModel.onNewIntent(intent)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // This runs after onCreate, so the observers are already attached when the restored state
        // is applied.
        viewModel.restoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.saveState(outState)
    }

    companion object {
        private fun onUriReceived(activity: ReauthOrchestratorCallbackActivity, uri: Uri) {
            activity.launchUri(uri)
        }

        private fun onResultCodeReceived(activity: ReauthOrchestratorCallbackActivity, resultCode: Int) {
            activity.finishWithResult(resultCode)
        }

        private fun onErrorReceived(activity: ReauthOrchestratorCallbackActivity, error: ReauthError) {
            activity.finishWithError(error)
        }

        fun createViewModel() = ActionArgs()
    }
}
