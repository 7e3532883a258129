/*
 * Shows the WebView configuration rows loaded by a view model and lets the user open a row's
 * screen or switch its status, which is saved back through the view model. onCreate inflates the
 * binding, builds the view model over secure storage on the "DeveloperMode" shared preferences,
 * prepares the list and starts observing. Each resume subscribes to the result event and calls
 * loadConfig, and each pause unsubscribes, so results are only received while the screen is
 * resumed. A success state replaces the adapter with a fresh one. Error and any other state show
 * the empty header instead.
 */
package com.quanerex.android.developer_mode.ui.activities.webviewconfig

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.ConstraintRecyclerBinding
import app.devmode.di.SecurePreferencesModule
import app.featureflags.result.ViewState
import app.events4.EventDispatcher
import app.events4.EventSubscriber
import app.events8.LegacyEventSubscriber
import developer.webview.WebViewConfigViewModel
import developermode.ui.DeveloperModeBaseActivity
import developermode.ui.hide
import developermode.ui.show
import webview.config.ConfigRowAdapter
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewConfigRow
import com.quanerex.android.developer_mode.data.model.webviewconfig.WebViewConfigurationType
import com.quanerex.android.developer_mode.ui.activities.addcookies.CookiesConfigActivity

class WebkitConfigActivity : DeveloperModeBaseActivity() {

    lateinit var viewModel: WebViewConfigViewModel
    lateinit var adapter: ConfigRowAdapter
    lateinit var list: RecyclerView
    /**
     * A new instance is created on every onResume, and onPause must unsubscribe that same
     * instance, so it is always assigned before onPause can run.
     */
    lateinit var configResultSubscriber: EventSubscriber
    lateinit var binding: ConstraintRecyclerBinding

    private fun observeViewModel() {
        viewModel.configLiveData.observe(
            this,
            ::updateState
        )
    }

    /**
     * Only success fills the list; its data is cast unchecked to a list of rows.
     */
    private fun updateState(viewState: ViewState) {
        when (viewState) {
            is ViewState.ViewStateSuccess -> {
                showList()
                // A new adapter is built on every success emission, wired to the row click and
                // toggle callbacks below.
                adapter = ConfigRowAdapter(
                    resolveRowTitles(viewState.data as List<WebViewConfigRow>),
                    ::openClickedRow,
                    ::toggleCookie
                )
                list.adapter = adapter
            }

            is ViewState.ViewStateError -> {
                showEmptyState()
            }

            else -> {
                showEmptyState()
            }
        }
    }

    // Returns an instance only so that its class can be used to build the intent
    fun resolveActivity(webViewConfigRow: WebViewConfigRow): Any? = when (webViewConfigRow.type) {
        WebViewConfigurationType.ENVIRONMENTS_CONFIGURATIONS -> CookiesConfigActivity()
        else -> null
    }

    private fun setupViews() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.developer_mode_webkit_config_title))

        list = binding.recyclerView
        list.layoutManager = LinearLayoutManager(this)
        list.addItemDecoration(
            DividerItemDecoration(
                this,
                LinearLayoutManager.VERTICAL
            )
        )
    }

    /**
     * Rows are changed in place: each row with a non-null descriptionId gets its description set
     * from that string resource. Rows with a null id keep their current description. The same list
     * is returned.
     */
    private fun resolveRowTitles(configList: List<@JvmSuppressWildcards WebViewConfigRow>): List<WebViewConfigRow> {
        configList.forEach { it.descriptionId?.let { id -> it.description = getString(id) } }
        return configList
    }

    private fun showEmptyState() {
        binding.recyclerView.hide()
        binding.header.root.show()
        binding.header.label.text =
            getString(R.string.developer_mode_smart_logs_msg_no_logs_created)
    }

    private fun showList() {
        binding.recyclerView.show()
        binding.header.root.hide()
    }

    private fun subscribeToConfigResults() {
        // The subscriber turns each dispatched bundle into a toast.
        configResultSubscriber = LegacyEventSubscriber { bundle -> showResultMessage(bundle) }
        EventDispatcher.subscribe(WEBVIEW_CONFIG_RESULT_EVENT, configResultSubscriber)
    }

    /**
     * A row whose type is not ENVIRONMENTS_CONFIGURATIONS resolves to null, so clicking it does
     * nothing.
     */
    private fun openClickedRow(clickedRow: WebViewConfigRow) {
        resolveActivity(clickedRow)?.let {
            startActivity(Intent(this, it::class.java))
        }
    }

    private fun toggleCookie(clickedRow: WebViewConfigRow, newState: Boolean) {
        // The row's status is set before saving, so the object the adapter holds matches what is
        // handed to saveConfig.
        clickedRow.status = newState
        viewModel.saveConfig(clickedRow)
    }

    private fun showResultMessage(bundle: Bundle) {
        // Shows the text stored under the "Result message" key, so the event's sender must use
        // that same key.
        Toast.makeText(this, bundle.getString("Result message"), Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val WEBVIEW_CONFIG_RESULT_EVENT = "WebView Config event result"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConstraintRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                // The factory ignores aClass and always builds WebViewConfigViewModel. The
                // unchecked cast works only because the provider asks for that class.
                override fun <T : ViewModel> create(aClass: Class<T>): T {
                    val securePreferencesModule = SecurePreferencesModule()
                    @Suppress("UNCHECKED_CAST")
                    return WebViewConfigViewModel(
                        securePreferencesModule.provideSecureRepository(
                            getSharedPreferences(
                                "DeveloperMode",
                                Context.MODE_PRIVATE
                            )
                        )
                    ) as T
                }
            }
        )[WebViewConfigViewModel::class.java]

        // setupViews assigns list, and updateState needs it, so setupViews runs before observing
        // starts.
        setupViews()

        observeViewModel()
    }

    /**
     * Home works as back, and every item is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        EventDispatcher.unsubscribe(WEBVIEW_CONFIG_RESULT_EVENT, configResultSubscriber)
    }

    override fun onResume() {
        super.onResume()
        // Calling loadConfig on each resume reloads the rows, for example after returning from
        // CookiesConfigActivity.
        subscribeToConfigResults()
        viewModel.loadConfig()
    }
}
