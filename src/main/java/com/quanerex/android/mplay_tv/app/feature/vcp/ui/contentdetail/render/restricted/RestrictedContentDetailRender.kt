/*
 * Shows the detail screen for content the viewer cannot play yet. A slider layout is inflated into
 * the base binding's content area, filled from a ContentDetail, and given login and
 * related-content buttons. Three view-model flows (restriction, carousel and currency) are
 * collected on the host fragment's lifecycleScope. They update the restriction info component, the
 * secondary button, the prices text and a hub carousel in a child fragment container. A one-shot
 * global layout listener moves the restriction info below the slider when there is not enough
 * room, and clear undoes the child fragment and the listener.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.render.restricted

import android.view.View
import app.callback.NullaryFunction
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import app.flags.FlagProvider
import app.grid.HubFragment
import app.navigation5.withDefaultAnimations
import app.pricing.model.CurrencyPrices
import app.resources.LayoutIds
import app.resources.StringResources
import app.slider.SliderComponentAttrs
import app.ui.binding.ErrorLoaderBinding
import app.ui.binding.SliderScreenBinding
import app.ui.button.MPlayButtonAttrs
import app.utils.contenttype.parseContentType
import carousel.Carousel
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession
import com.quanerex.android.mplay_tv.app.feature.sessions.SessionsActivity
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.VCPViewModel
import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetail
import content.ContentUiState.CurrencyState
import content.ContentUiState.LoadedState
import content.ContentUiState.RestrictionState
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.handler.ContentDetailIntentHandler
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.render.ContentDetailRender
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.provider.buttons.ButtonTypes
import com.quanerex.android.mplay_tv.app.feature.vcp.ui.relatedcontent.RelatedContentFragment
import com.quanerex.android.mplay_tv.app.uicomponents.component.restricted.RestrictedInformationType
import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import focus.FocusNavigator
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import privolix.AttrsRestrictedInformationComponent as RestrictedInformationAttrs
import java.lang.ref.WeakReference

class RestrictedContentDetailRender(
    private var baseBinding: ErrorLoaderBinding,
    private var fragment: WeakReference<Fragment>,
    private val intentHandler: ContentDetailIntentHandler?,
    private var viewModel: VCPViewModel?
) : ContentDetailRender, FlagProvider {

    /**
     * Stays null if the fragment reference was already cleared when init ran; every view access
     * goes through safe calls, so in that case render and the state handlers do nothing.
     */
    private var binding: SliderScreenBinding? = null
    /**
     * Built from binding in init and used by getFlag to handle key codes; getFlag returns null
     * while this is null.
     */
    private var focusNavigator: FocusNavigator? = null
    /**
     * Holds the restriction from the last RestrictionInfoState; openSessions maps it to a login
     * type and falls back to "" while it is still null.
     */
    private var restrictionType: RestrictedInformationType? = null
    /**
     * Starts with the same key updateSourceKey gives NOT_LOGGED, so a login opened before any
     * restriction state arrives still sends this key.
     */
    private var sourceKey: String = "user_guest_quota_max_content"

    // Moves the restricted info below the slider content when there is not enough room for it
    private val globalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        // The work is posted to the slider so the heights are read after the current layout pass.
        // The listener then removes itself, so it runs once per addLayoutListener call. Example:
        // guidelineOne bottom 600, last slider component bottom 450 and info height 200 leave 150
        // < 200, so guidelineTwo is set to 450 and the info is anchored below it.
        override fun onGlobalLayout() {
            binding?.slider?.post {
                binding?.slider?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                val buttonHeight = binding?.privoLix?.height ?: 0
                val sliderBottom = binding?.slider?.getLastComponentBottom()?.bottom ?: 0
                val guidelineOne = binding?.guidelineOne?.bottom ?: 0
                if (guidelineOne - sliderBottom < buttonHeight) {
                    binding?.guidelineTwo?.setGuidelineBegin(binding?.slider?.getLastComponentBottom()?.bottom ?: 0)
                    binding?.privoLix?.apply {
                        layoutParams = (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
                            topToTop = ConstraintLayout.LayoutParams.UNSET
                            // If guidelineTwo cannot be resolved, the top stays UNSET and the info
                            // keeps no vertical top constraint.
                            topToBottom = this@RestrictedContentDetailRender.binding?.guidelineTwo?.id ?: ConstraintLayout.LayoutParams.UNSET
                        }
                    }
                }
                // The info becomes visible whether or not it was moved.
                binding?.privoLix?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Inflation must run first because the focus navigator is built from the binding.
     */
    init {
        inflateBinding()
        createFocusNavigator()
    }

    override fun getFlag(keyCode: Int): Boolean? = focusNavigator?.onKey(keyCode)

    /**
     * Each flow is narrowed by a cast to the state type its handler expects, and other emissions
     * are dropped. Collection is tied to the host fragment's lifecycleScope, so nothing is
     * collected if that fragment is already gone.
     */
    override fun setupObservers() {
        fragment.get()?.let { hostFragment ->
            viewModel?.run {
                restrictionUiStates()
                    .onEach { (it as? RestrictionState)?.let(::handleRestrictionState) }
                    .launchIn(hostFragment.lifecycleScope)

                carouselUiStates()
                    .onEach { (it as? LoadedState)?.let(::handleCarouselState) }
                    .launchIn(hostFragment.lifecycleScope)

                currencyUiStates()
                    .onEach { (it as? CurrencyState)?.let(::handleCurrencyLoaded) }
                    .launchIn(hostFragment.lifecycleScope)
            }
        }
    }

    /**
     * Removes the hub synchronously, so a later attachCarousel finds the container empty and is
     * not stopped by loadCarouselFragment's existing-fragment check.
     */
    override fun clear() {
        binding?.fragmentContainer?.let { container ->
            fragment.get()?.childFragmentManager?.findFragmentById(container.id)?.also { child ->
                fragment.get()?.childFragmentManager?.beginTransaction()?.remove(child)?.commitNowAllowingStateLoss()
            }
        }

        // The listener may never have fired, so it is removed here as well.
        binding?.slider?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        binding?.slider?.clearImage()
    }

    /**
     * The layout listener is registered before the slider is filled, so it also sees the layout
     * that the new slider content causes.
     */
    override fun render(vcp: ContentDetail) {
        with(vcp) {
            addLayoutListener()
            bindSlider(this)
            setupLoginButton(this)
            setupRelatedButton(this)
        }
    }

    private fun createFocusNavigator() {
        focusNavigator = FocusNavigator(binding)
    }

    /**
     * Replaces the activity-level container, not this screen's child container, and adds to the
     * back stack so Back returns to this screen.
     */
    private fun showFragment(fragment: Fragment) {
        this.fragment.get()?.activity?.withDefaultAnimations()
            ?.replace(LayoutIds.fragmentContainer, fragment)
            ?.addToBackStack(null)
            ?.commit()
    }

    /**
     * Only a loaded carousel acts; loading and idle leave the current carousel alone.
     */
    private fun handleCarouselState(state: LoadedState) {
        when (state) {
            is LoadedState.CarouselLoadedState -> attachCarousel(state.carousel)
            LoadedState.LoadingState,
            LoadedState.IdleState -> Unit
        }
    }

    /**
     * Saves the restriction first, so openSessions later sees the same type that set the button,
     * info component and source key.
     */
    private fun handleRestrictionState(state: RestrictionState) {
        when (state) {
            is RestrictionState.RestrictionInfoState -> with(state) {
                restrictionType = restriction
                updateSessionsButton(restriction)
                updatePrivoLix(restriction, contentType)
                updateSourceKey(restriction)
            }
            RestrictionState.NoRestrictionState,
            RestrictionState.UnknownRestrictionState -> Unit
        }
    }

    private fun handleCurrencyLoaded(state: CurrencyState) {
        when (state) {
            is CurrencyState.CurrencyLoadedState -> {
                val currency = state.currency
                setPrices(currency)
            }
            CurrencyState.NoCurrencyState,
            CurrencyState.UnknownCurrencyState -> Unit
        }
    }

    /**
     * Any other type returns early and keeps the previous key.
     */
    private fun updateSourceKey(restrictionType: RestrictedInformationType?) {
        sourceKey = when (restrictionType) {
            RestrictedInformationType.NOT_LOGGED -> "user_guest_quota_max_content"
            RestrictedInformationType.NOT_ATP_MLB -> "user_guest_not_atp_content"
            RestrictedInformationType.NBCU_BLOCK,
            RestrictedInformationType.NBCU_NOT_LOGGED -> "lock_content_user_guest_restriction"
            else -> return
        }
    }

    /**
     * A null restriction leaves the info component unchanged.
     */
    private fun updatePrivoLix(
        restrictionType: RestrictedInformationType?,
        contentType: ContentTypes?
    ) = binding?.apply {
        restrictionType?.let {
            privoLix.applyAttributes(
                RestrictedInformationAttrs(
                    type = it,
                    contentType = contentType
                )
            )
        }
    }

    /**
     * The guard stops a second inflation into the same content area.
     */
    private fun inflateBinding() {
        if (binding == null) {
            fragment.get()?.let {
                binding = SliderScreenBinding.inflate(it.layoutInflater, baseBinding.content)
            }
        }
    }

    /**
     * Posted on guidelineSix so its x is laid out before loadCarouselFragment reads it as the
     * carousel displacement.
     */
    private fun attachCarousel(carousel: Carousel) = binding?.run {
        fragmentContainer?.also { view ->
            guidelineSix?.post {
                loadCarouselFragment(this@RestrictedContentDetailRender, view, carousel)
            }
        }
    }

    private fun addLayoutListener() = binding?.apply {
        slider.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * Without badges the description gets 4 lines, with any badge 2. The slider's own primary
     * button is null because the screen buttons are set by setupLoginButton and
     * setupRelatedButton.
     */
    private fun bindSlider(detail: ContentDetail) = binding?.apply {
        slider.run {
            visibility = View.VISIBLE
            setAttributes(
                attrs = SliderComponentAttrs(
                    title = detail.title,
                    episodeTitle = detail.episodeTitle,
                    type = detail.type,
                    subtitle = detail.subtitle,
                    description = detail.description,
                    descriptionMaxLines = if (detail.badges.isEmpty()) {
                        4
                    } else {
                        2
                    },
                    image = detail.image,
                    badges = detail.badges,
                    primaryButton = null,
                    tagText = detail.ratingLabel,
                    cast = detail.principalCast,
                    directors = detail.directedBy,
                    creators = detail.creators
                )
            )
        }
    }

    /**
     * A null quarterly price shows as an empty string in the info component. The title is
     * formatted with both quarterly and annual prices and becomes null if the fragment has no
     * context.
     */
    private fun setPrices(prices: CurrencyPrices) = binding?.apply {
        privoLix.setStringValue(prices.quarterly.orEmpty())
        titleText.text = fragment.get()?.context?.resources?.getString(
            StringResources.currencyPricesDescription,
            prices.quarterly,
            prices.annual
        )
    }

    /**
     * The labelled run returns early when there is no activity or no LOGIN button, leaving
     * secondaryButton unchanged. The activity is captured now, at render time.
     */
    private fun setupLoginButton(vcp: ContentDetail) = binding?.run {
        run set@{
            val activity = fragment.get()?.activity ?: return@set
            val button = vcp.buttonList.find { it.id == ButtonTypes.LOGIN } ?: return@set
            button.onSelect = NullaryFunction { openSessions(button, this@RestrictedContentDetailRender, activity) }
            secondaryButton.setAttributes(button)
        }
    }

    /**
     * With no RELATED_CONTENT button, primaryButton keeps its previous attributes.
     */
    private fun setupRelatedButton(vcp: ContentDetail) = binding?.run {
        run set@{
            val button = vcp.buttonList.find { it.id == ButtonTypes.RELATED_CONTENT } ?: return@set
            button.onSelect = NullaryFunction { openRelatedContent(button, this@RestrictedContentDetailRender, vcp) }
            primaryButton.setAttributes(button)
        }
    }

    /**
     * Hides the button when the restriction name contains neither "NOT_LOGGED" nor "NOT_ATP_MLB".
     * For example, NBCU_NOT_LOGGED keeps it shown, NBCU_BLOCK hides it, and null keeps it shown.
     * When hidden, focus moves to the primary button.
     */
    private fun updateSessionsButton(restrictionType: RestrictedInformationType?) = binding?.run {
        with(secondaryButton) {
            val hideButton = restrictionType?.let {
                !it.name.contains("NOT_LOGGED") && !it.name.contains("NOT_ATP_MLB")
            } ?: false
            visibility = if (hideButton) {
                View.GONE
            } else {
                View.VISIBLE
            }
            if (hideButton) primaryButton.requestFocus()
        }
    }

    companion object {
        /**
         * Attaches at most one hub per container. commitNowAllowingStateLoss makes the hub
         * attached before loadCarousel is called, and the displacement is null once the binding is
         * gone.
         */
        private fun loadCarouselFragment(
            render: RestrictedContentDetailRender,
            containerView: FragmentContainerView,
            carousel: Carousel
        ) {
            render.fragment.get()?.let { fragment ->
                val existingFragment = fragment.childFragmentManager
                    .findFragmentById(containerView.id)
                if (existingFragment != null) return

                val hub = HubFragment()

                fragment.childFragmentManager.beginTransaction().run {
                    add(containerView.id, hub)
                    commitNowAllowingStateLoss()
                }
                val carouselDisplacement = render.binding?.guidelineSix?.x?.toInt()
                hub.loadCarousel(carousel, carouselDisplacement)
            }
        }

        /**
         * Reports the button id to the intent handler, then opens sessions as not logged in. The
         * login type comes from the stored restriction, with "" for null or unmapped types, and
         * the source key comes from the last updateSourceKey.
         */
        private fun openSessions(
            button: MPlayButtonAttrs,
            render: RestrictedContentDetailRender,
            activity: FragmentActivity
        ) {
            (button.id as? ButtonTypes)?.id?.also {
                render.intentHandler?.selectOption(it)
            }
            // Uses the same grouping as updateSourceKey: both NBCU types share one lock value.
            val restrictionType = when (render.restrictionType) {
                RestrictedInformationType.NOT_LOGGED -> "MPLAY_RESTRICTION_QUOTA_MAX"
                RestrictedInformationType.NOT_ATP_MLB -> "MPLAY_RESTRICTION_NON_ATP_CONTENT"
                RestrictedInformationType.NBCU_BLOCK,
                RestrictedInformationType.NBCU_NOT_LOGGED -> "MPLAY_RESTRICTION_LOCK_CONTENT"
                else -> ""
            }
            activity.startActivity(
                SessionsActivity.createIntent(
                    context = activity,
                    isLogged = false,
                    sourceSession = SourceSession(render.sourceKey),
                    loginType = restrictionType
                )
            )
        }

        /**
         * Reports the id through selectSpeedOption, then pushes related content. The content type
         * name is parsed from the raw type together with the tags, and is null when the raw type
         * is missing.
         */
        private fun openRelatedContent(
            button: MPlayButtonAttrs,
            render: RestrictedContentDetailRender,
            vcp: ContentDetail
        ) {
            (button.id as? ButtonTypes)?.id?.also {
                render.intentHandler?.selectSpeedOption(it)
            }
            render.showFragment(
                RelatedContentFragment.newInstance(
                    contentId = vcp.relatedId,
                    title = vcp.title,
                    contentType = vcp.rawData.contentType?.parseContentType(vcp.tags)?.name,
                    startTime = vcp.startTime,
                    parentTrack = render.viewModel?.getParentTrack()
                )
            )
        }
    }
}
