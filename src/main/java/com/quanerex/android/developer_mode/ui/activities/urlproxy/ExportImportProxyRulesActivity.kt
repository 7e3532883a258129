/*
 * Shows one text area and one action button that either export the stored URL proxy rules for
 * copying or import rules pasted by the user. The "isImport" intent extra picks the mode once in
 * onCreate. Export mode asks the view model to load the rules and fills the text area from its
 * rules LiveData. Import mode checks the text, passes it to the view model and reacts to its
 * importResult LiveData. The view model and the view references must both be set before either
 * setup method runs, because both setup methods use them.
 */
package com.quanerex.android.developer_mode.ui.activities.urlproxy

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.devmode.di.SessionModule
import app.featureflags.result.Action2
import app.featureflags.result.ViewState
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import com.quanerex.android.jaltebex.textfield.AndesTextarea
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.developer_mode.ui.viewmodel.urlproxy.ExportProxyRulesViewModel
import developermode.ui.DeveloperModeBaseActivity
import developermode.ui.SnackbarHelper
import com.quanerex.android.mplay_tv.R

class ExportImportProxyRulesActivity : DeveloperModeBaseActivity() {

    private lateinit var viewModel: ExportProxyRulesViewModel
    private var rulesTextarea: AndesTextarea? = null
    private var actionButton: AndesButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.devmode_activity_export_import_url_rules)

        // Import mode unless the caller explicitly asks for export
        val isImport = intent.extras?.getBoolean("isImport") ?: true

        // Must come before the setup calls, since both setup methods use the lateinit viewModel
        // and would throw if it were still unset.
        viewModel = createViewModel()

        // Runs before setup because the setup methods write through nullable view references; if
        // those were still null, every ?. call would silently do nothing.
        bindViews()

        if (isImport) setupImportMode()
        else setupExportMode()
    }

    /**
     * Returns true for every item, so all menu selections count as handled even though only home
     * is acted on.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return true
    }

    /**
     * The factory ignores the requested class and casts the export view model to T.
     * ViewModelProvider keeps one instance per activity owner, so a recreated activity reuses the
     * existing view model.
     */
    private fun createViewModel() = ViewModelProvider(this, object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(aClass: Class<T>): T {

            return ExportProxyRulesViewModel(SessionModule(this@ExportImportProxyRulesActivity).provideSessionRepository()) as T
        }

    }).get(com.quanerex.android.developer_mode.ui.viewmodel.urlproxy.ExportProxyRulesViewModel::class.java)

    private fun bindViews() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        rulesTextarea = findViewById(R.id.textarea)
        actionButton = findViewById(R.id.action_button)
    }

    private fun setupExportMode() {
        supportActionBar?.setTitle(getString(R.string.devmode_export_url_rules_activity_title))
        rulesTextarea?.setPlaceholder(getString(R.string.devmode_export_url_rules_textarea_placeholder))
        actionButton?.text = getString(R.string.devmode_export_url_rules_copy_action)
        actionButton?.setOnClickListener(::onCopyClick)

        // Loading before observing is fine: LiveData gives its latest value to a newly active
        // observer, so a result set earlier still reaches showRulesText.
        viewModel.loadRules()

        observeRules()
    }

    private fun observeRules() {
        viewModel.rules.observe(this, ::showRulesText)
    }

    private fun setupImportMode() {
        supportActionBar?.setTitle(getString(R.string.devmode_import_url_rules_activity_title))
        rulesTextarea?.setPlaceholder(getString(R.string.devmode_import_url_rules_textarea_placeholder))
        rulesTextarea?.setLabel(getString(R.string.devmode_import_url_rules_textare_label))
        actionButton?.text = getString(R.string.devmode_import_url_rules_import_action)
        actionButton?.setOnClickListener(::onSubmitClick)

        observeResult()
    }

    private fun observeResult() {
        viewModel.importResult.observe(this, ::handleImportState)
    }

    /**
     * Only success and error states lead to action; any other ViewState is ignored.
     */
    private fun handleImportState(state: ViewState) {
        when (state) {
            is ViewState.ViewStateSuccess -> onSuccess()
            is ViewState.ViewStateError -> showError(state)
            else -> {}
        }
    }

    /**
     * Success data is cast to String. Any other state leaves the text area empty with its
     * placeholder showing.
     */
    private fun showRulesText(state: ViewState) {
        when (state) {
            is ViewState.ViewStateSuccess -> rulesTextarea?.text = state.data as String
            else -> {}
        }
    }

    /**
     * Only an Action2.InvalidRules exception shows the error snackbar, anchored to the content
     * view. Every other exception gives no feedback.
     */
    private fun showError(error: ViewState.ViewStateError) {
        when (error.exception) {
            is Action2.InvalidRules -> SnackbarHelper.show(
                this,
                window.decorView.findViewById(android.R.id.content),
                AndesSnackbarType.ERROR,
                getString(R.string.devmode_import_url_rules_invalid_json_cd),
                AndesSnackbarDuration.NORMAL)
            else -> {}
        }
    }

    /**
     * After the toast, going back closes this screen. The rules list reloads in its onResume, so
     * imported rules appear there.
     */
    private fun onSuccess() {
        Toast.makeText(
            this,
            getString(R.string.devmode_import_url_rules_import_success),
            Toast.LENGTH_SHORT).show()
        onBackPressed()
    }

    private fun onCopyClick(view: View) {
        copyToClipboard()
    }

    /**
     * Copies whatever the text area currently holds, including any user edits, rather than the
     * rules from the view model. A null text becomes an empty clip.
     */
    private fun copyToClipboard() {
        val clipboard = this.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(
            getString(R.string.devmode_export_url_rules_clipboard_title),
            rulesTextarea?.text ?: "")

        clipboard.setPrimaryClip(clip)

        Toast.makeText(this,
            getString(R.string.devmode_export_url_rules_clipboard_toast_message),
            Toast.LENGTH_SHORT).show()
    }

    private fun onSubmitClick(view: View) {
        if (validateInput()) submit()
    }

    private fun validateInput(): Boolean {
        val inputText = rulesTextarea?.text

        // TextUtils.isEmpty treats null and "" as empty, so whitespace-only input such as "  "
        // passes. The inner return false leaves the function directly.
        return if (TextUtils.isEmpty(inputText)) {
            rulesTextarea?.state = AndesTextfieldState.ERROR
            rulesTextarea?.helper = getString(R.string.devmode_import_url_rules_empty_import_error)
            return false
        } else true
    }

    private fun submit() {
        val rulesString = rulesTextarea?.text
        // The empty-string fallback only matters if the text area is missing, since validation has
        // already rejected empty text.
        viewModel.importRules(rulesString ?: "")
    }

    companion object
}
