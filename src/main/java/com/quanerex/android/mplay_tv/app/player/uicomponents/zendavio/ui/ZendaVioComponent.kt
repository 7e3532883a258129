/*
 * Shows a pause-ad card inside a badge layout, driven by UI states from a view model. Nothing runs
 * until setupAdnPlacementConfigs gets a config whose isEnable is true; that call styles the badge,
 * builds the intent handler and view model, then collects states into renderState and passes the
 * handler's intents to the view model. Before that, viewModel and intentHandler are null, so
 * setAttributes, sendPauseIntent and the PLAY callback do nothing. setupPlayerObserver and
 * onDetachedFromWindow share the stored player subscription.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.zendavio.ui

import app.zendavio.ZendaVioFactory
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.dto.AdnPlayerConfigsDTO
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import com.quanerex.android.mplay_tv.app.player.uicomponents.zendavio.presentation.ZendaVioViewModel
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.AttrsBadgeComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.BadgeComponentType
import player.events.PlayerCallback
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ui.state2.UiState
import zendavio.ZendaVioProvider
import app.resources.StringResources
import app.config3.SiteConfig
import app.ui.binding.BadgeBinding

class ZendaVioComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val adnCardViewFactory: ZendaVioFactory =
        ZendaVioFactory(siteId = SiteConfig.resolveSiteId(context)),
) : FrameLayout(context, attrs) {

    private var viewModel: ZendaVioViewModel? = null
    private var playerSubscription: PlayerCallback? = null

    private var intentHandler: ZendaVioIntentHandler? = null
    private var binding: BadgeBinding? = null

    init {
        updateViewBinding(context)
    }

    private fun updateViewBinding(context: Context) {
        // The null check means the layout is inflated and attached to this frame once, however
        // often the method runs.
        if (binding == null) {
            binding = BadgeBinding.inflate(LayoutInflater.from(context), this, true)
        }
    }

    private fun onAdnLoadResult(isAdnSuccess: Boolean) {
        if (isAdnSuccess) {
            intentHandler?.sendAdnErrorIntent()
        } else {
            intentHandler?.sendShowAdIntent()
        }
    }

    private fun dismissAd() {
        intentHandler?.sendShowAdIntent()
    }

    private fun initializeObservers(adnPlayerConfigs: AdnPlayerConfigsDTO) {
        ZendaVioProvider().apply {
            intentHandler = createIntentHandler(context)
            viewModel = createViewModel(context, adnPlayerConfigs)

            // If no lifecycle scope is found, the handler and view model still exist, but no state
            // is rendered and no intents reach the view model.
            val lifecycleScope = findLifecycleScope(context)
            lifecycleScope?.let { scope ->
                viewModel?.let { model ->
                    model.uiStates()
                        .onEach { renderState(it) }
                        .launchIn(scope)

                    intentHandler?.observeIntents()?.let { intents ->
                        model.processUserIntents(intents)
                    }
                }
            }
        }
    }

    private fun attachAdnCard() {
        val adnCardView = adnCardViewFactory.createView(
            context = context,
            onZendaVioLoaded = { onAdnLoadResult(it as Boolean) }
        )

        // A null card leaves the container as it was; otherwise the old card is removed first, so
        // the container holds at most one card.
        adnCardView?.let {
            binding?.badgeContainer?.removeAllViews()
            binding?.badgeContainer?.addView(it)
        }
    }

    @Suppress("CheckResult")
    private fun renderState(state: UiState) {
        when (state) {
            is UiState.LoadingPauseAdComponentUiState -> attachAdnCard()
            is UiState.ShowUiState -> {
                visibility = VISIBLE
                binding?.badge?.visibility = VISIBLE
            }

            is UiState.HideUiState -> {
                // Clearing the container on hide means the next loading state attaches a newly
                // created card.
                binding?.badgeContainer?.removeAllViews()
                binding?.badge?.visibility = GONE
                visibility = GONE
            }

            is UiState.IdleState -> {}
        }
    }

    private fun applyBadgeStyle() {
        binding?.badge?.setAttributes(
            AttrsBadgeComponent(
                context.getString(StringResources.PAUSE_AD_BADGE),
                BadgeComponentType.FILLED
            )
        )
        binding?.badge?.setTextSize(BADGE_TEXT_SIZE_SP)
    }

    fun sendPauseIntent() {
        intentHandler?.sendHideAdIntent()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        playerSubscription?.onDismissed()
    }

    /**
     * Has no effect until setupAdnPlacementConfigs has created the view model, so call it after
     * that setup.
     */
    fun setAttributes(attrsZendaVioComponent: AttrsZendaVioComponent) {
        viewModel?.setupTrackPlaybackListener(attrsZendaVioComponent.trackPlaybackListener)
    }

    fun setupAdnPlacementConfigs(adnPlayerConfigs: AdnPlayerConfigsDTO) {
        // A null isEnable counts as disabled, like false.
        if (adnPlayerConfigs.isEnable == true) {
            applyBadgeStyle()
            initializeObservers(adnPlayerConfigs)
        }
    }

    fun setupPlayerObserver(
        subscribePlayerEvent: (topic: PlayerEventTopic, action: () -> Unit) -> PlayerCallback
    ) {
        // The returned callback is kept so that detaching the view can dismiss this PLAY
        // subscription.
        playerSubscription = subscribePlayerEvent(PlayerEventTopic.PLAY) { dismissAd() }
    }

    companion object {
        private const val BADGE_TEXT_SIZE_SP = 13f
    }
}
