/*
 * A button whose appearance is recomputed by applyLook from its hierarchy, size, enabled state and
 * loading flag, with each setter funnelling into it. Icons are either set directly or produced by
 * a suspend loader on a main-thread coroutine. A loader cancelled by detaching from the window
 * stays pending and is relaunched on reattach. Separately, a ValueAnimator-based progress timer
 * driven by setProgressStatus counts between two values and can swap the label for a loading text,
 * restoring it afterwards.
 */
package com.quanerex.android.jaltebex.button

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import android.animation.ValueAnimator
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonIconOrientation
import com.quanerex.android.jaltebex.buttonprogress.status.AndesButtonProgressAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.quanerex.android.jaltebex.button.size.AndesButtonSize
import com.quanerex.android.mplay_tv.R

/**
 * Design-system button. Its hierarchy decides its fill and text colours, its size its height and
 * text size; it is outlined while focused; while loading it hides its text behind a spinner and
 * ignores clicks.
 */
open class AndesButton @JvmOverloads constructor(
    context: Context,
    buttonSize: AndesButtonSize = AndesButtonSize.LARGE,
    buttonHierarchy: AndesButtonHierarchy = AndesButtonHierarchy.LOUD,
    buttonIcon: Drawable? = null,
    text: String? = null
) : AppCompatButton(context) {

    /**
     * Convenience form for a large button without an icon.
     */
    constructor(context: Context, hierarchy: AndesButtonHierarchy, text: String?) :
        this(context, AndesButtonSize.LARGE, hierarchy, null, text)

    /**
     * Delegates to the code-only constructor, so the attributes never reach the platform
     * constructor and have to be read here by hand.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context) {
        // The id, visibility and text given in a layout (android:id, android:visibility, android:text)
        // are kept, as the platform constructor would.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.id, android.R.attr.visibility, android.R.attr.text)).apply {
            id = getResourceId(0, NO_ID)
            // The platform's visibility enum values 0, 1 and 2 index this array, and a missing
            // value (0) keeps the view visible.
            visibility = intArrayOf(VISIBLE, INVISIBLE, GONE)[getInt(1, 0)]
            getText(2)?.let { setText(it) }
        }.recycle()
        val array = context.obtainStyledAttributes(attrs, R.styleable.AndesButton)
        // Applied after android:text, so andesButtonText wins when a layout gives both.
        array.getString(R.styleable.AndesButton_andesButtonText)?.let { setText(it) }
        array.getString(R.styleable.AndesButton_andesButtonHierarchy)?.let {
            setHierarchy(AndesButtonHierarchy.fromString(it))
        }
        array.getString(R.styleable.AndesButton_andesButtonSize)?.let {
            setSize(AndesButtonSize.fromString(it))
        }
        array.recycle()
    }

    private var currentHierarchy = buttonHierarchy
    private var currentSize = buttonSize
    private var loading = false
    private var iconDrawable: Drawable? = buttonIcon

    var hierarchy: AndesButtonHierarchy
        get() = currentHierarchy
        /**
         * Renamed on the JVM because the property setter would otherwise clash with the
         * setHierarchy function below; the same holds for size and loading.
         */
        @JvmName("assignHierarchy") set(value) = setHierarchy(value)

    var size: AndesButtonSize
        get() = currentSize
        @JvmName("assignSize") set(value) = setSize(value)

    var isLoading: Boolean
        get() = loading
        @JvmName("assignLoading") set(value) = setLoading(value)

    init {
        // Keeps the label's case as given instead of the platform's upper-casing.
        isAllCaps = false
        gravity = Gravity.CENTER
        text?.let { setText(it) }
        setIcon(buttonIcon)
        applyLook()
    }

    fun setHierarchy(hierarchy: AndesButtonHierarchy) {
        currentHierarchy = hierarchy
        applyLook()
    }

    fun setSize(size: AndesButtonSize) {
        currentSize = size
        applyLook()
    }

    fun setLoading(isLoading: Boolean) {
        loading = isLoading
        applyLook()
    }

    /**
     * Shows the icon before the text; null removes it.
     */
    fun setIcon(icon: Drawable?) {
        // Cancels any running loader so its late result cannot overwrite this icon. Clearing
        // pendingIcon stops onAttachedToWindow from restarting it.
        iconJob?.cancel()
        pendingIcon = null
        iconDrawable = icon
        setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
    }

    /**
     * Shows the icon that the loader gives, on the side of the orientation.
     */
    fun setIcon(loader: suspend () -> Drawable?, orientation: AndesButtonIconOrientation) {
        iconJob?.cancel()
        // Kept until the loader returns, so an attach that follows a cancelled load can relaunch
        // it.
        pendingIcon = loader to orientation
        // Each call creates a new scope on the main dispatcher, and only iconJob keeps a handle to
        // cancel it.
        iconJob = CoroutineScope(Dispatchers.Main).launch {
            val icon = loader()
            pendingIcon = null
            iconDrawable = icon
            if (orientation == AndesButtonIconOrientation.RIGHT) {
                setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
            } else {
                setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
            }
            // Rebuilds the look so the new icon is tinted with the current text colour.
            applyLook()
        }
    }

    private var iconJob: Job? = null
    private var pendingIcon: Pair<suspend () -> Drawable?, AndesButtonIconOrientation>? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Relaunches only when the earlier job is no longer active, which here means it was
        // cancelled by a detach before the loader returned.
        pendingIcon?.let { (loader, orientation) ->
            if (iconJob?.isActive != true) setIcon(loader, orientation)
        }
    }

    override fun onDetachedFromWindow() {
        // pendingIcon is left set on purpose, so the load resumes if the view is attached again.
        iconJob?.cancel()
        super.onDetachedFromWindow()
    }

    // Progress timer: runs its indicator from "from" to "to" over its duration.
    private var progressFrom = 0
    /**
     * By default the timer counts from 0 to 200 over 2000 ms.
     */
    private var progressTo = 200
    private var progressDuration = 2000L
    private var progressValue = 0
    private var progressText: String? = null
    private var idleText: CharSequence? = null
    private var progressAnimator: ValueAnimator? = null

    /**
     * Like the from and to setters, this takes effect only at the next START; a running animator
     * keeps its old values.
     */
    fun setProgressIndicatorDuration(duration: Long) {
        progressDuration = duration
    }

    fun setProgressIndicatorFrom(from: Int) {
        progressFrom = from
    }

    fun setProgressIndicatorTo(to: Int) {
        progressTo = to
    }

    fun getProgressIndicatorValue(): Int = progressValue

    fun setProgressLoadingText(text: String) {
        progressText = text
    }

    /**
     * START runs the indicator (showing the loading text), PAUSE and RESUME hold and continue it,
     * CANCEL and IDLE stop it and give the button its text back.
     */
    fun setProgressStatus(action: AndesButtonProgressAction) {
        when (action) {
            AndesButtonProgressAction.START -> {
                progressAnimator?.cancel()
                // Resets the value at once, so getProgressIndicatorValue does not report the
                // previous run before the first frame.
                progressValue = progressFrom
                progressAnimator = ValueAnimator.ofInt(progressFrom, progressTo).setDuration(progressDuration).apply {
                    addUpdateListener { progressValue = it.animatedValue as Int }
                    start()
                }
                // A null or empty loading text leaves the label as it is.
                progressText?.takeIf { it.isNotEmpty() }?.let {
                    // Saves the label only once. A second START while running would otherwise save
                    // the loading text as the label to restore.
                    if (idleText == null) idleText = text
                    text = it
                }
            }
            // PAUSE and RESUME do nothing when no timer has been started.
            AndesButtonProgressAction.PAUSE -> progressAnimator?.pause()
            AndesButtonProgressAction.RESUME -> progressAnimator?.resume()
            AndesButtonProgressAction.CANCEL, AndesButtonProgressAction.IDLE -> {
                progressAnimator?.cancel()
                progressAnimator = null
                // Restores the label only if START replaced it, then forgets it so a later START
                // saves afresh.
                idleText?.let { text = it }
                idleText = null
            }
        }
    }

    /**
     * The enabled state feeds both colour functions, so the look is rebuilt.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        applyLook()
    }

    /**
     * While loading, the click is swallowed: it returns false and no click listener runs.
     */
    override fun performClick(): Boolean = if (loading) false else super.performClick()

    /**
     * Background colour for the current hierarchy and enabled state.
     */
    fun backgroundColor(): Int = ContextCompat.getColor(
        context,
        when {
            // A disabled button gets the disabled fill, except in the TRANSPARENT hierarchy, which
            // stays transparent.
            !isEnabled && currentHierarchy != AndesButtonHierarchy.TRANSPARENT -> R.color.andes_disabled_fill
            currentHierarchy == AndesButtonHierarchy.LOUD -> R.color.andes_accent
            currentHierarchy == AndesButtonHierarchy.QUIET -> R.color.andes_accent_pale
            else -> R.color.andes_transparent
        }
    )

    /**
     * Text colour for the current hierarchy and enabled state.
     */
    fun textColor(): Int = ContextCompat.getColor(
        context,
        when {
            // A disabled button gets the disabled text colour in every hierarchy, including
            // TRANSPARENT.
            !isEnabled -> R.color.andes_text_disabled
            currentHierarchy == AndesButtonHierarchy.LOUD -> R.color.andes_text_inverse
            else -> R.color.andes_accent
        }
    )

    private fun applyLook() {
        // init of the superclass calls setEnabled before the fields of this class are set
        @Suppress("SENSELESS_COMPARISON")
        if (currentHierarchy == null || currentSize == null) return
        // A new drawable is built on each call, so state from a previous hierarchy cannot carry
        // over.
        background = GradientDrawable().apply {
            cornerRadius = resources.getDimension(R.dimen.andes_button_radius)
            setColor(backgroundColor())
            // While it has the focus (D-pad), an outline marks it.
            setStroke(resources.getDimensionPixelSize(R.dimen.andes_button_focus_stroke), ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf()),
                intArrayOf(ContextCompat.getColor(context, R.color.andes_focus), ContextCompat.getColor(context, R.color.andes_transparent))))
        }
        val textColor = textColor()
        // While loading, the text is made transparent rather than removed, so the button keeps its
        // measured size under the spinner.
        setTextColor(if (loading) ContextCompat.getColor(context, R.color.andes_transparent) else textColor)
        val (height, textSize) = when (currentSize) {
            AndesButtonSize.SMALL -> R.dimen.andes_button_height_small to R.dimen.andes_button_text_small
            AndesButtonSize.MEDIUM -> R.dimen.andes_button_height_medium to R.dimen.andes_button_text_medium
            AndesButtonSize.LARGE -> R.dimen.andes_button_height_large to R.dimen.andes_button_text_large
        }
        // Both TextView.minHeight and View.minimumHeight bound the measured height, so both are
        // set.
        minHeight = resources.getDimensionPixelSize(height)
        minimumHeight = minHeight
        // getDimension already returns pixels, so the px unit avoids scaling the size a second
        // time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(textSize))
        // The icon is tinted with the real text colour, so it stays visible while the label is
        // transparent during loading.
        iconDrawable?.setTintList(ColorStateList.valueOf(textColor))
        (foreground as? CircularProgressDrawable)?.stop()
        // The previous spinner was stopped just before, so replacing it does not leave its
        // animation running.
        foreground = if (loading) {
            CircularProgressDrawable(context).apply {
                setColorSchemeColors(textColor)
                setStyle(CircularProgressDrawable.DEFAULT)
                start()
            }
        } else {
            null
        }
    }
}
