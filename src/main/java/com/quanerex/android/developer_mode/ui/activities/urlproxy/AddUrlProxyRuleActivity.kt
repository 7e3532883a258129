/*
 * An editor screen for one URL proxy rule. It shows name, host, path and query fields above a list
 * of actions, and it saves the rule through UrlProxyRuleEditorViewModel. onCreate builds the view
 * model, wires the buttons and the list, starts observing actions and then loads the rule named in
 * the launching intent, if there is one. Actions are added or edited in AddActionActivity; its
 * result returns through onActivityResult and is added to or replaced in the view model, which
 * posts the new list back to the adapter. Saving either updates or adds the rule, then closes the
 * screen.
 */
package com.quanerex.android.developer_mode.ui.activities.urlproxy

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.developer_mode.data.model.urlproxy.Action
import com.quanerex.android.developer_mode.data.model.urlproxy.ActionType
import com.quanerex.android.developer_mode.data.model.urlproxy.UrlProxyRule
import com.quanerex.android.developer_mode.ui.viewmodel.urlproxy.UrlProxyRuleEditorViewModel
import developer.urlproxy.adapter.ActionsAdapter
import app.results.SwipeToDeleteCallback
import app.ui.binding2.FormLayoutBinding
import app.featureflags.result.ViewState
import app.devmode.di.SessionModule
import app.modal.result.ModalContent
import modal.ModalFactory
import resources.StringIds
import developermode.ui.DeveloperModeBaseActivity
import developermode.ui.SnackbarHelper

class AddUrlProxyRuleActivity : DeveloperModeBaseActivity() {

    lateinit var viewModel: UrlProxyRuleEditorViewModel
    internal lateinit var actionsAdapter: ActionsAdapter
    lateinit var binding: FormLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FormLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // ViewModelProvider calls create only when this activity has no instance yet, so the view
        // model, with its session repository from SessionModule, outlives configuration changes.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(aClass: Class<T>): T =
                UrlProxyRuleEditorViewModel(SessionModule(this@AddUrlProxyRuleActivity).provideSessionRepository()) as T
        }).get(UrlProxyRuleEditorViewModel::class.java)
        // The order matters: setupViews assigns the lateinit actionsAdapter, which the observer
        // set up in observeActions writes to.
        setupViews()
        observeActions()
        loadRule()
    }

    private fun setupViews() {
        // activity title
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(StringIds.url_proxy_rule_title))
        // buttons
        binding.firstButton.setOnClickListener {
            validateAndSave()
        }
        binding.secondButton.setOnClickListener {
            openAddAction()
        }
        binding.thirdButton.setOnClickListener {
            shareRule()
        }
        // recycler view
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        // Both callbacks work by list position: delete removes that index in the view model, and
        // update opens the editor for the action at that index.
        actionsAdapter = ActionsAdapter(
            deleteListener = { position -> viewModel.removeAction(position) },
            updateAction = { position ->
                openEditAction(position)
            }
        )
        binding.recyclerView.adapter = actionsAdapter
        // swipe gesture
        val swipeHandler = SwipeToDeleteCallback(actionsAdapter)
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(binding.recyclerView)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // Every item is reported as handled, but only the home arrow does anything.
        return true
    }

    private fun showErrorSnackbar() {
        val root = window.decorView.findViewById<View>(android.R.id.content)
        val message = getString(StringIds.rule_error_message)
        SnackbarHelper.show(
            this, root, AndesSnackbarType.ERROR, message,
            AndesSnackbarDuration.NORMAL
        )
    }

    /**
     * Only the name field, fourthTextfield, is required. Host, path and query may be empty and are
     * saved as empty strings. On failure the field shows an error state with helper text, and the
     * screen stays open.
     */
    fun validateAndSave() {
        if (TextUtils.isEmpty(binding.fourthTextfield.text)) {
            binding.fourthTextfield.state = AndesTextfieldState.ERROR
            binding.fourthTextfield.helper = getString(StringIds.required_field_message)
        } else {
            saveRule()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The result code is not checked, so a cancelled launch also reaches onActionResult,
            // which returns early when no action comes back.
            REQUEST_CODE -> {
                onActionResult(data)
            }
        }
    }

    fun onActionResult(data: Intent?) {
        // Returns with no change when there is no data or no "actionResult" parcelable.
        var action = data?.extras?.getParcelable<Action>("actionResult") ?: return
        // A missing flag defaults to true, so such a result is appended as a new action.
        var isCreate = data.extras?.getBoolean("create-action", true) ?: true
        if (isCreate) {
            viewModel.addAction(action)
        } else {
            // This is the index openEditAction put in the request. getInt yields -1 when the key
            // is absent.
            val position = data.extras?.getInt("position", -1)
            if (position != null) {
                viewModel.updateAction(action, position)
            }
        }
    }

    fun observeActions() {
        // The activity is the lifecycle owner, so the adapter gets each new list while the screen
        // is active.
        viewModel.actionsLiveData.observe(this) { actions ->
            updateActions(actions)
        }
    }

    private fun updateActions(actions: List<Action>) {
        actionsAdapter.setActions(actions)
    }

    fun loadRule() {
        // Without a "name" extra the screen starts empty for a new rule. ruleResult is observed
        // either way.
        val ruleName = intent.extras?.getString("name")
        if (ruleName != null) {
            viewModel.loadRule(ruleName)
        }
        viewModel.ruleResult.observe(this) { result ->
            handleState(result)
        }
    }

    private fun handleState(result: ViewState) {
        when (result) {
            is ViewState.ViewStateSuccess -> {
                val rule = result.data as UrlProxyRule
                binding.fourthTextfield.text = rule.name
                binding.firstTextfield.text = rule.conditionHost
                binding.secondTextfield.text = rule.conditionPath
                binding.thirdTextfield.text = rule.conditionQuery
                // Posting the loaded actions feeds actionsLiveData, which reaches the adapter
                // through observeActions.
                viewModel.postActions(rule.actions)
            }
            else -> {
                // Any state other than success shows the same generic error snackbar.
                showErrorSnackbar()
            }
        }
    }

    fun openAddAction() {
        val intent = Intent(this, AddActionActivity::class.java)
        intent.putExtra("create-action", true)
        startActivityForResult(intent, REQUEST_CODE)
    }

    fun openEditAction(position: Int) {
        val intent = Intent(this, AddActionActivity::class.java)
        // Sending the current action, its index and create-action false makes onActionResult
        // replace it rather than append.
        intent.putExtra("action", viewModel.getActions()[position])
        intent.putExtra("position", position)
        intent.putExtra("create-action", false)
        startActivityForResult(intent, REQUEST_CODE)
    }

    fun saveRule() {
        // The branch depends on whether the intent has any extras at all, not on "name" alone.
        // With extras, the rule is updated using the edited name from the field together with the
        // name the screen was opened with; "name" defaults to "" and isEnable to false.
        intent.extras?.let {
            val host = binding.firstTextfield.text ?: ""
            val path = binding.secondTextfield.text ?: ""
            val query = binding.thirdTextfield.text ?: ""
            val ruleName = binding.fourthTextfield.text ?: ""
            val name = intent.getStringExtra("name") ?: ""
            val isEnable = intent.getBooleanExtra("isEnable", false)
            viewModel.updateRule(host, path, query, ruleName, name, isEnable)
            // finish runs straight after the view model call, without waiting for any result.
            finish()
        } ?: run {
            val host = binding.firstTextfield.text ?: ""
            val path = binding.secondTextfield.text ?: ""
            val query = binding.thirdTextfield.text ?: ""
            val ruleName = binding.fourthTextfield.text ?: ""
            viewModel.addRule(host, path, query, ruleName)
            finish()
        }
    }

    /**
     * Sharing works only for a rule opened by name. The text joins header, host, path, body and
     * query with no separators. For example, with no actions and the fields api.x, /v1 and a=1, it
     * reads "api.x/v1a=1". An action of each type overrides the matching part.
     */
    fun shareRule() {
        val ruleName = intent.extras?.getString("name")
        if (ruleName != null) {
            viewModel.loadRule(ruleName)
            val actions = viewModel.getActions()
            // Only the first action of each type is used; later ones of the same type are ignored.
            val setHeader = actions.filter { it.type == ActionType.SET_HEADER }
            val headersText = if (setHeader.isNotEmpty()) setHeader.first().setHeaderReplaceName else ""
            val setHost = actions.filter { it.type == ActionType.SET_HOST }
            val hostText = if (setHost.isNotEmpty()) setHost.first().setHostReplaceHost else binding.firstTextfield.text
            val setPath = actions.filter { it.type == ActionType.SET_PATH }
            val pathText = if (setPath.isNotEmpty()) setPath.first().setPathReplacePath else binding.secondTextfield.text
            val setBody = actions.filter { it.type == ActionType.SET_BODY }
            val bodyText = if (setBody.isNotEmpty()) setBody.first().setBodyReplaceBody else ""
            val setQuery = actions.filter { it.type == ActionType.SET_QUERY }
            val queryText = if (setQuery.isNotEmpty()) setQuery.first().setQueryReplaceValue else binding.thirdTextfield.text
            ModalFactory.create(
                ModalContent(
                    getString(StringIds.share_rule_title),
                    headersText + hostText + pathText + bodyText + queryText
                )
            ).build().show(this)
        }
    }

    companion object {
        /**
         * Add and edit launches share one request code, and the "create-action" extra tells them
         * apart.
         */
        const val REQUEST_CODE = 1
    }
}
