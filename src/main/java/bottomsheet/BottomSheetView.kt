/*
 * Builds the sheet in code as a full-size frame holding a bottom-aligned vertical panel with a
 * title and a content container. Every setter of peek height, state or fit-content stores its
 * value and re-runs applyState, which makes the view visible and picks the panel's height. The
 * frame's own click listener carries the dismiss-on-outside-tap rule.
 */
package bottomsheet

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.quanerex.android.jaltebex.bottomsheet.state.AndesBottomSheetContentMargin
import com.quanerex.android.jaltebex.bottomsheet.state.AndesBottomSheetState
import com.quanerex.android.jaltebex.bottomsheet.title.AndesBottomSheetTitleAlignment

/**
 * The design system's bottom sheet as the flows use it: a panel at the bottom of the screen with
 * an optional title and one content view. COLLAPSED shows only the peek height; HALF_EXPANDED
 * and EXPANDED show the content. A dismissible sheet closes on a tap outside it.
 */
class BottomSheetView @JvmOverloads constructor(
    context: Context,
    private var peekHeight: Int = 0,
    private var state: AndesBottomSheetState? = AndesBottomSheetState.COLLAPSED,
    title: String? = null,
    titleAlignment: AndesBottomSheetTitleAlignment? = AndesBottomSheetTitleAlignment.LEFT_ALIGN
) : FrameLayout(context) {

    /**
     * Clickable so a tap on the panel is consumed here and never reaches the outer frame's
     * listener; only taps on the frame area around the panel close it.
     */
    private val sheet = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; isClickable = true }
    private val titleView = TextView(context)
    private val contentContainer = FrameLayout(context)
    private var fitContent = false
    private var dismissible = true

    init {
        sheet.addView(titleView)
        sheet.addView(contentContainer)
        // The panel must be added with its LayoutParams before applyState runs below, since
        // applyState returns early while the panel has none.
        addView(sheet, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        setOnClickListener { if (dismissible) dismiss() }
        setTitleText(title)
        setTitleAlignment(titleAlignment)
        applyState()
    }

    fun setTitleText(text: String?) {
        titleView.text = text
        titleView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setTitleAlignment(alignment: AndesBottomSheetTitleAlignment?) {
        titleView.gravity = if (alignment == AndesBottomSheetTitleAlignment.CENTERED) Gravity.CENTER_HORIZONTAL else Gravity.START
    }

    fun setHeaderData(config: BottomSheetTitleConfig) {
        setTitleText(config.title?.toString())
        setTitleAlignment(config.alignment)
    }

    fun setPeekHeight(height: Int) {
        peekHeight = height
        applyState()
    }

    fun setState(newState: AndesBottomSheetState?) {
        state = newState
        applyState()
    }

    fun setFitContent(fit: Boolean) {
        fitContent = fit
        applyState()
    }

    fun setContentMargin(margin: AndesBottomSheetContentMargin?) {
        // 16 dp is converted to pixels by the screen density and truncated; at density 2.75 that
        // gives 44 px on each side.
        val horizontal = if (margin == AndesBottomSheetContentMargin.NO_HORIZONTAL_MARGINS) 0 else resources.displayMetrics.density.times(16).toInt()
        contentContainer.setPadding(horizontal, 0, horizontal, 0)
    }

    fun setDismissible(isDismissible: Boolean?) {
        // A null leaves the sheet dismissible.
        dismissible = isDismissible ?: true
    }

    /** The sheet draws no close buttons of its own; a dismissible sheet closes on an outside tap. */
    fun setShowOutsideCloseButton(show: Boolean) {
        dismissible = dismissible || show
    }

    fun setShowInsideCloseButton(show: Boolean) {
        dismissible = dismissible || show
    }

    fun setContent(view: View) {
        contentContainer.removeAllViews()
        contentContainer.addView(view)
    }

    fun getState(): AndesBottomSheetState? = state

    fun hide() {
        // Sets the state without calling applyState, so the panel keeps its height; the next
        // setter that calls applyState shows the view again.
        state = AndesBottomSheetState.COLLAPSED
        visibility = View.GONE
    }

    fun dismiss() {
        hide()
        (parent as? android.view.ViewGroup)?.removeView(this)
    }

    private fun applyState() {
        visibility = View.VISIBLE
        val params = sheet.layoutParams as LayoutParams? ?: return
        // Only a COLLAPSED, non-fit sheet with a positive peek is pinned to the peek height. For
        // example, a peek of 300 gives a 300 px panel, while a peek of 0, fitContent or any other
        // state wraps the content.
        params.height = if (state == AndesBottomSheetState.COLLAPSED && !fitContent && peekHeight > 0) peekHeight else LayoutParams.WRAP_CONTENT
        sheet.layoutParams = params
    }
}
