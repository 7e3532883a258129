/*
 * Runs a native re-authentication screen. On a fresh launch it starts authentication through the
 * view model. It then reacts to LiveData observers and a coroutine event stream that tell it to
 * show a fragment, an error screen or a cancel dialog, launch a screen-lock transaction, or
 * finish. The view model holds the reauth result that all finishing paths read and track. The
 * operation information from the intent feeds both the view model and the per-operation
 * screen-lock flags.
 */
package com.quanerex.android.security.native_reauth.ui

import cards.action.Action2 as Action
import app.activity.finishWithResult
import app.activity.toResultStatus
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.attestation.DeviceProfileFetcher
import com.quanerex.android.authentication.Authentication
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import com.quanerex.android.security.native_reauth.data.repository.ReauthRepository
import com.quanerex.android.security.native_reauth.domain.OperationInformation
import com.quanerex.android.security.native_reauth.domain.ReauthResult
import androidx.core.content.ContextCompat
import databinding.ActivityReauthBinding
import dialog.DialogHelper
import app.errors2.ErrorResult
import app.errors2.ErrorScreenHelper
import app.reauth2.ReauthContextFactory
import app.reauth2.ReauthHost
import app.reauth2.ReauthNotifier
import app.intent2.PackageIntent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mapping.ModalContentMapper
import app.modal.result.ModalContent
import reauth.ApiReauthClient
import reauth.MobileReauthClient
import reauth.ReauthClient
import reauth.launcher.DrawableRes
import reauth.launcher.StringRes
import transaction.TransactionLauncher
import app.screenlock.ScreenLockResult as TransactionResponse
import challenge.ChallengeTracker as TransactionSession

@SuppressLint("GoogleAppIndexingApiWarning")
class ReauthActivity : ReauthBaseActivity(), ReauthHost {

    /**
     * Inflated on first use, which is setContentView in onCreate.
     */
    val binding: ActivityReauthBinding by lazy { ActivityReauthBinding.inflate(layoutInflater) }
    /**
     * Read from the intent on first access, either in the view model factory or in isSlDisabled,
     * and reused afterwards.
     */
    private val operationInformation by lazy { readOperationInformation() }
    var launcher = TransactionLauncher()
    private val dialogHelper = DialogHelper()

    // The view model is kept in the activity's ViewModelStore and built by this factory
    internal val viewModel: ReauthViewModel by ViewModelLazy(
        ReauthViewModel::class,
        { viewModelStore },
        {
            // Runs only when the ViewModelStore has no ReauthViewModel yet. After a configuration
            // change the existing instance is reused, so createRestClient and its flag check are
            // not repeated.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = ReauthViewModel(
                    operationInformation,
                    reauthRepository = ReauthRepository((createRestClient())),
                    reauthAdapterUtil = ReauthNotifier(this@ReauthActivity),
                    reauthMethod = "native",
                    reauthenticationContextFactory = ReauthContextFactory(
                        DeviceProfileFetcher(applicationContext)
                    )
                ) as T
            }
        }
    )

    /**
     * Observers follow this activity's lifecycle and deliver only while it is started. The ones
     * using !! throw if the view model posts null.
     */
    private fun bindObservers() {
        viewModel.fallbackState.observe(this) { showConfirmDialog() }

        viewModel.transactionId.observe(this) { startLoginFlow(it) }

        viewModel.screenLockResult.observe(this) { startTransaction(it!!) }

        viewModel.errorState.observe(this) { showError(it!!) }

        viewModel.webkitPage.observe(this) { fragment -> showFragment(fragment!!) }

        viewModel.cancelReason.observe(this) { cancelWithReason(it) }

        viewModel.resultCode.observe(this) { finishWithStatus(it, "not_needed") }
    }

    private fun registerLauncher() {
        // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.events.collect {
                // Navigation results come back through onActivityResult, which forwards them to
                // the view model.
                when (it) {
                    is Action.Navigation -> startActivityForResult(
                        PackageIntent(this@ReauthActivity, it.uri),
                        70
                    )
                    is Action.Dismiss -> finishWithStatus(
                        Activity.RESULT_OK,
                        "verification"
                    )
                    is Action.FinishWithCancel -> finishWithReason(it.reason)
                    is Action.ShowError -> showError(it.error)
                    is Action.Refresh -> startVerification()
                    is Action.Retry2 -> openHome()
                }
            }
        }
    }

    /**
     * Tracks a result built from toResultStatus(2), with the reauth status resolved using -1 as
     * the result code, and then reruns authentication from the start.
     */
    private fun startVerification() {
        viewModel.trackResult(
            toResultStatus(2),
            null,
            "verification",
            resolveReauthStatus(viewModel.reauthResult, -1)
        )
        startAuthentication()
    }

    // OnClick listeners
    val onRetryClickedListener
        get() = View.OnClickListener {
            // Each read of the property builds a new listener. A click records the closed event
            // and restarts authentication.
            viewModel.trackClosed()
            startAuthentication()
        }

    private fun showFragment(fragment: Fragment) {
        // Replaces the container content without adding to the back stack. commit applies the
        // change asynchronously.
        binding.fragmentContainer.visibility = View.VISIBLE
        supportFragmentManager
            .beginTransaction()
            .replace(binding.fragmentContainer.id, fragment)
            .commit()
    }

    override val trackingScreen: ReauthHost get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observers and the event collector are registered before the layout is set.
        // Authentication starts only on a fresh launch, because after recreation the state returns
        // through onRestoreInstanceState.
        bindObservers()
        registerLauncher()
        setContentView(binding.root)

        if (savedInstanceState == null) {
            startAuthentication()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        viewModel.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.saveState(outState)
    }

    private fun buildDialogConfig() = ModalContent(
        this.getString(StringRes.reauth_cancel_title),
        this.getString(StringRes.reauth_cancel_text),
        ContextCompat.getDrawable(this, DrawableRes.ico_continue_screen),
        this.getString(StringRes.reauth_cancel_button)
    )

    /**
     * With the default of false, ApiReauthClient is chosen unless the flag is enabled.
     */
    fun createRestClient(): ReauthClient {
        val isFeatureEnabled = FeatureFlagChecker.isFeatureEnabledSyncLegacy(
            context = this,
            flag = "reauth_rest_client_new_config_enable",
            default = false
        )

        return if (isFeatureEnabled) {
            MobileReauthClient()
        } else {
            ApiReauthClient()
        }
    }

    /**
     * Hides the error frame, clears the adapter and tracks the screen-lock event. With a logged-in
     * user it asks the view model to reauthenticate on the main dispatcher. Otherwise it
     * initializes the result and finishes canceled with reason "transactional_not_success".
     */
    fun startAuthentication() {
        binding.flError.visibility = View.GONE
        viewModel.clearReauthAdapter()
        viewModel.trackScreenLockShown()
        if (Authentication.isLoggedIn()) {
            viewModel.callToReauth(this, Dispatchers.Main)
        } else {
            viewModel.initReauthResult()
            onOtherEvent()
        }
    }

    /**
     * True when either the global flag or the per-operation flag is on. For an operationId of
     * "transfer", the second flag is "native_reauth_transfer_sl_disable_flag". The global flag
     * short-circuits the second lookup.
     */
    fun isSlDisabled(): Boolean {
        val specificFlag = String.format(
            "native_reauth_%s_sl_disable_flag",
            operationInformation.operationId
        )

        val allSlFlagValue = FeatureFlagChecker.isFeatureEnabledSyncLegacy(
            context = this,
            flag = "native_reauth_all_sl_disable_flag",
            default = false
        )

        return allSlFlagValue || FeatureFlagChecker.isFeatureEnabledSyncLegacy(
            context = this,
            flag = specificFlag,
            default = false
        )
    }

    /**
     * Used as the confirm-dialog action: it closes the dialog and finishes canceled with reason
     * "canceled".
     */
    fun cancel() {
        viewModel.trackStarted()
        dialogHelper.dismiss(this)
        finishWithReason("canceled")
    }

    /**
     * Hides and empties the fragment container and pops the back stack before finishing canceled.
     */
    fun cancelWithReason(reason: String) {
        binding.fragmentContainer.visibility = View.GONE
        binding.fragmentContainer.removeAllViews()
        supportFragmentManager.popBackStack()
        finishWithReason(reason)
    }

    fun updateResult(auxReauthResult: ReauthResult) {
        viewModel.storeReauthResult(auxReauthResult)
    }

    /**
     * Requires the "operation.information" extra. If it is missing, the non-null cast throws.
     */
    fun readOperationInformation(): OperationInformation =
        intent.getSerializableExtra("operation.information") as OperationInformation

    fun showConfirmDialog() {
        viewModel.trackCompleted()
        dialogHelper.show(
            this,
            ModalContentMapper.map(buildDialogConfig()),
            View.OnClickListener { cancel() }
        )
    }

    /**
     * Connection errors keep their original exception, while data errors get a new Throwable built
     * from the message. The retry listener restarts authentication.
     */
    fun showError(reauthError: ErrorResult) {
        binding.flError.visibility = View.VISIBLE
        val throwable = when (reauthError) {
            is ErrorResult.ErrorConnection -> reauthError.exception
            is ErrorResult.ErrorData -> Throwable(reauthError.errorMessage)
        }
        ErrorScreenHelper.showErrorScreen(
            binding.flError,
            reauthError.errorCode,
            ReauthActivity::class.java.name,
            throwable,
            onRetryClickedListener
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every request code is forwarded, including 70 from navigation and 50 from transaction
        // launches.
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onStart() {
        TransactionSession.getInstance().setActive(true)
        super.onStart()
    }

    /**
     * When screen lock is disabled by flag, the activity finishes with RESULT_OK and "not_needed"
     * without launching anything.
     */
    fun startTransaction(transactionInformation: TransactionResponse) {
        if (isSlDisabled()) {
            finishWithStatus(Activity.RESULT_OK, "not_needed")
        } else {
            this.launcher.launch(
                this@ReauthActivity,
                transactionInformation,
                50
            )
        }
    }

    /**
     * Shared by finishWithReason, finishWithStatus and onTransactionalSuccess. Tracking stops
     * before the result is delivered.
     */
    fun finishActivity(resultCode: Int, data: Intent?) {
        stopTracking()
        finishWithResult(resultCode, data)
    }

    // Override for BaseActivity
    override fun openHome() {
        // Tracks a result built from toResultStatus(3) before the base class navigates home.
        viewModel.trackResult(
            toResultStatus(3),
            null,
            "verification",
            resolveReauthStatus(viewModel.reauthResult, -1)
        )
        super.openHome()
    }

    override fun onOtherEvent() {
        finishWithReason("transactional_not_success")
    }

    override fun onTransactionalSuccess(grantCode: String?, type: String?, token: String?) {
        // Only the token is written into the current result. That result is stored back, tracked
        // as "created" and returned in the intent, and the session's pending flag is cleared
        // before finishing.
        val reauthResult = viewModel.reauthResult
        reauthResult.reauthToken = token

        updateResult(reauthResult)
        val reauth = buildResultIntent(reauthResult)
        viewModel.trackResult(
            toResultStatus(Activity.RESULT_OK),
            null,
            "created",
            resolveReauthStatus(reauthResult, Activity.RESULT_OK)
        )
        TransactionSession.getInstance().setPending(false)
        finishActivity(Activity.RESULT_OK, reauth)
    }

    /**
     * Always finishes with RESULT_CANCELED and no data.
     */
    fun finishWithReason(reasonError: String) {
        viewModel.trackResult(
            toResultStatus(Activity.RESULT_CANCELED),
            reasonError,
            "canceled",
            resolveReauthStatus(viewModel.reauthResult, Activity.RESULT_CANCELED)
        )
        finishActivity(Activity.RESULT_CANCELED, null)
    }

    /**
     * Stores the current result back, tracks it under the given status, and returns it in the
     * result intent.
     */
    fun finishWithStatus(resultCode: Int, reauthStatus: String) {
        updateResult(viewModel.reauthResult)
        viewModel.trackResult(
            toResultStatus(resultCode),
            null,
            reauthStatus,
            resolveReauthStatus(viewModel.reauthResult, resultCode)
        )
        finishActivity(resultCode, buildResultIntent(viewModel.reauthResult))
    }

    override fun onBackPressed() {
        // Base handling runs first. If an error screen was showing, a failure is tracked and the
        // frame hidden before finishing with reason "cancel".
        super.onBackPressed()
        if (binding.flError.visibility == View.VISIBLE) {
            viewModel.trackFailure()
            binding.flError.visibility = View.GONE
        }
        finishWithReason("cancel")
    }
}
