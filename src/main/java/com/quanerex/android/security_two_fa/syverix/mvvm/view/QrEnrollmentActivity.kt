/*
 * Runs the QR enrollment screen. onCreate subscribes to the view model's events, then reads
 * transaction_id, client_id and callback from the launching URI, and builds the view only when all
 * three are read. The action button starts re-authentication. A RESULT_OK reply hands the reauth
 * result to the view model, whose Resource events drive onCode: Empty shows the spinner, Success
 * opens QrEnrollmentSuccessActivity, and Failure opens an error screen chosen by a feature flag.
 * Both outcomes finish this screen. The three string fields are shared state, set by
 * parseIntentParams and read by every tracking and navigation call.
 */
package com.quanerex.android.security_two_fa.syverix.mvvm.view

import actions.CloseAllAction
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.behaviours.BehaviourRegistry
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.security.native_reauth.domain.OperationInformation
import com.quanerex.android.security.native_reauth.domain.ReauthResult
import com.quanerex.android.security_two_fa.core.collaborators.domain.extension.configureAsOperatorsSupporter
import com.quanerex.android.security_two_fa.core.collaborators.domain.extension.configureAsSessionLess
import com.quanerex.android.security_two_fa.core.error.presentation.STFErrorActivity
import com.quanerex.android.security_two_fa.syverix.api.Resource
import com.quanerex.android.security_two_fa.syverix.exception.domain.InvalidQueryParamsException
import com.quanerex.android.security_two_fa.syverix.exception.domain.ParamRequiredTransactionIdException
import com.quanerex.android.security_two_fa.syverix.exception.domain.QrTokenErrorException
import com.quanerex.android.security_two_fa.syverix.exception.domain.QueryParamCallbackInvalidException
import com.quanerex.android.security_two_fa.syverix.model.TransactionCode
import com.quanerex.android.security_two_fa.syverix.mvvm.viewmodel.QrEnrollmentViewModel
import com.quanerex.android.security_two_fa.syverix.process.EnrollProcess
import com.quanerex.android.security_two_fa.syverix.tracking.EnrollmentActionsTrack
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration
import app.brivilix.CrashReporter
import app.binding.ToolbarLayoutBinding
import featureflags.StfErrorFlag
import app.viewscope.ImageLoader
import reauth.launcher.ReauthLauncher
import app.totp.GroupIdProvider
import app.totp2.DeviceInfo
import totp.ToolbarColors

class QrEnrollmentActivity : AbstractActivity() {
    /**
     * Inflated on first access. onCreate hands its root to setContentView before any other method
     * touches it, so every later read sees those same views.
     */
    val binding by lazy {
        ToolbarLayoutBinding.inflate(layoutInflater)
    }

    private val imageLoader = ImageLoader()

    /**
     * These three start empty and are filled only by parseIntentParams.
     */
    private var transactionId = ""
    private var clientId = ""
    private var callback = ""
    /**
     * Created through QrEnrollmentViewModelFactory, which builds the view model's collaborators
     * from this activity.
     */
    val viewModel: QrEnrollmentViewModel by viewModels { QrEnrollmentViewModelFactory(this) }
    private val stfErrorFlag = StfErrorFlag()

    private fun observeViewModel() {
        viewModel.getEvents().observe(this, ::onCode)
    }

    private fun setupToolbar() {
        binding.toolbar.setTitle("")
        binding.toolbar.applyNavigationAction(this, ToolbarConfiguration.Action.BACK)
        // Alpha 00 makes the toolbar background fully transparent.
        binding.toolbar.setBackground(ColorDrawable(Color.parseColor("#00ffffff")))
        binding.toolbar.tintNavigationIcon(ToolbarColors.ICON_COLOR)
    }

    private fun setupView() {
        // The screen view is tracked here, not in onCreate, because setupView runs only after
        // every required parameter has been parsed.
        viewModel.trackView(transactionId, clientId)
        binding.actionButton.setOnClickListener { onActivateClicked(it) }
        setupToolbar()
        loadQrImage()
    }

    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        super.registerBehaviours(behaviourCollection)
        // Marks the screen as session-less and operator-supporting. The safe cast plus ?. turns
        // the shield call into a no-op when that behaviour is not registered.
        configureAsSessionLess()
        configureAsOperatorsSupporter()
        (behaviourCollection.getBehaviour(CollaboratorsShieldBehaviour::class.java) as CollaboratorsShieldBehaviour?)?.setShowShield(true)
    }

    fun onActivateClicked(v: View) {
        // Records the ACTIVATE tap first. The reauth reply arrives later in onActivityResult under
        // REAUTH_REQUEST_CODE.
        viewModel.trackAction(transactionId, clientId, EnrollmentActionsTrack.ACTIVATE.value)
        val operationInformation = OperationInformation("qr_enrollment")
        ReauthLauncher().launch(this, operationInformation, REAUTH_REQUEST_CODE)
    }

    fun hideLoading() {
        binding.progressIndicator.isVisible = false
        binding.actionButton.isEnabled = true
    }

    fun onCode(response: Resource<TransactionCode>) {
        when (response) {
            is Resource.Failure -> {
                // Both terminal states re-enable the button before leaving. Empty is the only
                // state that shows progress.
                hideLoading()

                // A Failure without an error object passes a null code on to navigateToError.
                navigateToError(response.error?.code)
            }

            is Resource.Success<TransactionCode> -> {
                hideLoading()

                navigateToSuccess(response.content as TransactionCode)
            }

            is Resource.Empty -> {
                showLoading()
            }
        }
    }

    fun parseIntentParams() {
        // Any exception caught here as a TrackableException is reported, and the screen finishes
        // without setupView ever running.
        try {
            // If the intent has no data URI, let is skipped and the elvis throws
            // InvalidQueryParamsException. Otherwise let yields Unit, which is non-null, so the
            // elvis never fires.
            intent?.data?.let { data ->
                transactionId =
                        data.getQueryParameter("transaction_id")
                                ?: throw ParamRequiredTransactionIdException()

                // Example: a URI carrying only transaction_id=abc and callback=x gives clientId
                // "security_settings".
                clientId = data.getQueryParameter("client_id")
                        ?: "security_settings"

                // takeIf turns an empty callback into null, so an empty value is rejected the same
                // way as an absent one.
                callback = data.getQueryParameter("callback")
                        ?.takeIf { it.isNotEmpty() }
                        ?: throw QueryParamCallbackInvalidException()

                this.setupView()
            } ?: throw InvalidQueryParamsException()
        } catch (ex: TrackableException) {
            CrashReporter.recordException(ex)
            finish()
        }
    }

    fun MeliToolbar.tintNavigationIcon(iconColor: Int) {
        // Does nothing when no navigation icon is set. mutate() gives this drawable its own state,
        // so the tint does not reach other users of the same resource. iconColor is a color
        // resource id, resolved against the current theme.
        val navigationIcon = this.navigationIcon ?: return
        navigationIcon.mutate()
        navigationIcon.setTint(ResourcesCompat.getColor(context.resources, iconColor, context.theme))
        this.navigationIcon = navigationIcon
    }

    fun loadQrImage() {
        imageLoader.load("stf_qr_activate").into(binding.image)
    }

    fun navigateToError(code: Int?) {
        // With the flag on, the generic error screen receives one QrTokenErrorException that
        // carries the transaction id and the code. With the flag off, QrEnrollmentErrorActivity
        // receives the ids and the code as separate extras.
        if (stfErrorFlag.isEnabled()) {
            startActivity(
                Intent(applicationContext, STFErrorActivity::class.java)
                    .putExtra(
                        "exception",
                        QrTokenErrorException(
                            transactionId = transactionId,
                            errorCode = code,
                        )
                    )
            )
        } else {
            startActivity(
                Intent(this, QrEnrollmentErrorActivity::class.java)
                    .putExtra("transaction_id", transactionId)
                    .putExtra("client_id", clientId)
                    .putExtra("error_code", code)
            )
        }
        // Finishing in both branches removes this screen from the back stack.
        finish()
    }

    fun showLoading() {
        binding.progressIndicator.isVisible = true
        binding.actionButton.isEnabled = false
    }

    fun navigateToSuccess(transactionCode: TransactionCode) {
        // The callback from the URI is forwarded only on this path, together with the enrollment
        // id taken from the TransactionCode.
        startActivity(
            Intent(this, QrEnrollmentSuccessActivity::class.java)
                .putExtra("callback", callback)
                .putExtra("transaction_id", transactionId)
                .putExtra("client_id", clientId)
                .putExtra("enrollment_id", transactionCode.enrollmentId)
        )
        finish()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful reply to this screen's own reauth request starts enrollment. Cancelled
        // or unrelated results are ignored, and the button stays usable.
        if (REAUTH_REQUEST_CODE == requestCode &&
            Activity.RESULT_OK == resultCode
        ) {
            // A missing reauth_result, or one of the wrong type, gives null. That null is still
            // tracked and still passed to enrollmentAndEnableFactor.
            val result = (data?.getSerializableExtra("reauth_result")) as? ReauthResult
            viewModel.trackEvent(transactionId, clientId, result?.reauthId)
            viewModel.enrollmentAndEnableFactor(transactionId, result)
        }
    }

    override fun onBackPressed() {
        // Tracked before super, because the default back handling may finish the activity.
        viewModel.trackAction(transactionId, clientId, EnrollmentActionsTrack.BACK.value)
        super.onBackPressed()
    }

    companion object {
        private const val REAUTH_REQUEST_CODE = 1
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Observation is registered before parsing, so the observer exists before setupView can
        // trigger any work.
        observeViewModel()
        parseIntentParams()
    }

    class QrEnrollmentViewModelFactory(
        private val activity: QrEnrollmentActivity,
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always returns a QrEnrollmentViewModel cast to T. The factory is
         * therefore only usable for that view model.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return QrEnrollmentViewModel(
                enrollProcess = EnrollProcess.factory(activity),
                groupIdProvider = GroupIdProvider.factory(activity),
                systemProperties = DeviceInfo(activity),
            ) as T
        }
    }
}
