/*
 * Shows a developer-mode list of cookie configuration rows, backed by a view model built over
 * secure preferences. onCreate builds the view model, sets up the RecyclerView and starts
 * observing addCookiesLiveData. onResume asks the view model to load cookies, and each success
 * state rebuilds the adapter with localized row descriptions. Tapping a row launches the activity
 * its type maps to, and toggling a row sends its new status back through the view model. Any state
 * other than success hides the list and shows the header with an empty message.
 */
package com.quanerex.android.developer_mode.ui.activities.addcookies

import app.ui.binding2.ConstraintRecyclerBinding
import app.devmode.di.SecurePreferencesModule
import app.featureflags.result.ViewState
import developer.webview.WebViewConfigViewModel as CookiesConfigViewModel
import developermode.ui.DeveloperModeBaseActivity
import developermode.ui.hide
import developermode.ui.show
import webview.config.CookieRowAdapter
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewAddCookieRow
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewCookieConfigurationType
import com.quanerex.android.developer_mode.ui.activities.webviewlab.WebViewLabActivity
import com.quanerex.android.mplay_tv.R
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CookiesConfigActivity : DeveloperModeBaseActivity() {

    lateinit var adapter: CookieRowAdapter
    lateinit var binding: ConstraintRecyclerBinding
    lateinit var list: RecyclerView
    lateinit var viewModel: CookiesConfigViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConstraintRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The factory ignores the requested class and always returns the cookies view model, which
        // wraps the private DeveloperMode preferences in the secure repository. The unchecked cast
        // holds only because get is called with that one class.
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                val prefsManager = SecurePreferencesModule().provideSecureRepository(
                    getSharedPreferences(
                        DEVELOPER_MODE_PREFS,
                        MODE_PRIVATE
                    )
                )
                @Suppress("UNCHECKED_CAST")
                return CookiesConfigViewModel(prefsManager) as T
            }
        }
        viewModel = ViewModelProvider(this, factory).get(CookiesConfigViewModel::class.java)
        setupViews()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Loading on every resume means that coming back from a launched row activity refreshes
        // the list through the observer.
        viewModel.loadCookies()
    }

    private fun setupViews() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.cookies_config_title))
        list = binding.recyclerView
        list.layoutManager = LinearLayoutManager(this)
        list.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
    }

    fun observeViewModel() {
        // The observer is tied to this activity's lifecycle, so updateState runs only while the
        // activity is started.
        viewModel.addCookiesLiveData.observe(this, ::updateState)
    }

    // The returned instance is only used to get the activity class to launch.
    fun resolveActivity(webViewAddCookiesRow: WebViewAddCookieRow): Any? {
        return when (webViewAddCookiesRow.type) {
            WebViewCookieConfigurationType.WEBVIEW_LABS_SETUP -> WebViewLabActivity()
            WebViewCookieConfigurationType.WEBVIEW_ADD_COOKIES -> WebViewAddCookieActivity()
            else -> null
        }
    }

    private fun updateState(state: ViewState) {
        when (state) {
            is ViewState.ViewStateSuccess -> {
                showList()
                // A new adapter is built for each success state, so the view model's data replaces
                // any earlier rows. state.data is cast to the row list without a check.
                adapter = CookieRowAdapter(
                    resolveRowTitles(state.data as List<WebViewAddCookieRow>),
                    ::openClickedRow,
                    ::toggleCookie
                )
                list.adapter = adapter
            }

            is ViewState.ViewStateError -> showEmptyState()
            else -> showEmptyState()
        }
    }

    fun resolveRowTitles(cookieConfigurations: List<WebViewAddCookieRow>): List<WebViewAddCookieRow> {
        // Rows are changed in place. A row with a descriptionId gets its description replaced by
        // that string resource, a row without one keeps its current description, and the same list
        // is returned.
        cookieConfigurations.forEach { it.descriptionId?.let { id -> it.description = getString(id) } }
        return cookieConfigurations
    }

    private fun openClickedRow(clickedRow: WebViewAddCookieRow) {
        // Row types other than the two mapped ones resolve to null, so tapping them does nothing.
        resolveActivity(clickedRow)?.let {
            startActivity(
                Intent(
                    this@CookiesConfigActivity,
                    it::class.java
                )
            )
        }
    }

    private fun toggleCookie(clickedRow: WebViewAddCookieRow, status: Boolean) {
        // The status is set on the row object the adapter holds before the view model receives it.
        clickedRow.status = status
        viewModel.addCookies(clickedRow)
    }

    private fun showList() {
        binding.recyclerView.show()
        binding.header.root.hide()
    }

    fun showEmptyState() {
        binding.recyclerView.hide()
        binding.header.root.show()
        binding.header.label.text = getString(R.string.cookies_config_empty_message)
    }

    companion object {
        /**
         * WebViewAddCookieActivity uses the same preferences file name for its raw cookie string.
         */
        private const val DEVELOPER_MODE_PREFS = "DeveloperMode"
    }
}
