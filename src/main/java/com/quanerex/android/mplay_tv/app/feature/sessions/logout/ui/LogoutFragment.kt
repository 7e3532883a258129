/*
 * Shows a user's profile (name, email, avatar) with a logout button, and moves to the home screen
 * once logout succeeds. In onCreate the fragment gets its view model and intent handler from
 * ProfileModule, then collects the view model's states in lifecycleScope. It also passes the
 * handler's intent flow, which starts with a profile load for the source session, to the view
 * model. In onCreateView it inflates the binding and gives the handler the view lifecycle owner,
 * which later logout intents need. Each state hides every view first and then shows only its own
 * part.
 */
package com.quanerex.android.mplay_tv.app.feature.sessions.logout.ui

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.button.MPlayButtonAttrs
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession
import com.quanerex.android.mplay_tv.app.feature.home.HomeActivity
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.data.remote.model.UserProfileResponse
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.presentation.ProfileViewModel
import com.quanerex.android.mplay_tv.app.feature.sessions.logout.ui.handler.ProfileIntentHandler
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonType
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayGravityType
import app.ui.binding.UserProfileBinding
import app.profile.logout.ProfileModule
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.logout.ui.LogoutState
import app.resources.StringResources
import app.data.AttrsUserComponentImage

class LogoutFragment : Fragment() {

    companion object {
        /**
         * The source is stored under "arg_source", which is the key sourceSession reads. Without
         * this argument, no intents are wired and logout clicks do nothing.
         */
        fun newInstance(source: SourceSession): LogoutFragment =
            LogoutFragment().apply {
                arguments = Bundle().apply { putParcelable("arg_source", source) }
            }
    }

    /**
     * This is first read from setupObservers in onCreate, when arguments are already set. API 33
     * and above use the typed getParcelable, and older versions use the deprecated overload.
     */
    private val sourceSession: SourceSession? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("arg_source", SourceSession::class.java)
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<SourceSession>("arg_source")
        }
    }

    private var binding : UserProfileBinding? = null
    private var viewModel: ProfileViewModel? = null
    private var intentHandler: ProfileIntentHandler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters here: setupObservers does nothing while viewModel is still null.
        initDependencies()
        setupObservers()
    }

    private fun initDependencies() {
        val profileModule = ProfileModule()
        // If context is null the view model stays null, and no states or intents are observed.
        viewModel = context?.let { profileModule.provideViewModel(this, it) }
        intentHandler = profileModule.provideIntentHandler()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept on the fragment, so a recreated view reuses the first inflated
        // binding instead of inflating a new one.
        if (binding == null) {
            binding = UserProfileBinding.inflate(inflater, container, false)
        }
        // Until this call, emitIntent has no scope to launch in, so logout intents would be
        // silently dropped.
        intentHandler?.setLifecycleOwner(viewLifecycleOwner)

        return binding?.root
    }

    private fun setupObservers() {
        viewModel?.let { viewModel ->
            viewModel.profileStates()
                .onEach { profileState -> renderState(profileState) }
                .launchIn(lifecycleScope)

            // Intents, including the first profile load, reach the view model only when a source
            // session was passed in.
            sourceSession?.let { source ->
                intentHandler?.observeIntents(source)?.let { intentsFlow ->
                    viewModel.processUserIntents(intentsFlow)
                }
            }
        }
    }

    /**
     * States are collected from onCreate, so any state that arrives before onCreateView sets the
     * binding changes nothing on screen.
     */
    private fun renderState(state: LogoutState) {
        hideContent()

        when (state) {
            // The empty state leaves the whole screen hidden.
            LogoutState.ProfileUiState.ProfileEmptyState -> {
            }
            is LogoutState.ProfileUiState.ProfileLoadingState -> {
                showLoader()
            }
            is LogoutState.ProfileUiState.ProfileSuccessState -> {
                bindUser(state.user)
            }
            is LogoutState.LogoutUiState.ErrorUiState -> showContent()
            LogoutState.LogoutUiState.LoadingUiState -> showLoader()
            is LogoutState.LogoutUiState.SuccessUiState -> {
                // A successful logout carries a config, and that config is handed to HomeActivity.
                navigateToHome(state.config)
            }
        }
    }

    private fun handleLogoutClick() {
        // A click becomes a LogoutSelected intent on the handler's shared flow, which the view
        // model already receives through processUserIntents.
        sourceSession?.let { intentHandler?.emitLogoutIntent(it) }
    }

    private fun bindUser(user: UserProfileResponse?) {
        binding?.apply {
            userName.text = user?.fullName
            userSubtitle.text = user?.email


            bindUserAvatar(user)
            // The button's attributes, including focus and the click callback, are set again on
            // every profile success state.
            setupLogoutButton(this)
            showContent()
        }
    }

    private fun bindUserAvatar(user: UserProfileResponse?) {
        binding?.userImage?.bindImage(
            AttrsUserComponentImage(
                image = user?.thumbnailUrl,
                name = user?.fullName,
            )
        )
    }

    private fun setupLogoutButton(binding: UserProfileBinding) = with(binding) {

        button.setAttributes(
            MPlayButtonAttrs(
                stringLabel = getString(StringResources.logoutButtonLabel),
                leftIcon = "ic_on_off",
                type = MPlayButtonType.PRIMARY,
                gravity = MPlayGravityType.CENTER,
                requestFocus = true,
                onSelect = { handleLogoutClick() }
            )
        )
    }

    /**
     * The loader is not touched here. It stays hidden only because renderState calls hideContent
     * first.
     */
    private fun showContent() = binding?.apply {
        userSubtitle.isVisible = true
        userName.isVisible = true
        button.isVisible = true
        cardNoFocus.isVisible = true
        userTitle.isVisible = true
        cardFocus.isVisible = true
        userImage.isVisible = true

    }

    /**
     * Unlike showContent, this also hides the loader.
     */
    private fun hideContent() = binding?.apply {
        userSubtitle.isGone = true
        userName.isGone = true
        button.isGone = true
        cardNoFocus.isGone = true
        userTitle.isGone = true
        cardFocus.isGone = true
        userImage.isGone = true
        loader.isGone = true
    }

    private fun showLoader() = binding?.apply {
        loader.isVisible = true
    }

    private fun navigateToHome(config: ConfigResponse) {
        // With no context the intent is null, and startActivity is skipped by the safe call.
        val intent = context?.let { HomeActivity.createIntent(it, config) }
        context?.startActivity(intent)
    }
}
