/*
 * A segment view for a segmented control that shows a label, an optional icon and optional money
 * amounts. It keeps one immutable attrs value, `config`. Every setter replaces it with a copy,
 * asks the mapper for a fresh configuration and re-applies the affected parts of the view. Either
 * constructor parses or builds the attrs, then runs `setupComponents` once to set layout params,
 * paddings and content. Status changes can be animated by tweening the text and icon colors. The
 * new status is committed through `setStatus` only when the icon step finishes.
 */
package com.quanerex.android.jaltebex.segmentedcontrol.segment

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.RadioButton
import accessibility.A11yEventDispatcher
import app.ui.binding3.IconTextBinding
import andes.segment.AndesSegmentAttrs
import andes.segment.AndesSegmentAttrsParser
import andes.segment.AndesSegmentConfiguration
import andes.segment.AndesSegmentConfigurationMapper
import res.Dimens
import status.AndesSegmentStatus
import style.AndesSegmentedControlStyle
import com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount
import com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmountDiscount
import com.quanerex.android.jaltebex.moneyamount.size.AndesNorriLia
import com.quanerex.android.jaltebex.utils.asAndesContext
import com.quanerex.android.jaltebex.utils.loadDrawable
import com.quanerex.android.jaltebex.utils.measureWidth

/**
 * A view that represents a Segment.
 */
@SuppressLint("ViewConstructor")
internal class AndesSegment : LinearLayout {

    /**
     * This is the only stored state for the segment. Everything the view shows is recomputed from
     * it by `getSegmentConfig`, so any setter must replace it before calling a setup method.
     */
    private var config: AndesSegmentAttrs

    /**
     * Inflated with this view as parent on first access. That first access happens inside
     * `setupComponents` during construction.
     */
    private val binding: IconTextBinding by lazy {
        IconTextBinding.inflate(LayoutInflater.from(context), this)
    }

    private val a11yEventDispatcher: A11yEventDispatcher by lazy {
        A11yEventDispatcher()
    }

    private var textColorAnimator: Animator? = null
    private var iconTintAnimator: Animator? = null

    internal val icon: Drawable?
        get() = config.icon

    internal val iconContentDescription: String?
        get() = config.contentDescription

    internal val shouldApplyIconTintColor: Boolean
        get() = config.shouldApplyIconTintColor

    internal val status: AndesSegmentStatus
        get() = config.status

    internal val style: AndesSegmentedControlStyle
        get() = config.style

    internal val text: String?
        get() = config.text

    /**
     * Built from the label's current text, so a money amount written into the label counts too.
     * Example: left 16 + right 16 + visible icon 24 + textPadding 8 + text 50 gives 114. With the
     * icon hidden the result is 90.
     */
    internal val widthByMeasure: Int
        get() = getSegmentConfig().run {
            val size = binding.labelText.text.measureWidth(context, binding.labelText.textSize, true)
            val padding = segmentPadding.left + segmentPadding.right
            // The icon width only counts while the icon is visible
            val iconWidth = context.resources.getDimensionPixelSize(Dimens.segmentIconWidth)
                .takeIf { iconVisibility == View.VISIBLE } ?: 0

            padding + iconWidth + segmentPadding.textPadding + size
        }

    /**
     * XML path: attributes are parsed into attrs, and the view is set up once from them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context.asAndesContext(), attrs) {
        config = AndesSegmentAttrsParser.parse(
            context,
            attrs,
        )
        setupComponents(getSegmentConfig())
    }

    @Suppress("LongParameterList")
    constructor(
        context: Context,
        text: String? = null,
        icon: Drawable? = null,
        moneyAmount: AndesMoneyAmount? = null,
        moneyAmountDiscount: AndesMoneyAmountDiscount? = null,
        iconContentDescription: String? = EMPTY,
        statusSegment: AndesSegmentStatus = AndesSegmentStatus.Enabled,
        isEnabled: Boolean = true,
    ) : super(context.asAndesContext()) {
        // Programmatic path: fields not passed here, such as style and tint flag, take the
        // `AndesSegmentAttrs` defaults.
        config = AndesSegmentAttrs(
            icon = icon,
            text = text,
            moneyAmount = moneyAmount,
            moneyAmountDiscount = moneyAmountDiscount,
            status = statusSegment,
            isEnabled = isEnabled,
            contentDescription = iconContentDescription,
        )
        setupComponents(getSegmentConfig())
    }

    /**
     * Not cached. Each call maps the current `config`, so setters must assign `config` first and
     * call this afterwards.
     */
    fun getSegmentConfig(): AndesSegmentConfiguration {
        return AndesSegmentConfigurationMapper.createConfiguration(
            context,
            config,
        )
    }

    /**
     * Loads the icon asynchronously and applies it once a drawable is available.
     */
    fun loadIcon(suspendedDrawable: suspend () -> Drawable?) {
        // A null result is ignored, so any icon already shown stays in place.
        loadDrawable(suspendedDrawable) { drawable ->
            if (drawable != null) {
                setIcon(drawable)
            }
        }
    }

    /**
     * Re-runs only the icon step, not the whole segment. Because of that,
     * `setupMoneyAmountDiscount` can call this without looping back into `setupSegment`.
     */
    internal fun setIcon(value: Drawable?) {
        config = config.copy(icon = value)
        setupIcon(getSegmentConfig())
    }

    internal fun setShouldApplyIconTintColor(value: Boolean) {
        config = config.copy(shouldApplyIconTintColor = value)
        setupIcon(getSegmentConfig())
    }

    /**
     * Re-applies the whole segment with the new status, then announces the status to accessibility
     * services.
     */
    internal fun setStatus(value: AndesSegmentStatus) {
        config = config.copy(status = value)
        setupSegment(getSegmentConfig())
        dispatchA11yStatus(value)
    }

    internal fun setStyle(value: AndesSegmentedControlStyle) {
        config = config.copy(style = value)
        setupSegment(getSegmentConfig())
    }

    /**
     * Layout params and outer paddings are applied only here. Later setters go through
     * `setupSegment`, which does not touch them.
     */
    private fun setupComponents(segmentConfig: AndesSegmentConfiguration) {
        setupLayoutParams()
        setupPaddings(segmentConfig)
        setupSegment(segmentConfig)
    }

    /**
     * Order matters. Text is set before the money steps because those write into the label only
     * when it is still blank.
     */
    private fun setupSegment(segmentConfig: AndesSegmentConfiguration) {
        setupText(segmentConfig)
        setupIcon(segmentConfig)
        setupMoneyAmount(segmentConfig)
        setupMoneyAmountDiscount(segmentConfig)
        setupEnabled(segmentConfig)
        setupTextPadding(segmentConfig)
        setupAccessibility(segmentConfig)
    }

    private fun setupPaddings(segmentConfig: AndesSegmentConfiguration) {
        segmentConfig.segmentPadding.let {
            setPadding(it.left, it.top, it.right, it.bottom)
        }
    }

    /**
     * Only the label's left padding is set, which gives the gap between the icon and the text.
     */
    private fun setupTextPadding(segmentConfig: AndesSegmentConfiguration) {
        val padding = segmentConfig.segmentPadding.textPadding
        binding.labelText.setPadding(padding, ZERO_DP, ZERO_DP, ZERO_DP)
    }

    /**
     * Height comes from a fixed dimension, width wraps content, and children are centred
     * horizontally.
     */
    fun setupLayoutParams() {
        val segmentHeight = context.resources.getDimensionPixelSize(Dimens.segmentHeight)
        val layoutParams = LinearLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            segmentHeight,
        )
        gravity = Gravity.CENTER_HORIZONTAL
        super.setLayoutParams(layoutParams)
    }

    private fun setupAccessibility(segmentConfig: AndesSegmentConfiguration) {
        // The mapper builds this value, and `setPositionAndTotal` re-runs just this step to
        // refresh it.
        contentDescription = segmentConfig.contentDescription
    }

    /**
     * With null text nothing is touched, so the label keeps its previous text, color, enabled
     * state and visibility.
     */
    private fun setupText(segmentConfig: AndesSegmentConfiguration) {
        segmentConfig.text?.let { textVal ->
            binding.labelText.apply {
                text = textVal
                setTextColor(segmentConfig.textColor)
                isEnabled = segmentConfig.isSegmentEnabled
                visibility = segmentConfig.textVisibility
            }
        }
    }

    /**
     * With a null icon the previous drawable, filter and visibility stay as they are. The tint
     * check reads the `shouldApplyIconTintColor` property from `config`, not from `segmentConfig`.
     * SRC_IN paints the tint over the icon's opaque pixels and keeps its alpha.
     */
    private fun setupIcon(segmentConfig: AndesSegmentConfiguration) {
        segmentConfig.icon?.let { icon ->
            binding.iconImage.apply {
                setImageDrawable(icon)
                if (shouldApplyIconTintColor) {
                    val iconTintColor = segmentConfig.iconColor
                    setColorFilter(iconTintColor, PorterDuff.Mode.SRC_IN)
                } else {
                    clearColorFilter()
                }
                visibility = segmentConfig.iconVisibility
            }
        }
    }

    private fun setupEnabled(segmentConfig: AndesSegmentConfiguration) {
        isEnabled = segmentConfig.isSegmentEnabled
    }

    /**
     * Sets the shared money amount object's size to `SIZE_14` on every pass. It writes into the
     * label only if no text was set.
     */
    private fun setupMoneyAmount(segmentConfig: AndesSegmentConfiguration) {
        val moneyAmount = segmentConfig.moneyAmount ?: return
        moneyAmount.size = AndesNorriLia.SIZE_14
        if (binding.labelText.text.isBlank()) {
            binding.labelText.setMoneyAmount(moneyAmount, null)
        }
    }

    /**
     * Replaces the segment icon with the discount icon through `setIcon`. It fills the label only
     * when the label is blank.
     */
    private fun setupMoneyAmountDiscount(segmentConfig: AndesSegmentConfiguration) {
        val moneyAmountDiscount = segmentConfig.moneyAmountDiscount ?: return
        moneyAmountDiscount.size = AndesNorriLia.SIZE_14
        setIcon(moneyAmountDiscount.icon)
        if (binding.labelText.text.isBlank()) {
            binding.labelText.text = moneyAmountDiscount.textMoneyAmount
        }
    }

    /**
     * Re-applies the whole segment, so text, icon and colors follow the new enabled flag.
     */
    internal fun setSegmentEnabled(value: Boolean) {
        config = config.copy(isEnabled = value)
        setupSegment(getSegmentConfig())
    }

    /**
     * Position and total are stored as strings for the mapper to build the content description.
     */
    fun setPositionAndTotal(position: Int, totalItems: Int) {
        config = config.copy(
            currentPosition = position.toString(),
            totalPositions = totalItems.toString(),
        )
        setupAccessibility(getSegmentConfig())
    }

    /**
     * Accessibility services treat each segment as a radio option.
     */
    override fun getAccessibilityClassName(): CharSequence = RadioButton::class.java.name

    /**
     * Runs the callback only on end. Android's `Animator.cancel()` also calls `onAnimationEnd`, so
     * a cancelled tint animation still commits the status.
     */
    class AnimationEndListener(private val animationEnd: () -> Unit) :
        Animator.AnimatorListener {

        override fun onAnimationRepeat(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) = animationEnd.invoke()

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationStart(animation: Animator) {}
    }

    /**
     * Tweens the label color per ARGB channel over `TRANSITION_DURATION` after `delay`
     * milliseconds. Each frame writes the color straight to the label and leaves `config`
     * unchanged.
     */
    fun animateTextColor(initialTextColor: Int, endTextColor: Int, delay: Long) {
        val animation = ValueAnimator.ofObject(ArgbEvaluator(), initialTextColor, endTextColor).apply {
            duration = TRANSITION_DURATION
            addUpdateListener { binding.labelText.setTextColor(it.animatedValue as Int) }
            interpolator = AccelerateDecelerateInterpolator()
            startDelay = delay
            addListener(NoOpAnimatorListener())
        }
        animation.start()
        textColorAnimator = animation
    }

    /**
     * Both start and end colors come from the current style and the raw enabled flag. `config`
     * keeps the old status until the icon step ends. Then the caller's callback runs first, and
     * `setStatus` applies the final colors and sends the accessibility event.
     */
    fun animateStatusChange(
        oldStatus: AndesSegmentStatus,
        newStatus: AndesSegmentStatus,
        delay: Long = ZERO,
        onAnimationEnd: (() -> Unit)?,
    ) {
        val initialTextColor = style.colors.getTextColor(context, oldStatus, isSegmentEnabled())
        val endTextColor = style.colors.getTextColor(context, newStatus, isSegmentEnabled())
        val initialIconColor = style.colors.getIconColor(context, oldStatus, isSegmentEnabled())
        val endIconColor = style.colors.getIconColor(context, newStatus, isSegmentEnabled())
        animateTextColor(initialTextColor, endTextColor, delay)
        animateIconTint(initialIconColor, endIconColor, delay) {
            onAnimationEnd?.invoke()
            setStatus(newStatus)
        }
    }

    /**
     * Sends a status event for this view through the lazily created dispatcher.
     */
    fun dispatchA11yStatus(status: AndesSegmentStatus) {
        a11yEventDispatcher.dispatchStatusEvent(this, status)
    }

    fun animateIconTint(
        initialIconColor: Int,
        endIconColor: Int,
        delay: Long,
        onAnimationEnd: () -> Unit,
    ) {
        // Without tinting there is nothing to animate, so the callback runs at once. In that case
        // `animateStatusChange` commits the new status while the text color animation may still be
        // running.
        if (shouldApplyIconTintColor) {
            val animation =
                ValueAnimator.ofObject(ArgbEvaluator(), initialIconColor, endIconColor).apply {
                    duration = TRANSITION_DURATION
                    addUpdateListener {
                        binding.iconImage.setColorFilter(it.animatedValue as Int, PorterDuff.Mode.SRC_IN)
                    }
                    interpolator = AccelerateDecelerateInterpolator()
                    startDelay = delay
                    addListener(AnimationEndListener(onAnimationEnd))
                }
            animation.start()
            iconTintAnimator = animation
        } else {
            onAnimationEnd.invoke()
        }
    }

    /**
     * Used for the text animation, which needs no end handling.
     */
    private class NoOpAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationEnd(animation: Animator) {}
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }

    /**
     * Reads the raw attrs flag rather than the mapped `isSegmentEnabled` from the configuration.
     */
    fun isSegmentEnabled(): Boolean = config.isEnabled

    companion object {
        /**
         * Duration in milliseconds shared by the text and icon color animations.
         */
        private const val TRANSITION_DURATION = 300L
        private const val ZERO = 0L
        private const val ZERO_DP = 0
        private const val EMPTY = ""
    }
}
