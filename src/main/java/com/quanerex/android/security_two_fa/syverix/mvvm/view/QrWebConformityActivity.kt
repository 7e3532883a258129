/*
 * Shows a challenge confirmation card opened from a deep link and routes the outcome to the next
 * screen. onCreate shows a loading state, subscribes to the view model's UI state LiveData, passes
 * it the intent data and starts context validation. From then on each emitted state drives the
 * screen: LoadScreen fills the card, DataProcessing records the referrer and wires the buttons,
 * ErrorUi opens QrErrorActivity, and ResultUi opens a success screen or the QR token route, or
 * shows a snackbar that closes the screen. The view model is built by a private factory from
 * ValidationProcess and GroupIdProvider factories that both receive this activity.
 */
package com.quanerex.android.security_two_fa.syverix.mvvm.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.behaviours.BehaviourRegistry
import app.binding.FullCardBinding
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonIconOrientation
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.security_two_fa.core.collaborators.domain.extension.configureAsOperatorsSupporter
import com.quanerex.android.security_two_fa.syverix.model.Error
import com.quanerex.android.security_two_fa.syverix.mvvm.viewmodel.QrWebConformityViewModel
import com.quanerex.android.security_two_fa.syverix.process.ValidationProcess
import com.quanerex.android.security_two_fa.syverix.tracking.ConformityTypeTrack
import com.quanerex.android.uicomponents.resourceprovider.model.ProviderType
import android.graphics.drawable.Drawable
import odr.ODRManager
import resource.download
import app.intent2.PackageIntent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import routes.QrTokenRoute
import snackbar.ErrorSnackbar
import app.totp.GroupIdProvider
import totp.ui.TotpPinUiState as ConformityUIState

class QrWebConformityActivity : AbstractActivity() {

    /**
     * Created through ViewModelFactory below; the viewModels delegate ties its lifetime to this
     * activity.
     */
    private val viewModel: QrWebConformityViewModel by viewModels { ViewModelFactory(this) }

    /**
     * Lazy, so the layout is inflated on first access, which is setContentView in onCreate; every
     * view helper below reads this same instance.
     */
    private val binding by lazy {
        FullCardBinding.inflate(layoutInflater)
    }

    /**
     * Assigned only in showSnackBar and never read back here.
     */
    private var snackBar: ErrorSnackbar? = null

    /**
     * Closing tracks the event and finishes without starting validation.
     */
    private val onCloseListener: (View) -> Unit = {
        viewModel.trackClose()
        finish()
    }

    /**
     * Confirm and cancel both call startValidation with this activity, and only confirm passes
     * true, so that flag is what tells the two apart.
     */
    private val onConfirmListener: (View) -> Unit = {
        viewModel.trackConfirm()
        viewModel.startValidation(this, true)
    }

    private val onCancelListener: (View) -> Unit = {
        viewModel.trackCancel()
        viewModel.startValidation(this)
    }

    /**
     * The unchecked cast returns a QrWebConformityViewModel whatever modelClass is requested, so
     * this factory fits only the delegate above.
     */
    private class ViewModelFactory(private val activity: QrWebConformityActivity) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return QrWebConformityViewModel(
                ValidationProcess.factory(activity),
                GroupIdProvider.factory(activity)
            ) as T
        }
    }

    private fun observeUiState() {
        // With the activity as lifecycle owner, states are delivered only while it is started, and
        // observation ends on destroy.
        viewModel.getResultLiveData().observe(this, ::onUiStateUpdated)
    }

    private fun onUiStateUpdated(uiState: ConformityUIState) {
        // Any state other than these four closes the screen.
        when (uiState) {
            is ConformityUIState.LoadScreen -> showContent(uiState)
            is ConformityUIState.ErrorUi -> showError(uiState)
            is ConformityUIState.ResultUi -> handleResult(uiState)
            is ConformityUIState.DataProcessing -> startFlow()
            else -> finish()
        }
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so a missing location hides both
     * location texts.
     */
    private fun hideEmptyLocation(location: String?) {
        if (TextUtils.isEmpty(location)) {
            binding.priceText.visibility = View.GONE
            binding.footerText.visibility = View.GONE
        }
    }

    private fun bindDetails(uiState: ConformityUIState.LoadScreen) {
        // Action-or-operation states hide the device title, subtitle and image; other states show
        // them filled from the state.
        if (uiState.isActionOrOperation) {
            hideSectionDetail()
        } else {
            showSectionDetail(uiState)
        }
    }

    private fun hideSectionDetail() {
        binding.subtitleText.visibility = View.GONE
        binding.titleText.visibility = View.GONE
        binding.image.visibility = View.GONE
    }

    private fun showSectionDetail(uiState: ConformityUIState.LoadScreen) {
        binding.subtitleText.visibility = View.VISIBLE
        binding.titleText.visibility = View.VISIBLE
        binding.image.visibility = View.VISIBLE
        binding.subtitleText.text = uiState.deviceTitle
        binding.titleText.text = uiState.device
        binding.image.setImageDrawable(uiState.deviceIcon)
    }

    /**
     * The close icon view shows the location icon, the footer shows the location and the price
     * text shows its title.
     */
    private fun bindContent(uiState: ConformityUIState.LoadScreen) {
        binding.apply {
            closeIcon.setImageDrawable(uiState.locationIcon)
            footerText.text = uiState.location
            priceText.text = uiState.locationTitle
            detailText.text = uiState.title
            closeIcon.visibility = View.VISIBLE
            priceText.visibility = View.VISIBLE
            footerText.visibility = View.VISIBLE
            detailText.visibility = View.VISIBLE
            actionButton.visibility = View.VISIBLE
            secondaryButton.visibility = View.VISIBLE
            // icon is the view wired to onCloseListener, so web-mobile flows show no close
            // control.
            icon.visibility = if (uiState.isWebMobile) View.GONE else View.VISIBLE
        }
        // Ends the loading state entered in onCreate.
        hideLoading()
    }

    private fun showContent(uiState: ConformityUIState.LoadScreen) {
        hideEmptyLocation(uiState.location)
        bindDetails(uiState)
        bindContent(uiState)
    }

    private fun showError(uiError: ConformityUIState.ErrorUi) {
        hideLoading()
        // The conformity type comes from the view model's flow flag; navigateToError also finishes
        // this activity.
        navigateToError(getConformityType(), uiError.challengeId, uiError.error)
    }

    private fun setupClickListeners() {
        // secondaryButton carries confirm and actionButton carries cancel, matching the icons set
        // in fillConfirmButton and fillCancelButton.
        binding.secondaryButton.setOnClickListener(onConfirmListener)
        binding.actionButton.setOnClickListener(onCancelListener)
        binding.icon.setOnClickListener(onCloseListener)
    }

    /**
     * INVISIBLE keeps the group's layout space while the spinner shows; both buttons get their
     * icons now but stay hidden until bindContent shows them.
     */
    private fun showLoading() {
        binding.progressIndicator.visibility = View.VISIBLE
        binding.group.visibility = View.INVISIBLE
        fillConfirmButton()
        binding.secondaryButton.visibility = View.INVISIBLE
        fillCancelButton()
        binding.actionButton.visibility = View.INVISIBLE
    }

    private fun hideLoading() {
        binding.progressIndicator.visibility = View.GONE
        binding.group.visibility = View.VISIBLE
    }

    /**
     * Activity.referrer, which is null when the caller cannot be determined.
     */
    private val referrerUri: Uri?
        get() = referrer

    /**
     * Listeners are attached only when DataProcessing arrives, so taps before that do nothing.
     */
    private fun startFlow() {
        viewModel.trackDeepLink(referrerUri)
        setupClickListeners()
    }

    private fun handleResult(resultState: ConformityUIState.ResultUi) {
        // For example, SUCCESS_WEB_MOBILE opens the success screen with the challenge id,
        // SUCCESS_QR_TOKEN returns to the QR token route, and any other value shows the snackbar.
        when (resultState.isSuccess) {
            SuccessEnum.SUCCESS_WEB_MOBILE -> navigateToWebMobileSuccess(resultState.challengeId)
            SuccessEnum.SUCCESS_QR_TOKEN -> navigateToQrToken()
            else -> showSnackBar()
        }
    }

    /**
     * The extra keys "challengeId" and "conformity_type" are the ones
     * QrWebConformitySuccessActivity requires; if either is missing, that screen finishes.
     */
    private fun navigateToWebMobileSuccess(challengeId: String) {
        startActivity(
            Intent(this@QrWebConformityActivity, QrWebConformitySuccessActivity::class.java)
                .putExtra("challengeId", challengeId)
                .putExtra("conformity_type", ConformityTypeTrack.WEB_MOBILE.value)
        )
        this@QrWebConformityActivity.finish()
    }

    private fun navigateToQrToken() {
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing instance of the target
        // instead of stacking a new copy.
        val intent = PackageIntent(this@QrWebConformityActivity, QrTokenRoute().build())
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    private fun fillConfirmButton() {
        // The icon is passed as a lambda that fetches the remote drawable through ODRManager by
        // its resource key.
        binding.secondaryButton.setIcon({
            ODRManager.getInstance(this@QrWebConformityActivity).from("stf_feedback_positive").asImage()
                .build(ProviderType.REMOTE).download<Drawable>()
        }, AndesButtonIconOrientation.LEFT)
    }

    private fun fillCancelButton() {
        binding.actionButton.setIcon({
            ODRManager.getInstance(this@QrWebConformityActivity).from("stf_close").asImage()
                .build(ProviderType.REMOTE).download<Drawable>()
        }, AndesButtonIconOrientation.LEFT)
    }

    private fun showSnackBar() {
        // Hiding both buttons stops a second validation from being started while the snackbar is
        // shown.
        binding.actionButton.visibility = View.INVISIBLE
        binding.secondaryButton.visibility = View.INVISIBLE
        snackBar = ErrorSnackbar(
            this,
            binding.group,
            AndesSnackbarType.NEUTRAL,
            getString(com.quanerex.android.mplay_tv.R.string.tp_transaction_canceled_title),
            AndesSnackbarDuration.NORMAL
        ).apply {
            show()
            // Tapping the snackbar closes the screen early.
            setOnClickListener {
                finish()
            }
        }
        // Close the screen automatically once the snackbar has been shown for a while
        lifecycleScope.launch {
            // 6000 ms is six seconds; the coroutine belongs to lifecycleScope, so it is cancelled
            // if the activity is destroyed first.
            delay(6000)
            finish()
        }
    }

    private fun navigateToError(conformityType: String, challengeId: String, error: Error?) {
        // The conformity type is sent twice, under "conformity_type" and "error_flow"; the error
        // is attached only when it is Parcelable, and otherwise the extra is null.
        startActivity(
            Intent(this, QrErrorActivity::class.java)
                .putExtra("challengeId", challengeId)
                .putExtra("conformity_type", conformityType)
                .putExtra("error", error as? Parcelable)
                .putExtra("error_flow", conformityType)
        )
        finish()
    }

    /**
     * Maps the view model's web-mobile flag to one of two tracking values.
     */
    private fun getConformityType(): String = if (viewModel.isWebMobileFlow()) {
        ConformityTypeTrack.WEB_MOBILE.value
    } else {
        ConformityTypeTrack.QR_TOKEN.value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Loading is shown before observing, so the first state delivered replaces it.
        showLoading()
        observeUiState()
        // intent.data may be null when the activity starts without a URI; the view model receives
        // it before context validation begins.
        viewModel.handleDeepLink(intent.data)
        viewModel.startContextValidation(this)
    }

    override fun registerBehaviours(behaviourCollection: BehaviourRegistry) {
        super.registerBehaviours(behaviourCollection)
        configureAsOperatorsSupporter()
        val shieldBehaviour: CollaboratorsShieldBehaviour? =
            behaviourCollection.getBehaviour(CollaboratorsShieldBehaviour::class.java) as CollaboratorsShieldBehaviour?
        shieldBehaviour?.setSupported(true)
    }

    companion object
}
