/*
 * Drives device login on the TV screen. Arguments are read lazily from the bundle built by
 * newInstance, and onCreate creates the view model and intent handler and starts collecting
 * LoginUiState. Each state first hides the loader, the error screen and the login container, then
 * shows one of them, or starts the next activity once a config status arrives. QR and code display
 * goes to a QrHandler whose kind is chosen by the newLogin flag on first use. Stopping the
 * fragment finishes the host activity.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.login.ui.login

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import databinding.LoginFragmentBinding
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceModel
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession
import com.quanerex.android.mplay_tv.app.feature.home.HomeActivity
import com.quanerex.android.mplay_tv.app.feature.sessions.SessionsActivity
import com.quanerex.android.mplay_tv.app.feature.sessions.login.presentation.LoginViewModel
import com.quanerex.android.mplay_tv.app.feature.sessions.login.ui.login.handler.LoginIntentHandler
import com.quanerex.android.mplay_tv.app.feature.vcp.VCPActivity
import com.quanerex.android.mplay_tv.app.network.exception.NetworkException
import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreenType
import app.login3.LoginDependencies
import errorscreen2.AttrsErrorScreen
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.viewsize.QrHandler
import app.viewsize.QrHandlerSimple
import app.viewsize.QrHandlerWithContext
import app.login4.LoginUiState

/**
 * Fragment that handles the login flow in the device.
 */
class LoginFragment : Fragment() {
    /**
     * Set to null in onDestroyView and inflated again only when null, so every view helper becomes
     * a no-op while no view exists.
     */
    private var binding: LoginFragmentBinding? = null
    private var viewModel: LoginViewModel? = null
    /**
     * Created on the first showLogin call and reused afterwards, wrapping the binding that existed
     * at that time.
     */
    private var qrHandler: QrHandler? = null
    private var intentHandler: LoginIntentHandler? = null

    /**
     * Null when there is no arguments bundle and false when the key is missing; callers compare
     * with == true, so both cases count as false.
     */
    private val newLogin: Boolean? by lazy {
        arguments?.getBoolean(ARG_NEW_LOGIN, false)
    }

    private val image: String? by lazy {
        arguments?.getString(ARG_IMAGE)
    }
    private val contentId: String? by lazy {
        arguments?.getString(ARG_CONTENT_ID)
    }

    private val backToNewLogin: Boolean? by lazy {
        arguments?.getBoolean(ARG_BACK_TO_NEW_LOGIN, false)
    }

    /**
     * Defaults to true both when the key is missing and when there is no bundle at all.
     */
    private val needTrack: Boolean by lazy {
        arguments?.getBoolean(ARG_NEED_TRACK, true) ?: true
    }

    private val loginType: String? by lazy {
        arguments?.getString(ARG_LOGIN_TYPE)
    }

    private val restrictedBy: ArrayList<String>? by lazy {
        arguments?.getStringArrayList(ARG_RESTRICTED_BY)
    }

    /**
     * From API 33 (TIRAMISU) the typed getParcelable overload is used; older versions need the
     * deprecated untyped one.
     */
    private val source: SourceSession? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARG_SOURCE_SESSION, SourceSession::class.java)
        } else {
            @Suppress("DEPRECATION")
            (arguments?.getParcelable(ARG_SOURCE_SESSION))
        }
    }

    private val sourceModel: SourceModel? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARG_SOURCE_MODEL, SourceModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            (arguments?.getParcelable(ARG_SOURCE_MODEL))
        }
    }

    companion object {
        private const val ARG_SOURCE_SESSION = "arg_source"
        private const val ARG_SOURCE_MODEL = "arg_source_model"
        private const val ARG_LOGIN_TYPE = "arg_type"
        private const val ARG_NEW_LOGIN = "arg_new_login"
        private const val ARG_IMAGE = "arg_image"
        private const val ARG_CONTENT_ID = "arg_content_id"
        private const val ARG_BACK_TO_NEW_LOGIN = "arg_back_to_new_login"
        private const val ARG_NEED_TRACK = "arg_need_track"
        private const val ARG_RESTRICTED_BY = "arg_restricted_by"

        /**
         * Creates a new instance of LoginFragment with the given parameters.
         *
         * @return A new instance of LoginFragment.
         */
        fun newInstance(
            source: SourceSession,
            loginType: String,
            newLogin: Boolean,
            image: String?,
            contentId: String?,
            backToNewLogin: Boolean,
            restrictedBy: ArrayList<String>?,
            needTrack: Boolean,
            sourceModel: SourceModel?,
        ): LoginFragment =
            LoginFragment().apply {
                // sourceModel and restrictedBy may be stored as null here, which is why their lazy
                // readers return nullable values.
                arguments =
                    Bundle().apply {
                        putParcelable(ARG_SOURCE_SESSION, source)
                        putString(ARG_LOGIN_TYPE, loginType)
                        putBoolean(ARG_NEW_LOGIN, newLogin)
                        putString(ARG_IMAGE, image)
                        putString(ARG_CONTENT_ID, contentId)
                        putBoolean(ARG_BACK_TO_NEW_LOGIN, backToNewLogin)
                        putBoolean(ARG_NEED_TRACK, needTrack)
                        putParcelable(ARG_SOURCE_MODEL, sourceModel)
                        putStringArrayList(ARG_RESTRICTED_BY, restrictedBy)
                    }
            }
    }

    /**
     * Besides hiding this fragment's views, asks SessionsActivity to show its content views again,
     * which the error helpers hide.
     */
    private fun hideViews() =
        binding?.apply {
            (activity as? SessionsActivity)?.showContentViews()
            loginFragmentErrorScreen.isVisible = false
            loginFragmentLoader.isVisible = false
            loginFragmentContainer.isVisible = false
        }

    private fun registerBackCallback() {
        // Only when backToNewLogin is true, back press relaunches SessionsActivity for a fresh new
        // login with tracking off, replacing a missing source with SourceSession(null) and a
        // missing login type with an empty string.
        if (backToNewLogin == true) {
            activity?.onBackPressedDispatcher?.addCallback {
                context?.startActivity(
                    context?.run {
                        SessionsActivity.createIntent(
                            this,
                            isLogged = false,
                            sourceSession = source ?: SourceSession(null),
                            loginType = loginType ?: "",
                            newLogin = true,
                            image = image,
                            contentId = contentId,
                            needTrack = false,
                        )
                    },
                )
            }
        }
    }

    /**
     * If context is null the view model stays null and setupObservers does nothing, so this must
     * run once the fragment is attached, as it does from onCreate.
     */
    private fun initDependencies() {
        LoginDependencies().apply {
            viewModel =
                context?.let {
                    getLoginViewModel(
                        this@LoginFragment,
                        it,
                    )
                }
            intentHandler = provideIntentHandler()
        }
        setupObservers()
    }

    private fun setupObservers() =
        viewModel?.run {
            // Collected in the fragment's lifecycleScope rather than the view's, so states can
            // arrive while binding is null; view helpers then do nothing, but handleConfig can
            // still start an activity.
            uiStates().onEach { state ->
                handleState(state)
            }.launchIn(lifecycleScope)

            // Login intents exist only when a source session was passed; without one
            // processUserIntents is never called and no login starts.
            val userIntents =
                source?.let {
                    intentHandler?.loginIntents(
                        it,
                        loginType ?: "",
                    )
                }

            // A null newLogin is passed as false, and needTrack keeps its default of true.
            userIntents?.let { intents ->
                processUserIntents(
                    intents,
                    newLogin == true,
                    sourceModel,
                    needTrack,
                    contentId,
                    restrictedBy,
                )
            }
        }

    private fun showLoader() =
        binding?.apply {
            loginFragmentLoader.isVisible = true
        }

    /**
     * The error screen is configured and shown only when a source session exists, because the
     * retry click needs it for retryLogin.
     */
    private fun showError() =
        binding?.apply {
            (activity as? SessionsActivity)?.hideContentViews()
            source?.let { sourceSession ->
                loginFragmentErrorScreen.setAttributes(
                    AttrsErrorScreen(
                        onClick = { intentHandler?.retryLogin(sourceSession) },
                        type = ErrorScreenType.LOGIN_ERROR,
                    ),
                )
                loginFragmentErrorScreen.isVisible = true
            }
        }

    /**
     * Here the click finishes the activity instead of retrying; the source check still gates
     * showing the screen even though the source is unused.
     */
    private fun showTooManyRequestsError() =
        binding?.apply {
            (activity as? SessionsActivity)?.hideContentViews()
            source?.let {
                loginFragmentErrorScreen.setAttributes(
                    AttrsErrorScreen(
                        onClick = { activity?.finish() },
                        type = ErrorScreenType.TOO_MANY_REQUESTS_ERROR,
                    ),
                )
                loginFragmentErrorScreen.isVisible = true
            }
        }

    private fun setupQrHandlerWithContext() =
        binding?.run {
            qrHandler =
                QrHandlerWithContext(
                    this,
                    WeakReference(this@LoginFragment),
                    context,
                    loginType ?: "",
                    image,
                    contentId,
                    needTrack,
                    restrictedBy,
                )
        }

    private fun setupQrHandler() =
        binding?.run {
            qrHandler =
                QrHandlerSimple(
                    this,
                    WeakReference(this@LoginFragment),
                )
        }

    /**
     * newLogin true picks the handler that also receives context, login type, image, content id,
     * tracking flag and restrictions; otherwise the simple handler gets only the binding and
     * fragment.
     */
    private fun initQrHandler() {
        if (newLogin == true) {
            setupQrHandlerWithContext()
        } else {
            setupQrHandler()
        }
    }

    private fun showLogin(
        qr: String?,
        code: String?,
    ) {
        // Lazily built here because binding must already be inflated; if binding is null no
        // handler is created and the call below does nothing.
        if (qrHandler == null) {
            initQrHandler()
        }
        qrHandler?.show(qr, code)
        binding?.apply {
            loginFragmentContainer?.isVisible = true
        }
    }

    /**
     * Opens the content player only when both contentId and config are present; for example
     * contentId "x" with a null config still goes to HomeActivity with a null config.
     */
    private fun handleConfig(config: ConfigResponse?) {
        val intent =
            if (contentId != null && config != null) {
                context?.let {
                    VCPActivity.buildIntent(
                        it,
                        contentId ?: "",
                        sourceModel,
                    )
                }
            } else {
                context?.let {
                    HomeActivity.createIntent(
                        it,
                        config,
                    )
                }
            }

        // With no context the intent is null and no activity starts.
        context?.startActivity(intent)
    }

    /**
     * Clearing all views first means each state shows only its own view, and the Idle state leaves
     * everything hidden.
     */
    private fun handleState(state: LoginUiState) {
        hideViews()
        when (state) {
            LoginUiState.Idle -> {
            }
            is LoginUiState.Hidden -> {
                showLoader()
            }
            is LoginUiState.ErrorUiState -> {
                // A rate-limit error gets a screen whose action closes the activity, while any
                // other error offers a retry.
                if (state.error is NetworkException.TooManyRequestsException) {
                    showTooManyRequestsError()
                } else {
                    showError()
                }
            }
            is LoginUiState.ShowLoginUiState -> {
                showLogin(state.qr, state.code)
            }
            is LoginUiState.StatusUiState -> {
                handleConfig(
                    state.config,
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before dependencies so the back behaviour is in place before any state can
        // trigger navigation.
        registerBackCallback()
        // Starts state collection and login intents before any view exists; early states only have
        // an effect once binding is inflated.
        initDependencies()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // A retained binding is reused, and the intent handler is attached to the view lifecycle
        // only when a new binding is inflated.
        if (binding == null) {
            binding = LoginFragmentBinding.inflate(inflater, container, false)
            intentHandler?.attach(viewLifecycleOwner)
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding prevents the destroyed view hierarchy from being touched by later
        // states.
        binding = null
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen, including after handleConfig launches the next activity, closes the
        // host activity, so the login cannot be returned to with back.
        activity?.finish()
    }
}
