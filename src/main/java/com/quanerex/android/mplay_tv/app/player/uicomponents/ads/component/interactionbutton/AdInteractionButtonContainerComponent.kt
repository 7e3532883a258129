/*
 * Shows an ad's call-to-action button and renders the states emitted by
 * AdInteractionButtonViewModel.uiState. The states drive a progress indicator, the button's bound
 * data, a Lottie start or end loop and a bounce-then-hide exit. setAttributes wires the view model
 * to player events and stores the state callback, the animation view and the focus observer.
 * onAttachedToWindow starts collecting uiState, and handleState maps each state to view changes.
 * onDetachedFromWindow cancels that collection and clears the button's handlers and the stored
 * references, so setAttributes must be called again after the view is re-attached.
 */
package com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.interactionbutton

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ads.AdsTrackerModule
import galteren.AnimationFactory
import app.ui.binding.AdInteractionBinding
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.quanerex.android.mplay_tv.R
import com.quanerex.android.mplay_tv.app.player.playback.model.InteractionAdDataModel
import com.quanerex.android.mplay_tv.app.player.ui.handler.TrackPlaybackListener
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.interactionbutton.domain.AdInteractionButtonViewModel
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.interactionbutton.domain.AdInteractionState
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.interactionbutton.domain.CTAInteractionTypes
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.handler.AdComponentVisibilityListener
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.handler.AdFocusManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

internal class AdInteractionButtonContainerComponent(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private var binding: AdInteractionBinding? = null
    private var animationView: LottieAnimationView? = null
    private var viewModel: AdInteractionButtonViewModel? = null
    private var focusObserver: AdComponentVisibilityListener? = null
    /**
     * Holds the running uiState collection. It is cancelled before a new one starts and on detach,
     * so at most one collector updates the views.
     */
    private var stateJob: Job? = null

    // No-op until setAttributes supplies a callback
    private var onStateChange: (AdInteractionState) -> Unit = {}

    /**
     * The view model is created at construction so that setAttributes and setupTrackListener have
     * one to configure even before the view is attached.
     */
    init {
        binding =
            binding ?: AdInteractionBinding.inflate(LayoutInflater.from(context), this)

        createViewModel()
    }

    /**
     * Returns null when the observer is a plain AdComponentVisibilityListener, and the
     * focus-manager calls are then skipped.
     */
    private fun getAdsFocusManager() = focusObserver as? AdFocusManager

    /**
     * The view model is kept, but the click and focus handlers, the animation view and the
     * callback are all dropped. Until setAttributes runs again, clicks do nothing and states show
     * no Lottie animation.
     */
    private fun releaseObservers() {
        stateJob?.cancel()
        stateJob = null

        binding?.adButton?.run {
            setOnClickListener(null)
            setFocusObserver(null)
            setOnFocusChangeCallback(null)
        }

        getAdsFocusManager()?.reset()
        animationView = null
        focusObserver = null
        onStateChange = {}
    }

    /**
     * Plays the bounce animation on the whole container and runs the callback when
     * AnimationFactory reports that the animation has ended.
     */
    private fun startAnimatedTransition(onAnimatedEnd: () -> Unit) {
        val animation = AnimationFactory.loadAnimation(
            animationRes = R.anim.ad_cta_button_bounce,
            onAnimationEnd = onAnimatedEnd,
            context = context
        )
        startAnimation(animation)
    }

    /**
     * Only the coupon and shop-follow types have Lottie assets. Any other type gets null, and the
     * animation view is hidden instead.
     */
    private fun getStartAnimationResId(ctaType: CTAInteractionTypes): Int? = when (ctaType) {
        CTAInteractionTypes.CTA_REDEEM_COUPON -> R.raw.redeem_coupon_start
        CTAInteractionTypes.CTA_SHOP_FOLLOW -> R.raw.shop_follow_start
        else -> null
    }

    private fun getEndAnimationResId(ctaType: CTAInteractionTypes): Int? = when (ctaType) {
        CTAInteractionTypes.CTA_REDEEM_COUPON -> R.raw.redeem_coupon_end
        CTAInteractionTypes.CTA_SHOP_FOLLOW -> R.raw.shop_follow_end
        else -> null
    }

    private fun hideViews() {
        stopAnimation()
        binding?.adButton?.visibility = View.GONE
        binding?.progressIndicator?.visibility = View.GONE
    }

    /**
     * Does nothing when setAttributes has not supplied an animation view.
     */
    private fun stopAnimation() {
        animationView?.run {
            visibility = View.GONE
            cancelAnimation()
        }
    }

    fun isButtonFocusable(): Boolean = binding?.adButton?.isFocusable ?: false

    /**
     * Returns false when there is no binding, because null is never equal to View.VISIBLE.
     */
    fun isButtonVisible(): Boolean = binding?.adButton?.visibility == View.VISIBLE

    /**
     * If no lifecycle owner is found in the view tree, it returns without collecting, and no state
     * reaches the views. Because collection runs in the owner's lifecycleScope, it also stops when
     * that owner is destroyed.
     */
    private fun startObservingStates() {
        stateJob?.cancel()
        // The run block recreates the view model and then yields the freshly assigned property.
        val viewModel = viewModel ?: run {
            createViewModel()
            viewModel
        }
        val lifecycleOwner = findViewTreeLifecycleOwner() ?: return

        viewModel?.let { vm ->
            stateJob = lifecycleOwner.lifecycleScope.launch {
                vm.uiState.collect { state ->
                    handleState(state)
                }
            }
        }
    }

    fun getCurrentInteractionMethod(): String? = viewModel?.trigger

    internal fun requestButtonFocus() {
        binding?.adButton?.requestFocus()
    }

    private fun createViewModel() {
        this.viewModel = AdInteractionButtonViewModel(
            repository = AdsTrackerModule().provideSsaiRepository()
        )
    }

    private fun showStartAnimation(interactionData: InteractionAdDataModel) {
        getStartAnimationResId(interactionData.ctaType)?.let { animationRes ->
            animationView?.run {
                setAnimation(animationRes)
                // The start loop repeats at 0.8x speed until an end animation or stopAnimation
                // replaces it.
                repeatCount = LottieDrawable.INFINITE
                speed = 0.8f
                visibility = View.VISIBLE
                playAnimation()
            }
        } ?: run {
            animationView?.visibility = View.GONE
        }
    }

    private fun showEndAnimation(interactionData: InteractionAdDataModel) {
        getEndAnimationResId(interactionData.ctaType)?.let { animationRes ->
            animationView?.run {
                // Cancelling first keeps the infinite start loop from running on while the end
                // asset is swapped in.
                cancelAnimation()
                setAnimation(animationRes)
                repeatCount = LottieDrawable.INFINITE
                speed = 0.8f
                visibility = View.VISIBLE
                playAnimation()
            }
        } ?: run {
            animationView?.visibility = View.GONE
        }
    }

    private fun handleState(state: AdInteractionState) {
        // States that arrive while there is no binding are dropped.
        val binding = binding ?: return

        when (state) {
            // Done hides everything immediately, while Idle plays the bounce first and hides on
            // its end.
            AdInteractionState.Done -> {
                hideViews()
            }

            is AdInteractionState.Success -> {
                showStartAnimation(state.interactionData)
                binding.adButton.bind(state.interactionData)
                binding.progressIndicator.visibility = View.GONE
            }

            is AdInteractionState.Loading -> {
                binding.adButton.resetState()
                binding.progressIndicator.visibility = View.VISIBLE
            }

            is AdInteractionState.InteractionWithData -> {
                // Only the two interaction states are forwarded to the setAttributes callback; the
                // other states stay inside this view.
                onStateChange(state)
                showEndAnimation(state.interactionData)
                binding.progressIndicator.visibility = View.GONE
                binding.adButton.refreshPressedText()
            }

            is AdInteractionState.InteractionDismissed -> {
                onStateChange(state)
                binding.progressIndicator.visibility = View.GONE
            }

            AdInteractionState.Idle -> {
                startAnimatedTransition { hideViews() }
            }
        }
    }

    /**
     * Collection starts here because findViewTreeLifecycleOwner needs the view to be in an
     * attached hierarchy.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startObservingStates()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseObservers()
    }

    /**
     * Each call registers the ad with observeAd again and replaces the callback, animation view
     * and focus observer. A null trackPlaybackListener leaves the view model's current listener
     * unchanged.
     */
    fun setAttributes(
        attrs: AttrsAdInteractionContainerComponent
    ) {
        viewModel ?: createViewModel()
        viewModel?.observeAd(attrs.playbackController, attrs.subscribePlayerEvent)
        attrs.trackPlaybackListener?.run {
            viewModel?.setPlaybackListener(this)
        }
        onStateChange = attrs.onAdInteractionStateChange
        animationView = attrs.animationView
        focusObserver = attrs.focusObserver
        binding?.adButton?.run {
            // The button is registered with the focus manager only when the focus observer is an
            // AdFocusManager.
            getAdsFocusManager()?.setCouponButton(this)
            setOnClickAction { viewModel?.onClick() }
            setFocusObserver(this@AdInteractionButtonContainerComponent.focusObserver)
            // The focus callback returns the view model's answer, or false when there is no view
            // model.
            setOnFocusChangeCallback { hasFocus ->
                viewModel?.setFocused(hasFocus) ?: false
            }
        }
    }

    /**
     * The reference is read once. If its target has already been collected, nothing is set.
     */
    fun setupTrackListener(trackPlaybackListener: WeakReference<TrackPlaybackListener>) {
        trackPlaybackListener.get()?.run {
            viewModel?.setPlaybackListener(this)
        }
    }
}
