/*
 * Lists the stored URL proxy rules in a RecyclerView with swipe handling, and has a floating
 * button that opens the add-rule screen. The view model's rules LiveData drives the screen: a
 * success state fills the adapter and shows the list, and any other state shows a placeholder.
 * Rules reload on every onResume, so changes made in the add/edit or import/export screens appear
 * on return. Adapter callbacks for toggle, remove and edit either go to the view model or open
 * AddUrlProxyRuleActivity. Menu items open ExportImportProxyRulesActivity with "isImport" set.
 */
package com.quanerex.android.developer_mode.ui.activities.urlproxy

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.devmode.di.SessionModule
import app.featureflags.result.ViewState
import app.results.SwipeToDeleteCallback
import app.ui.binding2.FabRecyclerBinding
import com.quanerex.android.jaltebex.floatingactionbutton.behavior.AndesFloatingActionButtonBehavior
import com.quanerex.android.developer_mode.data.model.urlproxy.UrlProxyRule
import com.quanerex.android.developer_mode.ui.viewmodel.urlproxy.UrlProxyRulesListViewModel
import developermode.ui.DeveloperModeBaseActivity
import developermode.ui.hide
import developermode.ui.show
import com.quanerex.android.mplay_tv.R
import developer.urlproxy.adapter.UrlProxyRuleAdapter as UrlProxyRulesAdapter

class UrlProxyRulesActivity : DeveloperModeBaseActivity() {
    private lateinit var adapter: UrlProxyRulesAdapter
    private lateinit var viewModel: UrlProxyRulesListViewModel
    private lateinit var list: RecyclerView
    private lateinit var binding: FabRecyclerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FabRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The factory casts the list view model to T whatever class is requested. The provider
        // keeps the same instance across activity recreation.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                return UrlProxyRulesListViewModel(SessionModule(this@UrlProxyRulesActivity).provideSessionRepository()) as T
            }

        }).get(UrlProxyRulesListViewModel::class.java)

        // Must come before bindListeners so that the lateinit adapter and list exist before
        // handleRulesState can touch them.
        setupRecyclerView()
        bindListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.proxy_rules_menu, menu)
        return true
    }

    /**
     * Consumes every menu selection; unknown ids are ignored but still return true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_import -> openImport()
            R.id.action_export -> openExport()
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the screen returns to the foreground, including the first start, so
        // onCreate itself never loads.
        viewModel.loadRules()
    }

    private fun bindListeners() {
        viewModel.rules.observe(this, Observer {
            handleRulesState(it)
        })

        binding.buttonHead.setOnClickListener(this::openAddRule)
    }

    /**
     * An error state and any other non-success state both hide the list and show the placeholder.
     * The success data is cast unchecked to List<UrlProxyRule>.
     */
    private fun handleRulesState(it: ViewState) {
        when (it) {
            is ViewState.ViewStateSuccess -> {
                showList()
                adapter.setRules(it.data as List<UrlProxyRule>)
            }
            is ViewState.ViewStateError -> showEmptyState()
            else -> showEmptyState()
        }
    }

    private fun openAddRule(view: View) {
        startActivity(Intent(this, AddUrlProxyRuleActivity::class.java))
    }

    private fun setupRecyclerView() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.devmode_native_rules_title))

        list = binding.viewPrimary
        list.layoutManager = LinearLayoutManager(this)
        list.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // The adapter starts empty; its contents are replaced through setRules when a success
        // state arrives.
        val rules = arrayListOf<UrlProxyRule>()
        adapter = UrlProxyRulesAdapter(rules, this::onRuleToggled, this::onRuleRemoved, this::onRuleEdit)

        list.adapter = adapter
        // The swipe callback gets the adapter, which holds the onRuleRemoved callback passed in
        // above.
        val touchHelper = ItemTouchHelper(SwipeToDeleteCallback(adapter))
        touchHelper.attachToRecyclerView(list)
        binding.buttonHead.setBehavior(AndesFloatingActionButtonBehavior.COLLAPSED)
    }

    /**
     * Saves the toggled rule without reloading, so the list keeps the adapter's current items.
     */
    private fun onRuleToggled(urlProxyRule: UrlProxyRule) {
        viewModel.saveRule(urlProxyRule)
    }

    /**
     * Deletes the rule and then reloads, so the list is rebuilt from the stored rules.
     */
    private fun onRuleRemoved(removedUrlProxyRule: UrlProxyRule){
        viewModel.deleteRule(removedUrlProxyRule)
        viewModel.loadRules()
    }

    private fun onRuleEdit(urlProxyData: UrlProxyRule) {
        openEditRule(urlProxyData)
    }

    /**
     * Hides the RecyclerView and shows the secondary include with the placeholder label.
     */
    private fun showEmptyState() {
        list.hide()
        val layout = binding.includeSecondary.root
        layout.show()
        binding.includeSecondary.label.text = getString(R.string.devmode_proxy_rules_placeholder)
    }

    private fun openExport() {
        val intent = Intent(this, ExportImportProxyRulesActivity::class.java)
            .putExtra("isImport", false)

        startActivity(intent)
    }

    private fun openImport() {
        val intent = Intent(this, ExportImportProxyRulesActivity::class.java)
            .putExtra("isImport", true)

        startActivity(intent)
    }

    /**
     * Only the rule's name and enabled flag are passed to the edit screen; no other rule fields go
     * into the intent.
     */
    private fun openEditRule(urlProxyRule: UrlProxyRule) {
        startActivity(Intent(this, AddUrlProxyRuleActivity::class.java)
            .putExtra("name", urlProxyRule.name)
            .putExtra("isEnable", urlProxyRule.isEnabled))
    }

    /**
     * The reverse of showEmptyState: shows the RecyclerView and hides the placeholder layout.
     */
    private fun showList() {
        binding.viewPrimary.show()
        val layout = binding.includeSecondary.root
        layout.hide()
    }
}
