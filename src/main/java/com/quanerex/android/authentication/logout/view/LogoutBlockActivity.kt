/*
 * Shows a blocking screen during logout. Its single footer button first shows a countdown, then
 * becomes a continue button that opens the redirection URI. On creation the activity records the
 * BLOCKED status and hands its launch intent to BlockLogoutViewModel. It then observes the view
 * model's timerStatus LiveData and starts the timer. Each emitted DataSource2 is rendered either
 * as countdown text or as the continue action. Back presses are only logged and the superclass
 * handler is not called.
 */
package com.quanerex.android.authentication.logout.view

import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.authentication.AuthenticationStringIds
import com.quanerex.android.authentication.logout.domain.model.LogoutStatus
import com.quanerex.android.authentication.logout.viewmodel.BlockLogoutViewModel
import com.quanerex.android.commons.logging.Log
import app.datasource.DataSource2
import app.intent2.PackageIntent
import app.tracking6.LogoutTracker
import ui.binding.FooterBinding

class LogoutBlockActivity : AppCompatActivity() {

    private val binding: FooterBinding by lazy { createBinding(this) }
    private val viewModel: BlockLogoutViewModel by lazy { createViewModel(this) }

    private val statusReporter = LogoutTracker()

    companion object {
        private const val BLOCK_LOGOUT_VIEW_LOG_TAG = "LogoutBlockActivity"

        private fun createBinding(activity: LogoutBlockActivity): FooterBinding {
            return FooterBinding.inflate(activity.layoutInflater)
        }

        private fun onContinueClicked(
            activity: LogoutBlockActivity,
            uri: String,
            intent: PackageIntent,
            view: View
        ) {
            // The redirection is tracked before leaving. The activity then finishes so the
            // blocking screen does not stay in the back stack.
            activity.statusReporter.trackLogoutRedirection(uri)
            activity.startActivity(intent)
            activity.finish()
        }

        private fun createViewModel(activity: LogoutBlockActivity): BlockLogoutViewModel {
            // NewInstanceFactory uses the no-argument constructor, so the view model gets its
            // default main dispatcher.
            return ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())[BlockLogoutViewModel::class.java]
        }
    }

    private fun observeViewModel() {
        viewModel.timerStatus.observe(this, ::renderStatus)
    }

    private fun showContinueButton(uri: String) {
        val continueIntent = PackageIntent(this, Uri.parse(uri))
        binding.button.apply {
            text = this@LogoutBlockActivity.getString(AuthenticationStringIds.continueButtonLabel)
            isEnabled = true
            setOnClickListener { view -> onContinueClicked(this@LogoutBlockActivity, uri, continueIntent, view) }
        }
    }

    private fun showCountdown(time: Long) {
        val buttonText = getString(AuthenticationStringIds.countdownButtonLabel)
            .format(DateUtils.formatElapsedTime(time))
        binding.button.text = buttonText
    }

    private fun renderStatus(status: DataSource2) {
        when (status) {
            is DataSource2.ElapsedTimeSource -> showCountdown(status.elapsedMillis)
            is DataSource2.UriSource -> showContinueButton(status.uri)
        }
    }

    override fun onBackPressed() {
        Log.debug(BLOCK_LOGOUT_VIEW_LOG_TAG, "Back Button was pressed.")
    }

    private fun reportBlocked() {
        statusReporter.trackLogoutError(LogoutStatus.BLOCKED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        reportBlocked()
        // This must run before startCountDownTimer, because the timer only starts once a resource
        // has been parsed. A missing or empty URI throws here.
        viewModel.parseIntent(intent)
        observeViewModel()
        viewModel.startCountDownTimer()
    }
}
