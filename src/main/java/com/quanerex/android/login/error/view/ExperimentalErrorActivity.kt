/*
 * Hosts an error screen: onCreate inflates the layout, colors the toolbar, then subscribes to the
 * view model's events before handing it the launch intent. A ShowError event renders the error
 * view with fixed resource strings and a restart action that routes back to the view model, while
 * an Empty event closes the activity. Back presses run the default handling first and then tell
 * the view model the error was dismissed.
 */
package com.quanerex.android.login.error.view

import android.os.Bundle
import androidx.activity.viewModels
import app.login.binding.FrameBinding
import app.login.error2.LoginErrorViewModel
import error2.ErrorViewHelper
import compat.ColorResolver
import base.BaseActivity
import app.login.error2.state.LoginStateEvent as ErrorEvent
import com.quanerex.android.login.ColorIds
import com.quanerex.android.login.R
import com.quanerex.android.login.error.ErrorConfig

/**
 * Experimental host activity for the error view.
 */
class ExperimentalErrorActivity : BaseActivity() {

    /**
     * Lazy, so inflation waits until onCreate first reads binding.root for setContentView.
     */
    private val binding by lazy { FrameBinding.inflate(layoutInflater) }
    private val viewModel: LoginErrorViewModel by viewModels()
    private val errorRenderer = ErrorViewHelper()

    companion object {
        val toolbarColor = ColorIds.colorSecond
    }

    private fun setupToolbar() {
        toolbarCompat?.apply {
            setBackgroundColor(ColorResolver.getColor(applicationContext, toolbarColor))
            setTitleTextColor(ColorResolver.getColor(applicationContext, toolbarColor))
        }
        getSupportActionBarCompat()
    }

    private fun finishActivity() {
        finish()
    }

    fun showError(config: ErrorConfig) {
        val title = getString(R.string.login_error_ux_title)
        // The body joins the description and detail strings with a newline between them.
        val body = "${getString(R.string.login_error_ux_description)}\n${getString(R.string.login_error_ux_detail)}"

        errorRenderer.showError(
            errorView = binding.loginErrorView,
            config = config,
            title = title,
            detail = body,
            actionListener = { viewModel.onRestart() }
        )
    }

    fun observeViewModel() {
        viewModel.events.observe(this) { event ->
            when (event) {
                is ErrorEvent.ShowError -> showError(event.config)
                is ErrorEvent.Empty -> finishActivity()
            }
        }
        // The intent is passed on only once the observer is in place.
        viewModel.handleIntent(intent)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        viewModel.onErrorDismissed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        observeViewModel()
    }
}
