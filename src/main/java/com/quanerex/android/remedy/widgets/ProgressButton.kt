/*
 * Wraps an inflated button, label and progress bar in a LinearLayout and turns the bar into a
 * timed loading indicator. setLabels stores the idle and loading texts, and it must run before
 * resetState because originalText is lateinit. startLoading, called directly or through
 * updateUploadProgress, shows the bar, starts a one-shot fill and disables the view.
 * animateProgress drives the bar to full, then resets it and runs a callback. The shared animating
 * flag decides whether setEnabled may touch the inner button and whether resetState has an
 * animator to cancel.
 */
package com.quanerex.android.remedy.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.remedy.R
import com.quanerex.android.ui.font.Font
import compat.ColorResolver
import app.analytics2.StringUtils
import app.debug.FontResolver

class ProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val button: AndesButton
    private val textView: TextView
    private val progressBar: ProgressBar
    /**
     * Set true only by startLoading, after it has assigned animator, so resetState never cancels
     * an unassigned animator.
     */
    private var animating: Boolean = false
    private lateinit var animator: ObjectAnimator
    private lateinit var originalText: String
    /**
     * When empty, startLoading leaves the button text in place instead of moving the loading text
     * into textView.
     */
    private var loadingText: String = ""

    init {
        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.remedy_ap_button_widget, this, true)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        button = findViewById(R.id.remedy_progress_button_button)
        textView = findViewById(R.id.remedy_progress_button_text)
        progressBar = findViewById(R.id.remedy_progress_button_progress)

        textView.typeface =
            FontResolver.loadTypeface(context, Font.SEMI_BOLD)
    }

    fun resetState() {
        // The animating flag is cleared before isEnabled = true, so setEnabled takes its
        // non-animating branch and re-enables the inner button and restores the enabled text
        // colour.
        if (animating) {
            progressBar.visibility = GONE
            animator.cancel()
            animating = false
            isEnabled = true
        }
        textView.text = ""
        button.text = originalText
    }

    fun animateProgress(callback: () -> Unit) {
        if (animating) {
            animator.cancel()
        }
        // Starts from the current progress, so a bar left partway by startLoading fills the
        // remaining distance to max in 500 ms.
        animator = ObjectAnimator.ofInt(progressBar, "progress", progressBar.progress, progressBar.max)
        animator.interpolator = AccelerateDecelerateInterpolator()
        animator.duration = ANIMATION_DURATION
        animator.addListener(object : AnimatorListenerAdapter() {
            // If a previous animateProgress animator is cancelled, Android still calls its
            // onAnimationEnd, so that earlier callback also runs.
            override fun onAnimationEnd(animation: Animator?) {
                resetState()
                animation?.removeAllListeners()
                callback.invoke()
            }
        })
        animator.start()
    }

    fun setLabels(originalText: String?, loadingText: String?) {
        this.originalText = originalText ?: ""
        this.loadingText = loadingText ?: ""
        button.text = this.originalText
    }

    /**
     * Progress goes from 0 to duration while max equals duration, so the bar fills exactly once
     * over duration milliseconds. While one is running, further calls keep that animator and only
     * the first call creates and starts it.
     */
    fun startLoading(duration: Int) {
        progressBar.visibility = VISIBLE
        progressBar.max = duration
        if (!animating) {
            animator = ObjectAnimator.ofInt(progressBar, "progress", 0, duration)
            animator.interpolator = DecelerateInterpolator()
            animator.duration = duration.toLong()
            animator.start()
            animating = true
            // The flag is set first, so setEnabled only makes the button unclickable and leaves
            // its enabled state and text colour unchanged.
            isEnabled = false
        }

        if (!StringUtils.isEmpty(loadingText)) {
            textView.text = loadingText
            button.text = ""
        }
    }

    /**
     * The duration scales MAX_UPLOAD_TIME by currentUpload/maxUpload. For example, 50 of 100 gives
     * 300000*50/100 = 150000 ms, and 0 is treated as 1, giving 3000 ms. Later calls only change
     * max.
     */
    fun updateUploadProgress(maxUpload: Int, currentUpload: Long) {
        var uploadedAcum = currentUpload
        if (uploadedAcum == 0L) {
            uploadedAcum++
        }
        startLoading((MAX_UPLOAD_TIME * uploadedAcum / maxUpload).toInt())
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // While a load runs, only clickability is removed, so the visual state of the inner button
        // is preserved. textView still follows the enabled flag.
        if (animating) {
            button.isClickable = false
        } else {
            button.isEnabled = enabled
            if (enabled) {
                button.isClickable = true
                textView.setTextColor(ColorResolver.getColor(getContext(), R.color.remedy_progress_button_text_enabled))
            } else {
                textView.setTextColor(ColorResolver.getColor(getContext(), R.color.remedy_progress_button_text_disabled))
            }
        }
        textView.isEnabled = enabled
    }

    fun setHierarchy(hierarchy: AndesButtonHierarchy) {
        button.hierarchy = hierarchy
    }

    /**
     * Listeners go to the inner button, so clicks on this layout outside the button are not
     * delivered.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        button.setOnClickListener(l)
    }

    companion object {
        private const val MAX_UPLOAD_TIME: Long = 5 * 60 * 1000
        private const val ANIMATION_DURATION: Long = 500
    }

}
