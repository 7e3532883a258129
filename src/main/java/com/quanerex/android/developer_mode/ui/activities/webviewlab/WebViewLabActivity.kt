/*
 * Reads a stored WebView path through a view model and launches it as the data URI of an intent,
 * showing a spinner while the path is loading. onCreate builds the view model over StorageModule's
 * storage repository, sets up the action bar, starts observing, looks up the spinner and then asks
 * for the path. Loading shows the spinner. Success hides it and opens the URL. Errors hide it and
 * show a toast, with a separate message when the cause is LoadDefault.
 */
package com.quanerex.android.developer_mode.ui.activities.webviewlab

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.devmode.di.StorageModule
import app.featureflags.result.Action2 as ErrorCause
import app.featureflags.result.ViewState
import com.quanerex.android.developer_mode.ui.viewmodel.webviewlab.WebViewLabViewModel
import com.quanerex.android.ui.widgets.MeliSpinner
import developermode.ui.DeveloperModeBaseActivity
import com.quanerex.android.mplay_tv.R

class WebViewLabActivity : DeveloperModeBaseActivity() {

    lateinit var spinner: MeliSpinner

    lateinit var viewModel: WebViewLabViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview_lab)
        viewModel = ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // The factory ignores the requested class and always builds WebViewLabViewModel,
                // relying on the provider asking for that class.
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    return WebViewLabViewModel(
                        StorageModule(this@WebViewLabActivity)
                            .provideStorageRepository()
                    ) as T
                }
            }
        )[WebViewLabViewModel::class.java]

        setupActionBar()
        // Observing begins before findSpinner, but LiveData delivers values only once the owner is
        // started, after onCreate, so spinner is assigned by the time handleState runs.
        subscribeToState()
        findSpinner()
        loadWebViewPath()
    }

    fun findSpinner() {
        spinner = findViewById(R.id.meli_spinner)
    }

    fun loadWebViewPath() {
        viewModel.getWebViewPath()
    }

    private fun subscribeToState() {
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.liveData.observe(
            this
        ) {
            handleState(it)
        }
    }

    private fun handleState(viewState: ViewState) {
        when (viewState) {
            is ViewState.ViewStateLoading -> {
                showSpinner()
            }

            is ViewState.ViewStateSuccess -> {
                spinner.visibility = View.GONE
                // The success payload is treated as a nullable string and passed directly to
                // openUrl.
                openUrl(viewState.data as String?)
            }

            is ViewState.ViewStateError -> {
                spinner.visibility = View.GONE
                showErrorMessage(viewState)
            }

            else -> {
                spinner.visibility = View.GONE
                Toast.makeText(
                    this,
                    R.string.developer_mode_webkit_lab_message_error,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun showErrorMessage(viewState: ViewState.ViewStateError) {
        // A LoadDefault cause gets its own message; every other exception gets the generic error
        // text.
        if (viewState.exception is ErrorCause.LoadDefault) {
            Toast.makeText(
                this,
                R.string.developer_mode_webkit_lab_message_load_default,
                Toast.LENGTH_LONG
            ).show()
        } else {
            Toast.makeText(
                this,
                R.string.developer_mode_webkit_lab_message_error,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun showSpinner() {
        spinner.visibility = View.VISIBLE
    }

    fun openUrl(url: String?) {
        // The intent has no action or component, only the parsed data URI, so the system chooses
        // the handler from the URI.
        val intent = Intent()
        intent.data = Uri.parse(url)
        try {
            startActivity(intent)
        } catch (exception: ActivityNotFoundException) {
            Toast.makeText(
                this,
                R.string.developer_mode_webkit_lab_message_error_app,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun setupActionBar() {
        // Add back
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Change title
        supportActionBar?.setTitle(getString(R.string.developer_mode_webkit_lab_title))
    }

    /**
     * The home arrow behaves as back, and true is returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return true
    }
}
