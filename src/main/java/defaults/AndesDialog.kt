/*
 * A base DialogFragment that inflates a shared frame layout, fills in an optional title, close,
 * secondary and action button from open properties that subclasses override, and places the
 * subclass layout inside, wrapped in a ScrollView when suitable. onCreateView drives all setup;
 * when not restoring state and shouldAnimate holds, setup zeroes the alpha of the buttons and
 * animateIn starts their ViewCompat chains after the slide ends. Every dismiss path (outside tap,
 * close button, back key, secondary and action buttons) checks the dismissed flag and then goes
 * through s1, so only the first request acts; s1 either runs the exit animation and calls t1 after
 * 350 ms, or calls the superclass s1 at once.
 */
package defaults

import android.graphics.Rect
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.AbsListView
import android.widget.Button
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.core.view.J_2
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import dialog.AndesTextfieldCodeViewKt
import dialog.LangPrefChangeListener
import app.attrs2.DimenIds
import app.attrs2.LayoutIds
import app.attrs2.StyleIds
import app.attrs2.ViewIds

/**
 * Subclasses must supply layoutRes; every other hook has a default, so the smallest subclass shows
 * only its content and a close button.
 */
abstract class AndesDialog : DialogFragment(), AndesTextfieldCodeViewKt {
    /**
     * The inflated frame, null until onCreateView runs, which is why every access goes through a
     * safe call.
     */
    private var root: View? = null
    private var dialogContainer: View? = null
    private var contentContainer: ViewGroup? = null
    private var titleContainer: View? = null
    private var secondaryButton: Button? = null
    private var closeButton: View? = null
    private var actionButton: TextView? = null
    /**
     * Set once by s1 and never reset, so listeners that fire during the exit animation return
     * early instead of dismissing again.
     */
    private var dismissed = false

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        G1(STYLE_NO_FRAME, StyleIds.dialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): View? {
        // attachToRoot is false because onCreateView must return the view for the fragment to
        // attach, not add it to container itself.
        root = inflater.inflate(LayoutIds.dialog, container, false)
        contentContainer = root?.findViewById(ViewIds.contentContainer)
        titleContainer = root?.findViewById(ViewIds.titleContainer)
        dialogContainer = root?.findViewById(ViewIds.dialogContainer)

        // If not restoring from instance, and supposed to, play the animation.
        val shouldAnimateIn = savedInstanceState == null && shouldAnimate
        // Setup runs before animateIn because setup sets the buttons' alpha to zero and
        // animateIn's end listener acts on those same buttons; after a rotation savedInstanceState
        // is non-null, so neither the alpha change nor the animation happens.
        setupViews(shouldAnimateIn)
        if (shouldAnimateIn) {
            animateIn()
        }
        return root
    }

    override fun onDestroy() {
        super.t1()
        super.onDestroy()
    }

    /**
     * The first call sets dismissed, so a second tap or back press while the exit animation runs
     * does nothing.
     */
    override fun s1() {
        if (!dismissed) {
            dismissed = true
            if (animateOut()) {
                // The 350 ms delay matches the 350L duration given to the root chain in
                // animateOut; the 250 ms slide has already finished by then.
                root?.postDelayed({
                    // The fragment may have been removed during the delay, so t1 is skipped unless
                    // it is still added.
                    if (isAdded) {
                        t1()
                    }
                }, 350)
            } else {
                super.s1()
            }
        }
    }

    /**
     * Views print through their own toString and show as null before onCreateView; secondaryButton
     * appears under the label secondaryExitButton.
     */
    override fun toString(): String = "AndesDialog{" +
            "root=" + root +
            ", dialogContainer=" + dialogContainer +
            ", contentContainer=" + contentContainer +
            ", titleContainer=" + titleContainer +
            ", secondaryExitButton=" + secondaryButton +
            ", closeButton=" + closeButton +
            ", actionButton=" + actionButton +
            ", dismissed=" + dismissed +
            '}'

    /**
     * A value of zero or below makes inflateContent return early, leaving only the title and
     * buttons.
     */
    abstract val layoutRes: Int

    /**
     * Hook to prevent wrapping the inflated view in a [ScrollView].
     */
    open val allowsScrollWrap get() = true

    /**
     * Read in onCreateView, animateIn and animateOut; returning false skips the alpha zeroing and
     * sends s1 straight to the superclass.
     */
    open val shouldAnimate get() = true

    /**
     * Null or empty hides the whole title container.
     */
    open val title: String? get() = null

    /**
     * Called before dismissal by the outside tap, the close button and the back key; when it is
     * null those paths still dismiss.
     */
    open val closeListener: View.OnClickListener? get() = null

    /**
     * The secondary button appears only when this text is non-empty and secondaryListener is
     * non-null.
     */
    open val secondaryText: String? get() = null

    open val secondaryListener: View.OnClickListener? get() = null

    /**
     * Same rule as the secondary button: non-empty text and a non-null actionListener are both
     * required.
     */
    open val actionText: String? get() = null

    open val actionListener: View.OnClickListener? get() = null

    /**
     * Both this and applyBottomPadding choose only the bottom padding resource from
     * hasSecondaryButton; side and top padding are fixed inside applyPadding.
     */
    override fun applyTopPadding() {
        if (hasSecondaryButton()) {
            applyPadding(DimenIds.buttonBottomPadding)
        } else {
            applyPadding(DimenIds.defaultBottomPadding)
        }
    }

    override fun applyBottomPadding() {
        if (hasSecondaryButton()) {
            applyPadding(DimenIds.secondaryButtonBottomPadding)
        } else {
            applyPadding(DimenIds.defaultBottomPadding)
        }
    }

    /**
     * Resource dimensions are converted to whole pixels, and sidePadding is used for left and
     * right alike; resources needs the fragment to be attached.
     */
    private fun applyPadding(@DimenRes bottom: Int) {
        val resources = resources
        val sidePadding = resources.getDimensionPixelSize(DimenIds.sidePadding)
        val topPadding = resources.getDimensionPixelSize(DimenIds.topPadding)
        val bottomPadding = resources.getDimensionPixelSize(bottom)
        dialogContainer?.setPadding(sidePadding, topPadding, sidePadding, bottomPadding)
    }

    /**
     * The open getters are read on every call; TextUtils.isEmpty treats null and "" alike, so text
     * "Cancel" with a null listener gives false and the button stays hidden.
     */
    fun hasSecondaryButton(): Boolean = !TextUtils.isEmpty(secondaryText) && secondaryListener != null

    fun hasActionButton(): Boolean = !TextUtils.isEmpty(actionText) && actionListener != null

    /**
     * Content is inflated after the buttons are set up, and the layout listener is added last so
     * it is registered on the finished view tree.
     */
    private fun setupViews(animate: Boolean) {
        bindTitle()
        setupCloseButton(animate)
        setupKeyListener()
        setupSecondaryButton(animate)
        setupActionButton(animate)
        inflateContent()
        addLayoutListener()
    }

    private fun bindTitle() {
        val title: String? = title
        if (TextUtils.isEmpty(title)) {
            titleContainer?.visibility = View.GONE
        } else {
            val text: TextView? = titleContainer?.findViewById(ViewIds.titleText)
            text?.text = title
            titleContainer?.visibility = View.VISIBLE
        }
    }

    private fun setupCloseButton(animate: Boolean) {
        closeButton = root?.findViewById(ViewIds.closeButton)
        // Touches land on touchOverlay, while dialogFrame's on-screen bounds decide whether a
        // touch is outside the dialog.
        val clickBlocker = root?.findViewById<View>(ViewIds.touchOverlay)
        val dialog = root?.findViewById<View>(ViewIds.dialogFrame)

        val listener: View.OnClickListener? = closeListener
        // Only ACTION_UP is examined; every other event returns false so it passes on to views
        // underneath.
        clickBlocker?.setOnTouchListener { view, event ->
            if (dismissed) {
                return@setOnTouchListener false
            }
            if (event.action == MotionEvent.ACTION_UP) {
                val dialogRect = Rect()
                dialog?.getGlobalVisibleRect(dialogRect)
                // Edges count as outside: with a rect from top 200 to bottom 800, rawY 800
                // dismisses while rawY 799 does not; raw screen coordinates match the global rect.
                val clickedOutside = event.rawY >= dialogRect.bottom ||
                        event.rawY <= dialogRect.top ||
                        event.rawX >= dialogRect.right ||
                        event.rawX <= dialogRect.left
                if (clickedOutside) {
                    // The listener runs before s1, while dismissed is still false and the views
                    // are untouched.
                    listener?.onClick(view)
                    s1()
                    return@setOnTouchListener true
                }
            }
            false
        }
        closeButton?.setOnClickListener { v ->
            if (dismissed) {
                return@setOnClickListener
            }
            listener?.onClick(v)
            s1()
        }
        if (animate) {
            // We will be animating in, let's make it start transparent.
            closeButton?.alpha = 0F
        }
    }

    private fun setupKeyListener() {
        // If x1 returns null, no key listener is set and the back key never reaches closeListener.
        val dialog = x1()
        if (dialog != null) {
            dialog.setOnKeyListener { dialogInterface, keyCode, event ->
                if (dismissed) {
                    return@setOnKeyListener false
                }
                // Only the ACTION_UP of the back key is consumed; its ACTION_DOWN and all other
                // keys return false.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    val listener: View.OnClickListener? = closeListener
                    listener?.onClick(view)
                    s1()
                    return@setOnKeyListener true
                } else {
                    return@setOnKeyListener false
                }
            }
        }
    }

    /**
     * When the button is shown its bottom padding is applied here directly; otherwise padding
     * stays as the layout defines it.
     */
    private fun setupSecondaryButton(animate: Boolean) {
        if (hasSecondaryButton()) {
            secondaryButton = root?.findViewById(ViewIds.secondaryButton)
            secondaryButton?.text = secondaryText
            secondaryButton?.setOnClickListener { v ->
                if (dismissed) {
                    return@setOnClickListener
                }
                // The listener is read at click time, not at setup, so a getter that later returns
                // a different listener is honoured.
                val listener: View.OnClickListener? = secondaryListener
                listener?.onClick(v)
                s1()
            }
            secondaryButton?.visibility = View.VISIBLE
            if (animate) {
                // We will be animating in, let's make it start transparent.
                secondaryButton?.alpha = 0F
            }
            applyPadding(DimenIds.secondaryButtonBottomPadding)
        }
    }

    /**
     * Unlike the secondary button, showing the action button does not change padding.
     */
    private fun setupActionButton(animate: Boolean) {
        if (hasActionButton()) {
            actionButton = root?.findViewById(ViewIds.actionButton)
            actionButton?.text = actionText
            actionButton?.setOnClickListener { v ->
                if (dismissed) {
                    return@setOnClickListener
                }
                val listener: View.OnClickListener? = actionListener
                listener?.onClick(v)
                s1()
            }
            actionButton?.visibility = View.VISIBLE
            if (animate) {
                // We will be animating in, let's make it start transparent.
                actionButton?.alpha = 0F
            }
        }
    }

    private fun inflateContent() {
        val layoutRes = layoutRes
        if (layoutRes <= 0) {
            return
        }
        // Inflating against contentContainer without attaching gives the content layout params
        // from that parent, while the actual add happens in the next lines.
        val content = LayoutInflater.from(context).inflate(layoutRes, contentContainer, false)
        // The result is either contentContainer itself or a new ScrollView already added to it, so
        // content is added exactly once.
        val container = wrapInScrollView(contentContainer, content)
        container?.addView(content)
    }

    private fun wrapInScrollView(container: ViewGroup?, content: View): ViewGroup? {
        if (!shouldWrap(content)) {
            return container
        }
        var scrollView: ViewGroup = ScrollView(container?.context)
        // The overscroll effect shows only when the content is taller than the scroll view.
        scrollView.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
        // Removing the background lets the container's own background show through.
        scrollView.setBackgroundDrawable(null)

        // Add the scroll view to the container, matching its width and wrapping its height.
        container?.addView(
            scrollView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        return scrollView
    }

    /**
     * Wrap the inflated content view in a [ScrollView], but only if needed
     * (aka, don't do it if the provided view is a [android.widget.ListView], for
     * example).
     */
    private fun shouldWrap(content: View): Boolean =
        (
            allowsScrollWrap && content !is ScrollView && content !is J_2 && content !is AbsListView
        )

    /**
     * The listener receives both root and this fragment and is attached to root's tree observer.
     */
    private fun addLayoutListener() {
        val view = root
        if (view != null) {
            val vto: ViewTreeObserver? = view.getViewTreeObserver()
            if (vto != null) {
                vto.addOnGlobalLayoutListener(LangPrefChangeListener(view, this))
            }
        }
    }

    /**
     * The slide runs from slideDistance pixels below to the final spot over 250 ms; the button
     * chains start only after it ends.
     */
    private fun animateIn() {
        if (shouldAnimate) {
            root?.let {
                ViewCompat.t0(it, 0F)
                ViewCompat.e(it).b(1F).h(350L).n()
            }
            val animation: Animation =
                TranslateAnimation(
                    0F,
                    0F,
                    resources.getDimensionPixelSize(DimenIds.slideDistance).toFloat(),
                    0F,
                )
            animation.duration = 250
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {
                }

                override fun onAnimationStart(animation: Animation) {
                }

                override fun onAnimationEnd(animation: Animation) {
                    // Button presence is re-evaluated here, and the references stay null for
                    // buttons that were never shown, so the safe calls skip them.
                    if (hasSecondaryButton()) {
                        secondaryButton?.let {
                            ViewCompat.e(it).b(1F).h(250L).n()
                        }
                    }
                    if (hasActionButton()) {
                        actionButton?.let {
                            ViewCompat.e(it).b(1F).h(250L).n()
                        }
                    }
                    // The close button has no presence check because setupCloseButton always looks
                    // it up and zeroes its alpha when animating.
                    closeButton?.let {
                        ViewCompat.e(it).b(1F).h(250L).n()
                    }
                }
            })
            dialogContainer?.startAnimation(animation)
        }
    }

    /**
     * Returns true only when shouldAnimate holds, the fragment is visible and root exists; for
     * example a hidden fragment gives false and s1 calls the superclass at once.
     */
    private fun animateOut(): Boolean {
        if (shouldAnimate && isVisible) {
            root?.let {
                // Fade the root out while the dialog slides down.
                ViewCompat.e(it).b(0F).h(350L).n()
                // The exit slide runs in reverse, from the current spot down by slideDistance
                // pixels.
                val exitAnimation: Animation =
                    TranslateAnimation(
                        0F,
                        0F,
                        0F,
                        resources.getDimensionPixelSize(DimenIds.slideDistance).toFloat(),
                    )
                exitAnimation.duration = 250
                dialogContainer?.startAnimation(exitAnimation)
                return true
            }
        }
        return false
    }
}
