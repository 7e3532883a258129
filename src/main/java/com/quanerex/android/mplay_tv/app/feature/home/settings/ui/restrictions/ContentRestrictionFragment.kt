/*
 * Shows the content-restriction screen, driven by RestrictionsViewModel through a flow of states
 * and a flow of intents. onCreate builds the view model, collects its UiState stream in the
 * fragment's own lifecycleScope and hands it an intent flow that starts with one Dismissed. States
 * can arrive while no view exists, so every render step goes through the nullable binding, and the
 * last state is cached and drawn again in onViewCreated. Each render hides everything first, then
 * shows the loader, the error screen or the content.
 */
package com.quanerex.android.mplay_tv.app.feature.home.settings.ui.restrictions

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.ui.button.MPlayButtonAttrs
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession
import com.quanerex.android.mplay_tv.app.feature.home.HomeActivity
import com.quanerex.android.mplay_tv.app.feature.home.settings.presentation.RestrictionsViewModel
import com.quanerex.android.mplay_tv.app.feature.sessions.SessionsActivity
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonType
import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreenType
import app.config3.SiteConfig
import app.ui.binding.DetailScreenBinding
import errorscreen2.AttrsErrorScreen
import factory.RestrictionsViewModelFactory
import app.flags.FlagProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.resources.StringResources
import app.restriction.RestrictionClassification
import app.site.SiteRegistry
import app.state5.ActionState
import app.state5.UiState

class ContentRestrictionFragment : Fragment(), FlagProvider {
    private var binding: DetailScreenBinding? = null

    /**
     * It has no replay or buffer, so a value emitted while nothing collects is dropped.
     */
    private val intents = MutableSharedFlow<ActionState>()

    private var viewModel: RestrictionsViewModel? = null

    /**
     * Kept after the view is destroyed so that a recreated view can be redrawn without waiting for
     * a new emission.
     */
    private var lastState: UiState? = null

    private fun setupViewModel() {
        val factory = RestrictionsViewModelFactory()
        context?.let { context ->
            viewModel = factory.create(this, context)
        }
    }

    /**
     * Collection runs in the fragment's lifecycleScope, not the view's, so states keep arriving
     * after onDestroyView and only get cached until a view exists again.
     */
    private fun setupViewModelObservers() = context?.apply {
        val vm = viewModel ?: return@apply

        vm.uiStates()
            .onEach {
                lastState = it
                renderState(it)
            }
            .launchIn(lifecycleScope)

        // The leading flow emits one Dismissed when collection starts, so the view model gets it
        // even though intents would drop a value sent before a collector exists.
        val intentsFlow = merge(
            flow { emit(ActionState.Dismissed) },
            intents.asSharedFlow()
        )
        vm.processUserIntents(intentsFlow)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupViewModel must run first, or setupViewModelObservers finds no view model and
        // subscribes to nothing.
        setupViewModel()
        setupViewModelObservers()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates only when no binding exists. onDestroyView clears it, so each new view gets a
        // fresh inflation.
        if (binding == null) {
            binding = DetailScreenBinding.inflate(inflater, container, false)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Draws the cached state again, because states that arrived while binding was null changed
        // nothing on screen.
        lastState?.let { renderState(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Returns null for the back and D-pad left key codes and true for every other key.
     */
    override fun getFlag(key: Int): Boolean? {
        return when (key) {
            KeyEvent.KEYCODE_BACK -> null
            KeyEvent.KEYCODE_DPAD_LEFT -> null
            else -> true
        }
    }

    /**
     * Shows the activity's content views again, which showError hides. Like the other helpers, it
     * does nothing while binding is null.
     */
    private fun hideAllStates() = binding?.apply {
        errorScreen.visibility = View.GONE
        loader.visibility = View.GONE
        content.visibility = View.GONE
        (activity as? HomeActivity)?.showContentViews()
    }

    private fun showError() = binding?.apply {
        errorScreen.apply {
            // The click sends Dismissed into the intent flow, the same action the stream starts
            // with.
            setAttributes(
                AttrsErrorScreen(
                    type = ErrorScreenType.CONTENT_ERROR,
                    onClick = { emit(ActionState.Dismissed) }
                )
            )
            visibility = View.VISIBLE
        }
        (activity as? HomeActivity)?.hideContentViews()
    }

    private fun showLoader() = binding?.apply {
        loader.visibility = View.VISIBLE
    }

    private fun showContent(isLogged: Boolean, model: RestrictionClassification) {
        bindInformation(model)
        showSessionButton(isLogged)
        bindWelcomeText(isLogged)
    }

    private fun renderState(state: UiState) {
        // Hiding first means each state shows only its own panels. Loading leaves everything
        // hidden and Empty shows the loader.
        hideAllStates()
        when (state) {
            is UiState.Loading -> {}
            is UiState.Empty -> showLoader()
            is UiState.Error -> showError()
            is UiState.Content -> showContent(state.isLogged, state.model)
        }
    }

    private fun bindInformation(model: RestrictionClassification) = binding?.apply {
        content.visibility = View.VISIBLE
        titleText.text = model.code
        subtitleText.text = model.description
    }

    private fun bindWelcomeText(isLogged: Boolean) = context?.apply {
        // If the site id has no entry in SiteRegistry, siteRestriction becomes empty.
        val siteId = SiteConfig.resolveSiteId(this)
        val site = SiteRegistry.sites[siteId]
        val siteRestriction = site?.webRestriction.orEmpty()
        val tvVersionString = context?.resources?.getString(StringResources.restrictionDescriptionHighlight).orEmpty()

        val resString = if (isLogged) StringResources.restrictionDescriptionLogged else StringResources.restrictionDescriptionLoggedOut
        val fullString = context?.resources?.getString(resString, siteRestriction).orEmpty()

        val spannableString = SpannableStringBuilder(fullString)

        // Bold tvVersionString
        val tvVersionStart = fullString.indexOf(tvVersionString)
        // Only the first occurrence gets bold. For example, if fullString is "Use XY now" and the
        // highlight is "XY", the start is 4 and the span covers 4 to 6.
        if (tvVersionStart >= 0) {
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                tvVersionStart,
                tvVersionStart + tvVersionString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Bold siteRestriction
        val siteRestrictionStart = fullString.indexOf(siteRestriction)
        if (siteRestrictionStart >= 0) {
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                siteRestrictionStart,
                siteRestrictionStart + siteRestriction.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        binding?.footerText?.text = spannableString
    }

    /**
     * When logged out the button is configured, made visible and requests focus. hideAllStates
     * does not touch it.
     */
    private fun showSessionButton(isLogged: Boolean) = binding?.apply {
        if (isLogged) {
            button.visibility = View.GONE
        } else {
            button.visibility = View.VISIBLE
            button.setAttributes(
                MPlayButtonAttrs(
                    type = MPlayButtonType.PRIMARY,
                    label = StringResources.sessionButtonLabel,
                    onSelect = { openSessions() },
                    requestFocus = true
                )
            )
        }
    }

    /**
     * Does nothing once the fragment has no context.
     */
    private fun openSessions() {
        context?.let { context ->
            context.startActivity(
                SessionsActivity.createIntent(
                    context,
                    false,
                    SourceSession("organic"),
                    "MPLAY_EXPLICIT_CONFIG_RESTRICTION"
                )
            )
        }
    }

    private fun emit(intent: ActionState) {
        // Runs in the view's lifecycle scope, so it must only be called while a view exists,
        // because reading viewLifecycleOwner without one throws. A pending emit is cancelled
        // together with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            intents.emit(intent)
        }
    }
}
