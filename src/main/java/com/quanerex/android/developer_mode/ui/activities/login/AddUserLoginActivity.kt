/*
 * Screen that collects three text fields and a toggle, checks two of them, and sends all four
 * values to the view model's addUser. It then reflects the view model's status LiveData on the
 * button and in snackbars. onCreate inflates the binding, builds the view model through an inline
 * factory that supplies an analytics service, and wires the button. A tap runs validateAndLogin,
 * which either flags the first empty required field or calls submitLogin. submitLogin clears the
 * errors, hides the keyboard, starts loading, calls addUser and only then starts observing, and
 * renderState turns each ViewState into button and snackbar changes.
 */
package com.quanerex.android.developer_mode.ui.activities.login

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.binding2.MultiFieldFormBinding
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState
import com.quanerex.android.developer_mode.ui.viewmodel.login.AddUserLoginViewModel
import developermode.ui.DeveloperModeBaseActivity
import developermode.ui.SnackbarHelper
import developermode.ui.isChecked
import app.devmode.di.AnalyticsModule
import com.quanerex.android.mplay_tv.R.string as Strings
import app.featureflags.result.LoginError
import app.featureflags.result.ViewState

class AddUserLoginActivity : DeveloperModeBaseActivity() {
    /**
     * Both lateinit fields are assigned in onCreate, so every method that touches them must run
     * after that, or the access throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AddUserLoginViewModel
    lateinit var binding: MultiFieldFormBinding
    /**
     * Guards observeViewModel so that repeated submissions register the status observer only once;
     * without it each retry would add another observer and render every state several times.
     */
    private var isObserving = false

    /**
     * Observation is tied to this activity's lifecycle and starts only on the first submit, so no
     * state is rendered before the user taps the button.
     */
    private fun observeViewModel() {
        if (isObserving) return
        isObserving = true
        viewModel.getStatus().observe(this) { loginUser ->
            renderState(loginUser)
        }
    }

    /**
     * Only the loading state keeps the button spinner on; error, success and any other state
     * switch it off after their own handling.
     */
    private fun renderState(loginUser: ViewState) {
        when(loginUser){
            is ViewState.ViewStateLoading -> {
                binding.button.setLoading(true)
            }
            is ViewState.ViewStateError -> {
                showLoginError(loginUser)
                binding.button.setLoading(false)
            }
            is ViewState.ViewStateSuccess -> {
                showSuccessAndFinish()
                binding.button.setLoading(false)

            } else -> {
                // Any ViewState not matched above ends up here: it is logged and loading is
                // stopped, with nothing shown to the user.
                Log.e("Developer Mode", "Progress running")
                binding.button.setLoading(false)
            }
        }
    }

    private fun setupViews() {
        supportActionBar?.title = getString(Strings.add_user_login_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // thirdField, which the validation messages treat as the nickname, has its typed input
        // upper-cased by this filter, so that is also the text copied into firstField when
        // firstField is empty.
        binding.thirdField.setTextFilter(InputFilter.AllCaps())
        binding.button.setOnClickListener {
            onLoginButtonClicked()
        }
    }

    private fun onLoginButtonClicked() {
        validateAndLogin()
    }

    /**
     * Each listed LoginError subtype picks its own string, but all of them show an ERROR snackbar
     * of NORMAL duration on the content view; any other exception type gets the generic message.
     */
    private fun showLoginError(loginUser: ViewState.ViewStateError) {
        val exception = loginUser.exception
        when(exception){
            is LoginError.BadRequest -> SnackbarHelper.show(this,
                window.decorView.findViewById(android.R.id.content),
                AndesSnackbarType.ERROR,
                getString(Strings.add_user_login_error_bad_request),
                AndesSnackbarDuration.NORMAL)
            is LoginError.Unauthorized -> SnackbarHelper.show(this,
                window.decorView.findViewById(android.R.id.content),
                AndesSnackbarType.ERROR,
                getString(Strings.add_user_login_error_unauthorized),
                AndesSnackbarDuration.NORMAL)
            is LoginError.Forbidden -> SnackbarHelper.show(this,
                window.decorView.findViewById(android.R.id.content),
                AndesSnackbarType.ERROR,
                getString(Strings.add_user_login_error_forbidden),
                AndesSnackbarDuration.NORMAL)
            is LoginError.NotFound -> SnackbarHelper.show(this,
                window.decorView.findViewById(android.R.id.content),
                AndesSnackbarType.ERROR,
                getString(Strings.add_user_login_error_not_found),
                AndesSnackbarDuration.NORMAL)
            is LoginError.Conflict -> SnackbarHelper.show(this,
                window.decorView.findViewById(android.R.id.content),
                AndesSnackbarType.ERROR,
                getString(Strings.add_user_login_error_conflict),
                AndesSnackbarDuration.NORMAL)
            is LoginError.TooManyRequests -> SnackbarHelper.show(this,
                window.decorView.findViewById(android.R.id.content),
                AndesSnackbarType.ERROR,
                getString(Strings.add_user_login_error_too_many_requests),
                AndesSnackbarDuration.NORMAL)
            is LoginError.ServerError -> SnackbarHelper.show(this,
                window.decorView.findViewById(android.R.id.content),
                AndesSnackbarType.ERROR,
                getString(Strings.add_user_login_error_server),
                AndesSnackbarDuration.NORMAL)
            is LoginError.Timeout -> SnackbarHelper.show(this,
                window.decorView.findViewById(android.R.id.content),
                AndesSnackbarType.ERROR,
                getString(Strings.add_user_login_error_timeout),
                AndesSnackbarDuration.NORMAL)
            is LoginError.NoConnection -> SnackbarHelper.show(this,
                window.decorView.findViewById(android.R.id.content),
                AndesSnackbarType.ERROR,
                getString(Strings.add_user_login_error_no_connection),
                AndesSnackbarDuration.NORMAL)
            is LoginError.InvalidNickname -> SnackbarHelper.show(this,
                window.decorView.findViewById(android.R.id.content),
                AndesSnackbarType.ERROR,
                getString(Strings.add_user_login_error_invalid_nickname),
                AndesSnackbarDuration.NORMAL)
            is LoginError.InvalidPassword -> SnackbarHelper.show(this,
                window.decorView.findViewById(android.R.id.content),
                AndesSnackbarType.ERROR,
                getString(Strings.add_user_login_error_invalid_password),
                AndesSnackbarDuration.NORMAL)
            is LoginError.BlockedUser -> SnackbarHelper.show(this,
                window.decorView.findViewById(android.R.id.content),
                AndesSnackbarType.ERROR,
                getString(Strings.add_user_login_error_blocked_user),
                AndesSnackbarDuration.NORMAL)
            else -> {
                SnackbarHelper.show(this,
                    window.decorView.findViewById(android.R.id.content),
                    AndesSnackbarType.ERROR,
                    getString(Strings.add_user_login_error_generic),
                    AndesSnackbarDuration.NORMAL)
            }
        }

    }

    /**
     * Resetting state and helper before a new attempt keeps an earlier "required" message from
     * staying visible while the request runs.
     */
    fun clearPasswordError(){
        binding.secondField.state = AndesTextfieldState.IDLE
        binding.secondField.helper = ""
    }

    fun clearNicknameError(){
        binding.thirdField.state = AndesTextfieldState.IDLE
        binding.thirdField.helper = ""
    }

    /**
     * Checks run in order and stop at the first hit, so only one error shows per tap: with both
     * fields empty, only thirdField is flagged. firstField is not checked because submitLogin
     * fills it.
     */
    fun validateAndLogin(){
        when{
            TextUtils.isEmpty(binding.thirdField.text) -> {
                binding.thirdField.state = AndesTextfieldState.ERROR
                binding.thirdField.helper = getString(Strings.add_user_login_nickname_required)
            }
            TextUtils.isEmpty(binding.secondField.text) -> {
                binding.secondField.state = AndesTextfieldState.ERROR
                binding.secondField.helper = getString(Strings.add_user_login_password_required)
            }
            else -> {
                /**
                 * If there's no errors it's submitted.
                 */
                submitLogin()
            }
        }
    }

    /**
     * When no view has focus there is no window token to use, so the call does nothing.
     */
    fun hideKeyboard(){
        val view: View? = currentFocus
        view?.let { v ->
            val imm: InputMethodManager =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * The arguments go out in the order firstField, thirdField, secondField, then the toggle
     * state.
     */
    fun submitLogin() {
        startLoginLoading()
        // An empty first field falls back to the nickname
        if (binding.firstField.text.isNullOrEmpty())
            // This also changes the visible form: with firstField empty and thirdField "ABC",
            // firstField now shows "ABC" and "ABC" is sent as both of the first two arguments.
            binding.firstField.text = binding.thirdField.text
        viewModel.addUser(
            binding.firstField.text.toString(),
            binding.thirdField.text.toString(),
            binding.secondField.text.toString(),
            binding.toggleSwitch.status.isChecked
        )
        // Observing after addUser still catches a status set during that call, because LiveData
        // delivers its current value to a newly added active observer.
        observeViewModel()
    }

    fun startLoginLoading() {
        clearNicknameError()
        clearPasswordError()
        hideKeyboard()
        binding.button.setLoading(true)
    }

    fun showSuccessAndFinish() {
        SnackbarHelper.show(this,
            window.decorView.findViewById(android.R.id.content),
            AndesSnackbarType.SUCCESS,
            getString(Strings.add_user_login_success),
            AndesSnackbarDuration.NORMAL)
        // The activity closes right after the success snackbar is requested, so the user returns
        // to the previous screen.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MultiFieldFormBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // ViewModelProvider keeps an existing instance across configuration changes, so this
        // factory, and the analytics service it builds, runs only when no view model exists yet.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return AddUserLoginViewModel(AnalyticsModule(this@AddUserLoginActivity).provideAnalyticsService()) as T
            }
        }).get(AddUserLoginViewModel::class.java)
        // setupViews reads binding, so it must come after the inflate and setContentView above.
        setupViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // Every item is reported as handled, including ones not matched above; only home triggers
        // back navigation.
        return true
    }
}
