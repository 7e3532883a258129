/*
 * Lets a developer enter a raw cookie string, apply it through CookieHelper and keep it in the
 * DeveloperMode preferences, so it can be shown again and cleared later. onCreate wires up the
 * textarea and buttons, then fills the textarea with any saved string. Saving checks the text,
 * hands any previously saved string to CookieHelper.clearCookies, and applies, stores and finishes
 * from that callback. Clearing likewise deletes the stored string only from the clear callback.
 */
package com.quanerex.android.developer_mode.ui.activities.addcookies

import developermode.ui.DeveloperModeBaseActivity
import developermode.ui.CookieHelper2 as CookieHelper
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.textfield.AndesTextarea
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.mplay_tv.R
import android.os.Bundle
import android.view.MenuItem

class WebViewAddCookieActivity : DeveloperModeBaseActivity() {

    var textarea: AndesTextarea? = null
    var saveButton: AndesButton? = null
    var clearButton: AndesButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_cookie)
        setupViews()
        loadSavedCookies()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returning true for every item marks all menu selections as handled, not only the home
        // arrow.
        return true
    }

    private fun setupViews() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.add_cookie_title))
        textarea = findViewById(R.id.add_cookie_textarea)
        textarea?.placeholder = getString(R.string.add_cookie_placeholder)
        textarea?.label = getString(R.string.add_cookie_label)
        saveButton = findViewById(R.id.add_cookie_save)
        saveButton?.text = getString(R.string.add_cookie_save_text)
        saveButton?.setOnClickListener { validateAndSave() }
        clearButton = findViewById(R.id.add_cookie_clear)
        clearButton?.text = getString(R.string.add_cookie_clear_text)
        clearButton?.setOnClickListener { clearCookies() }
    }

    fun loadSavedCookies() {
        val savedCookies = getSavedCookies()
        if (savedCookies.isNotEmpty()) {
            textarea?.text = savedCookies
        }
    }

    fun getSavedCookies(): String {
        return getSharedPreferences(DEVELOPER_MODE_PREFS, MODE_PRIVATE)
            .getString(WEBVIEW_CUSTOM_COOKIES_DM, "")
            .orEmpty()
    }

    fun deleteSavedCookies() {
        getSharedPreferences(DEVELOPER_MODE_PREFS, MODE_PRIVATE)
            .edit()
            .remove(WEBVIEW_CUSTOM_COOKIES_DM)
            .apply()
    }

    fun persistCookies(input: String) {
        getSharedPreferences(DEVELOPER_MODE_PREFS, MODE_PRIVATE)
            .edit()
            .putString(WEBVIEW_CUSTOM_COOKIES_DM, input)
            .apply()
    }

    fun validateAndSave() {
        val input = textarea?.text
        // Input is accepted only if it is non-empty and contains domain=. For example, "id=1;
        // domain=test" passes, while "id=1" is rejected with an error helper.
        if (input.isNullOrEmpty() || !input.contains("=") || !input.contains("domain=")) {
            textarea?.state = AndesTextfieldState.ERROR
            textarea?.helper = getString(R.string.add_cookie_invalid_input)
        } else {
            val savedCookies = getSavedCookies()
            if (savedCookies.isNotEmpty()) {
                // When a string is already saved, it is first passed to CookieHelper.clearCookies,
                // and the new input is saved only from that callback.
                CookieHelper.clearCookies(savedCookies) {
                    saveAndFinish(input)
                }
            } else {
                saveAndFinish(input)
            }
        }
    }

    fun saveAndFinish(cookiesWeb: String) {
        CookieHelper.setCookiesFromString(cookiesWeb)
        // The exact string that was applied is stored, so a later clear can pass the same text to
        // CookieHelper.clearCookies.
        persistCookies(cookiesWeb)
        finish()
    }

    fun clearCookies() {
        val savedCookies = getSavedCookies()
        if (savedCookies.isNotEmpty()) {
            CookieHelper.clearCookies(savedCookies) { resetInput() }
        } else {
            // With nothing saved there is nothing to pass to CookieHelper, so only an error helper
            // is shown.
            textarea?.state = AndesTextfieldState.ERROR
            textarea?.helper = getString(R.string.add_cookie_nothing_to_clear)
        }
    }

    private fun resetInput() {
        // This runs from the clear callback, so the stored string is removed only after
        // CookieHelper has been given it.
        deleteSavedCookies()
        textarea?.text = ""
        textarea?.state = AndesTextfieldState.ERROR
        textarea?.helper = getString(R.string.add_cookie_cleared_message)
    }

    companion object {
        private const val DEVELOPER_MODE_PREFS = "DeveloperMode"
        private const val WEBVIEW_CUSTOM_COOKIES_DM = "webViewCustomCookiesDM"
    }
}
