/*
 * Screen for entering a feature flag name and switch state and saving them through
 * FeatureFlagViewModel. onCreate builds the view model over the repository from FeatureFlagModule,
 * wires the search action and the save button, then observes getFlags(). onResume calls reload(),
 * so each time the screen comes back into view, including after the search screen finishes, any
 * success state fills the form and sets editedFlag. Saving validates the field first, then enables
 * the flag, resets flags and finishes.
 */
package com.quanerex.android.developer_mode.ui.activities.featureflag

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import developermode.ui.DeveloperModeBaseActivity
import developermode.ui.SnackbarHelper
import developermode.ui.isChecked
import developermode.ui.toSwitchStatus
import app.ui.binding2.SwitchFormBinding
import app.devmode.di.FeatureFlagModule
import app.featureflags.model.FeatureFlag2 as FeatureFlag
import res.Strings
import app.featureflags.result.FeatureFlagError
import app.featureflags.result.ViewState
import app.featureflags.viewmodel.FeatureFlagViewModel

internal class AddFeatureFlagActivity : DeveloperModeBaseActivity() {

    lateinit var viewModel: FeatureFlagViewModel

    /**
     * Stays null until a ViewStateSuccess arrives and is never cleared afterwards, so once a flag
     * is loaded any later text typed in the field is ignored at save time.
     */
    var editedFlag: FeatureFlag? = null

    lateinit var binding: SwitchFormBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SwitchFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A custom factory is needed because the view model takes a repository argument;
        // ViewModelProvider keeps the instance across configuration changes, so this factory only
        // runs when no instance exists yet.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return FeatureFlagViewModel(
                    FeatureFlagModule(this@AddFeatureFlagActivity).provideFeatureFlagRepository()
                ) as T
            }
        }).get(FeatureFlagViewModel::class.java)
        setupViews()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Runs after onCreate has registered the observer, so whatever reload emits is handled by
        // handleState.
        viewModel.reload()
    }

    fun setupViews() {
        supportActionBar?.apply {
            title = getString(Strings.addFeatureFlagTitle)
            setDisplayHomeAsUpEnabled(true)
        }

        binding.textfield.setAction(getString(Strings.searchFeatureFlagAction)) { onSearchClick() }

        binding.button?.setOnClickListener { onSaveClick() }
    }

    private fun observeViewModel() {
        viewModel.getFlags().observe(this) { state -> handleState(state) }
    }

    private fun handleState(state: ViewState) {
        when (state) {
            is ViewState.ViewStateSuccess -> {
                // Both casts assume a success payload on this screen is a single FeatureFlag; any
                // other payload type throws ClassCastException.
                fillForm(state.data as FeatureFlag)
                editedFlag = state.data as FeatureFlag
            }
            is ViewState.ViewStateError -> showError(state)
            else -> Log.e("Developer Mode", "Progress running")
        }
    }

    fun fillForm(data: FeatureFlag) {
        binding.textfield.text = data.name
        binding.andesSwitch.status = data.enabled.toSwitchStatus()
    }

    private fun onSearchClick() {
        startActivity(Intent(this, SearchFeatureFlagActivity::class.java))
    }

    private fun onSaveClick() {
        validateInput()
    }

    fun validateInput() {
        with(binding.textfield) {
            // Only null or zero-length text is rejected; text made only of spaces passes and goes
            // on to saveFeatureFlag.
            if (TextUtils.isEmpty(text)) {
                state = AndesTextfieldState.ERROR
                helper = getString(Strings.emptyFeatureFlagNameError)
            } else {
                saveFeatureFlag()
            }
        }
    }

    fun saveFeatureFlag() {
        // The name of the flag being edited takes precedence over the typed text
        val name = editedFlag?.name ?: binding.textfield.text.toString()
        val checked = binding.andesSwitch.status.isChecked
        // The switch is read at save time, so a flag loaded as enabled can be saved with checked
        // false through enableFlag.
        viewModel.enableFlag(FeatureFlag(name, checked))
        viewModel.resetFlags()
        finish()
    }

    fun showError(featureFlag: ViewState.ViewStateError) {
        // A NoSelectedFlag error stays silent, so opening the screen with nothing selected just
        // shows an empty form; every other error shows one generic snackbar anchored to the
        // content view.
        if (featureFlag.exception !is FeatureFlagError.NoSelectedFlag) {
            SnackbarHelper.show(
                this,
                window.decorView.findViewById(android.R.id.content),
                AndesSnackbarType.ERROR,
                getString(Strings.featureFlagErrorMessage),
                AndesSnackbarDuration.NORMAL
            )
        }
    }

    /**
     * Returns true for every item, so all menu items count as handled, while only the home (up)
     * item navigates back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }
}
