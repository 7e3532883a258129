/*
 * Shows an ad overlay whose child views are inflated once at construction. setAttributes then
 * gives each child the shared playback controller and event subscriber, and subscribes to the ad
 * start and finish topics. When an ad starts, the progress bar is sized to the current ad, the
 * shop header is shown or hidden by CTA type, and focus setup is posted for later. When an ad
 * finishes, the seekbar subscriptions are cleared, the play button comes back and the header is
 * hidden. Focus, key and hint helpers hold weak references to this view, and detaching dismisses
 * both ad subscriptions and resets the helpers.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.ads

import ads.AttrsSkipAdButtonComponent
import ads.AttrsTextAdBreakInfoComponent
import app.player.advertising.AttrsAdvertisingUiComponent
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.animation.util.loadRawAnimations
import app.ui.binding.AdOverlayBinding
import com.quanerex.android.mplay_tv.app.player.event.PlayerEventTopic
import com.quanerex.android.mplay_tv.app.player.playback.model.InteractionAdDataModel
import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackPlaybackListener
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.SkipAdButtonComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.TextAdBreakInfoComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.interactionbutton.AttrsAdInteractionContainerComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.interactionbutton.AdInteractionButtonContainerComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.interactionbutton.domain.AdInteractionState
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.interactionbutton.domain.CTAInteractionTypes
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.handler.AdFocusManager
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.handler.AdKeyNavigator
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.handler.AdsUIPlayButtonHiderController
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.handler.PlayerFocusController
import com.quanerex.android.mplay_tv.app.player.uicomponents.button.PlayButtonComponent
import com.quanerex.android.mplay_tv.app.player.uicomponents.seekbar.ProgressBarComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.AttrsBadgeComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.BadgeComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.BadgeComponentType
import player.events.PlayerCallback
import app.ads.model.toInteractionAdDataModel
import galvezo.AbstractGalveZo
import app.attrs3.AttrsPlayButtonComponent
import app.resources.DrawableIds
import app.resources.StringResources
import app.resources.StyleIds
import app.player.attrs2.AttrsProgressBarComponent
import app.shop.AttrsShopHeaderComponent
import java.lang.ref.WeakReference

/**
 * A UI component that provides a complete advertising player overlay.
 * This component orchestrates multiple sub-components including:
 * - Ad-specific progress bar (seekbar)
 * - Advise badge
 * - Play/Pause button
 * - Ad break info text
 * - Skip Ad button
 * - Ad Interaction button (CTA buttons)
 * - Shop Header (for shop follow and redeem coupon)
 *
 * Initialize this component using the [setAttributes] function providing
 * the attributes necessary for each sub-component.
 */
class AdvertisingUIComponent constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs) {

    companion object

    /**
     * Every accessor below uses safe calls, so while this is null each setup, update and getter
     * does nothing or returns null.
     */
    var binding: AdOverlayBinding? = null

    /**
     * Receives each newly focused view together with the overlay's visibility from
     * requestFocusOnView. The weak reference means this controller does not keep the view
     * reachable.
     */
    private var focusTracker = PlayerFocusController(WeakReference(this))

    /**
     * Shows hints driven by interactionListener, restores the play button when an ad finishes, and
     * has its job cancelled on detach.
     */
    private val playButtonHider = AdsUIPlayButtonHiderController(WeakReference(this))

    /**
     * One instance is shared as focusObserver by the skip button and the interaction container. It
     * gets the play button and ad type after each ad start and is reset on detach.
     */
    private val adInteractionHandler = AdFocusManager()

    /**
     * A state carrying data shows that data's snackbar text, a dismissal restores the default
     * hint, and every other state is ignored.
     */
    private val interactionListener: (AdInteractionState) -> Unit = { state ->
        when (state) {
            is AdInteractionState.InteractionWithData -> playButtonHider.showHint(state.interactionData.snackbarText)
            // The dismissed state is matched as an object, while the data state is matched by type
            // with `is`.
            AdInteractionState.InteractionDismissed -> playButtonHider.showDefaultHint()
            else -> Unit
        }
    }

    /**
     * These hold the handles returned by the subscriber so onDetachedFromWindow can dismiss them.
     * Each call to subscribeAdEvents overwrites them with the new handles.
     */
    private var adStartedSubscription: PlayerCallback? = null
    private var adFinishedSubscription: PlayerCallback? = null

    /**
     * This is created in init once the binding exists, but its key listener is only installed by
     * setAttributes.
     */
    private var keyEventHandler: AdKeyNavigator? = null

    init {
        // The binding property's initializer has just set it to null, so this branch runs on every
        // construction.
        if (binding == null) {
            // The overlay layout is inflated with this view as parent, so the sub-components the
            // setup methods reach through the binding sit inside this layout.
            binding = AdOverlayBinding.inflate(android.view.LayoutInflater.from(context), this)
            keyEventHandler = AdKeyNavigator(WeakReference(this))
            // Preloads four raw animations, with the spread operator passing the int array as the
            // vararg.
            loadRawAnimations(
                context,
                *intArrayOf(
                    StyleIds.firstAdAnimation,
                    StyleIds.secondAdAnimation,
                    StyleIds.thirdAdAnimation,
                    StyleIds.fourthAdAnimation,
                ),
            )
        }
    }

    private fun setupSeekbar(attrs: AttrsAdvertisingUiComponent) {
        binding?.progressBar?.setAttributes(
            AttrsProgressBarComponent(
                playbackController = attrs.playbackController,
                subscribePlayerEvent = attrs.subscribePlayerEvent,
            ),
        )
        // The ad-specific drawable and height are applied after the attributes are set.
        binding?.progressBar?.applyStyle(
            drawableId = DrawableIds.adProgressDrawable,
            height = 4,
        )
    }

    /**
     * Returns attrs unchanged. When the subscriber is null, no handle is stored and ad start or
     * finish is never handled. The start callback captures attrs, so onAdStarted always uses the
     * controller given at subscription time.
     */
    fun subscribeAdEvents(attrs: AttrsAdvertisingUiComponent): AttrsAdvertisingUiComponent {
        attrs.subscribePlayerEvent?.let { subscribe ->
            adStartedSubscription = subscribe(PlayerEventTopic.AD_STARTED) {
                onAdStarted(attrs)
            } as PlayerCallback?
            adFinishedSubscription = subscribe(PlayerEventTopic.AD_FINISHED) {
                onAdFinished()
            } as PlayerCallback?
        }
        return attrs
    }

    /**
     * Needs no attributes, only the string resource, so it can be called on its own.
     */
    fun setupAdviseBadge() {
        binding?.badge?.setAttributes(
            AttrsBadgeComponent(
                text = context.getString(StringResources.adBadgeText),
                type = BadgeComponentType.FILLED,
            ),
        )
    }

    private fun setupPlayButton(attrs: AttrsAdvertisingUiComponent) {
        // The play button gets the controller but an empty click action, so pressing it triggers
        // nothing from here.
        binding?.playButton?.setAttributes(
            AttrsPlayButtonComponent(
                playbackController = attrs.playbackController,
                // No action on click
                onPlayAction = {},
            ),
        )
    }

    private fun setupAdTextInfo(attrs: AttrsAdvertisingUiComponent) {
        binding?.breakInfo?.setAttributes(
            AttrsTextAdBreakInfoComponent(
                playbackController = attrs.playbackController,
                subscribePlayerEvent = attrs.subscribePlayerEvent,
            ),
        )
    }

    private fun setupSkipAdButton(attrs: AttrsAdvertisingUiComponent) {
        binding?.skipButton?.setAttributes(
            AttrsSkipAdButtonComponent(
                playbackController = attrs.playbackController,
                subscribePlayerEvent = attrs.subscribePlayerEvent,
                focusObserver = adInteractionHandler,
            ),
        )
    }

    /**
     * The nullable subscriber is adapted into a typed lambda whose result is cast to a non-null
     * PlayerCallback. Interaction state changes flow back through interactionListener to the hint
     * controller.
     */
    private fun setupInteractionButton(attrs: AttrsAdvertisingUiComponent) {
        binding?.interactionButtons?.setAttributes(
            attrs = AttrsAdInteractionContainerComponent(
                playbackController = attrs.playbackController,
                subscribePlayerEvent = attrs.subscribePlayerEvent?.let { s -> { topic: PlayerEventTopic, action: () -> Unit -> s(topic, action) as PlayerCallback } },
                onAdInteractionStateChange = interactionListener,
                animationView = binding?.animation,
                focusObserver = adInteractionHandler,
                trackPlaybackListener = attrs.trackPlaybackListener,
            ),
        )
    }

    fun requestFocusIfNotVisible() {
        // A visible overlay keeps its current focus. Only an INVISIBLE or GONE one asks for focus.
        if (visibility != View.VISIBLE) {
            requestFocus()
        }
    }

    fun resetSeekbar() {
        // Called when an ad finishes, and the duration is set again on the next ad start.
        binding?.progressBar?.unsubscribeAll()
    }

    @Suppress("TooGenericExceptionCaught")
    fun updateShopHeaderFromPlayback(playbackController: AbstractGalveZo?) {
        try {
            val interactionData = playbackController?.getInteractionData()?.toInteractionAdDataModel()
            val shouldShowShopHeader = interactionData?.ctaType?.value == CTAInteractionTypes.CTA_SHOP_FOLLOW.value ||
                interactionData?.ctaType?.value == CTAInteractionTypes.CTA_REDEEM_COUPON.value
            updateShopHeader(shouldShowShopHeader, interactionData)
        } catch (@Suppress("TooGenericExceptionCaught") e: Exception) {
            updateShopHeader(false, null)
        }
    }

    /**
     * Passes the newly focused view plus the overlay visibility to the focus handler.
     */
    fun requestFocusOnView(newFocus: View) {
        val visible = visibility == View.VISIBLE
        // The tracker is given whether the overlay is VISIBLE at the moment of the change.
        focusTracker.onFocusChanged(newFocus, visible)
    }

    /**
     * Handles key events for ad navigation.
     */
    fun onKeyEvent(keyCode: Int, event: View?): Boolean? {
        // Returns null when the overlay is not VISIBLE, when the event view is null, or when no
        // navigator exists. Otherwise it returns the navigator's result.
        return if (visibility == View.VISIBLE) {
            event?.let { keyEventHandler?.onKey(keyCode, it) }
        } else {
            null
        }
    }

    /**
     * Updates the shop header visibility and data when CTA type is Shop Follow or Redeem Coupon.
     *
     * @param shouldShow whether to show the header
     * @param interactionData the interaction data model containing shop information
     */
    internal fun updateShopHeader(shouldShow: Boolean, interactionData: InteractionAdDataModel?) {
        binding?.shopHeader?.let { header ->
            if (shouldShow && interactionData != null && (interactionData.ctaType.value == CTAInteractionTypes.CTA_SHOP_FOLLOW.value || interactionData.ctaType.value == CTAInteractionTypes.CTA_REDEEM_COUPON.value)) {
                // A missing name or logo becomes an empty string, and a null officialStore becomes
                // false.
                header.bind(
                    AttrsShopHeaderComponent(
                        shopName = interactionData.shopName ?: "",
                        shopLogo = interactionData.shopLogo ?: "",
                        officialStore = interactionData.officialStore == true,
                    ),
                )
                header.visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE, so the header takes no space in the constraint
                // layout.
                header.visibility = View.GONE
            }
        }
    }

    private fun setupFocusAfterAdStarted(playbackController: AbstractGalveZo?) {
        // Runs later through the view's message queue, after the AD_STARTED callback has returned.
        post {
            binding?.playButton?.let { adInteractionHandler.setPlayButton(it) }
            adInteractionHandler.onAdTypeChanged(playbackController?.getAdType())
        }
    }

    fun setupSeekbarDuration(playbackController: AbstractGalveZo?) {
        // If the controller, current ad or duration is null, the bar is left untouched. Otherwise
        // a duration of 30 becomes 30.0 after the progress is reset.
        playbackController?.currentAd?.duration?.toDouble()?.let { duration ->
            binding?.progressBar?.apply {
                resetProgress()
                setDuration(duration)
            }
        }
    }

    private fun onAdStarted(attrs: AttrsAdvertisingUiComponent) {
        // Order: size the seekbar, update the header, then post the focus setup.
        setupSeekbarDuration(attrs.playbackController)
        updateShopHeaderFromPlayback(attrs.playbackController)
        setupFocusAfterAdStarted(attrs.playbackController)
    }

    private fun onAdFinished() {
        // Clears the bar, brings the play button back and hides any shop header left from the ad.
        resetSeekbar()
        playButtonHider.showPlayButton()
        updateShopHeader(false, null)
    }

    @androidx.annotation.VisibleForTesting
    val seekbarComponent: ProgressBarComponent? get() = binding?.progressBar

    @androidx.annotation.VisibleForTesting
    val adviseBadgeComponent: BadgeComponent? get() = binding?.badge

    @androidx.annotation.VisibleForTesting
    val playButtonComponent: PlayButtonComponent? get() = binding?.playButton

    @androidx.annotation.VisibleForTesting
    internal val textAdBreakInfoComponent: TextAdBreakInfoComponent? get() = binding?.breakInfo

    @androidx.annotation.VisibleForTesting
    internal val skipAddButtonComponent: SkipAdButtonComponent? get() = binding?.skipButton

    @androidx.annotation.VisibleForTesting
    internal val adInteractionButtonComponent: AdInteractionButtonContainerComponent? get() = binding?.interactionButtons

    @androidx.annotation.VisibleForTesting
    fun getCurrentInteractionMethod() = binding?.interactionButtons?.getCurrentInteractionMethod()

    override fun onDetachedFromWindow() {
        // Each handle is dismissed and then nulled, so a second detach dismisses nothing twice.
        // Re-attaching does not resubscribe unless setAttributes runs again.
        adStartedSubscription?.onDismissed()
        adStartedSubscription = null
        adFinishedSubscription?.onDismissed()
        adFinishedSubscription = null
        playButtonHider.cancelHiderJob()
        adInteractionHandler.reset()
        // Cleanup happens before the superclass detach.
        super.onDetachedFromWindow()
    }

    /**
     * Sets up all the attributes for this component.
     *
     * @param attrs The attributes containing all necessary information for initialization
     */
    fun setAttributes(attrs: AttrsAdvertisingUiComponent) {
        // Each child is configured in turn, and the key listener is installed last, after all of
        // them.
        setupSeekbar(attrs)
        subscribeAdEvents(attrs)
        setupAdviseBadge()
        setupPlayButton(attrs)
        setupAdTextInfo(attrs)
        setupSkipAdButton(attrs)
        setupInteractionButton(attrs)
        keyEventHandler?.installKeyListener()
    }

    /**
     * Setup track play listener for the play button and the interaction button components.
     */
    fun setupTrackListener(trackPlaybackListener: WeakReference<TrackPlaybackListener>) {
        // The interaction container also received a track listener through attrs in
        // setupInteractionButton. This passes a weak reference to both components.
        binding?.playButton?.setupTrackListener(trackPlaybackListener)
        binding?.interactionButtons?.setupTrackListener(trackPlaybackListener)
    }
}
