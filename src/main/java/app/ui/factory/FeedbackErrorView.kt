/*
 * Renders an error feedback screen. initViews inflates the layout and assigns the views inherited
 * from AdIterator. bind applies the text and padding, then the default layout or failure styling
 * as the flags ask. bindError fills the error-code row with a coloured message and code, and
 * tapping that row copies the code. When bind asks for animation, onLayout later shows the card
 * view and hides the text views, once per bind.
 */
package app.ui.factory

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.PorterDuff
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import andes.color.AndesColor
import compat.ColorResolver
import kotlin.ranges.IntRange
import app.resources7.AttrResources
import app.resources7.IdResources
import app.resources.StringResources
import snackbar.ErrorSnackbar
import app.text2.BodyBolds
import app.text2.AndesBodyBold as TextRange
import com.quanerex.android.jaltebex.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.jaltebex.snackbar.type.AndesSnackbarType
import com.quanerex.android.errorhandler.v2.ErrorDimens
import com.quanerex.android.errorhandler.v2.ErrorIds
import com.quanerex.android.errorhandler.v2.ErrorLayouts
import com.quanerex.android.errorhandler.v2.ErrorStrings
import com.quanerex.android.errorhandler.v2.ui.utils.ViewUtils

class FeedbackErrorView(context: Context) : AdIterator(context) {

    /**
     * Set by bind and cleared by runPendingReveal, so each bind with animation reveals the card at
     * most once.
     */
    private var pendingCardReveal = false

    /**
     * Declared above the init block so it already holds a value when initViews runs and replaces
     * it with the inflated card.
     */
    private var cardView: CardView = CardView(context)

    init {
        initViews()
    }

    /**
     * Only makes the views clickable; bindError attaches the copy listeners.
     */
    private fun enableErrorActions() {
        errorContainer.isClickable = true
        errorContainer.isFocusable = true
        errorCode.isClickable = true
        errorCode.isFocusable = true
    }

    /**
     * Used when the primary flag is off. Its disableErrorClicks step undoes the clickability that
     * bind has just enabled.
     */
    private fun applyDefaultLayout() {
        applyErrorCodePadding()
        hideErrorImage()
        disableErrorClicks()
    }

    /**
     * Each tap puts the code on the clipboard and shows a short success snackbar anchored to
     * cardView, with a period added to the message.
     */
    private fun createCopyListener(code: String) = View.OnClickListener { v ->
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(context.getString(StringResources.copyLabel), code)
        clipboard.setPrimaryClip(clip)

        ErrorSnackbar(context.applicationContext,
            cardView,
            AndesSnackbarType.SUCCESS,
            context.getString(StringResources.copySuccessMessage) + ".",
            AndesSnackbarDuration.SHORT
        ).show()
    }

    /**
     * Every view must be assigned before super.initViews runs, in case the base class uses them.
     */
    override fun initViews() {
        val view = LayoutInflater.from(context).inflate(ErrorLayouts.errorLayout, this)
        errorContainer = view.findViewById(ErrorIds.errorTitleView)
        errorImage = view.findViewById(ErrorIds.errorScreenContainer)

        overline = view.findViewById(ErrorIds.errorRootView)
        description = view.findViewById(ErrorIds.errorImageView)
        title = view.findViewById(ErrorIds.errorCloseButton)
        errorCode = view.findViewById(ErrorIds.errorRetryButton)
        highlight = view.findViewById(ErrorIds.errorRetryContainer)
        assetContainer = view.findViewById(ErrorIds.errorProgressView)
        cardView = view.findViewById(ErrorIds.errorSubtitleView)

        super.initViews()
    }

    /**
     * Removes the listeners from all three views, but clears clickability only on the container
     * and the code view.
     */
    private fun disableErrorClicks() {
        errorContainer.setOnClickListener(null)
        errorCode.setOnClickListener(null)
        errorImage.setOnClickListener(null)
        errorContainer.isClickable = false
        errorCode.isClickable = false
    }

    /**
     * The order matters: enableErrorActions runs before the flag checks, so applyDefaultLayout can
     * still turn clicks back off.
     */
    override fun bind(feedbackText: FailureScreenText, useAnimation: Boolean) {
        super.bind(feedbackText, useAnimation)

        pendingCardReveal = useAnimation
        // Checks visibility as it stands after super.bind, so only views that are shown get
        // padding.
        applyChildPadding(arrayOf(description, highlight, title, overline), useAnimation)

        enableErrorActions()

        if (!feedbackText.isPrimaryVisible) {
            applyDefaultLayout()
        }

        if (!feedbackText.isSecondaryVisible) {
            applyFailureStyle()
        }
    }

    /**
     * Covers the whole current text of errorCode, so it should run after that text has been set.
     * The image tint uses SRC_IN.
     */
    fun applyFailureStyle() {
        errorCode.F(
            IntRange(
            0,
                errorCode.text.length
            ),
            AndesColor(IdResources.failureColor)
        )
        errorImage.setColorFilter(AndesColor(IdResources.failureColor).getColor(context), PorterDuff.Mode.SRC_IN)
        errorContainer.setBackgroundColor(ColorResolver.resolveColor(context, IdResources.errorContainerBackground))
    }

    /**
     * A null or empty code hides the image, the code and the container. Otherwise all three are
     * shown and each copies the code when tapped.
     */
    fun bindError(strErrorCode: String?, detailedMessage: String?) {
        if (strErrorCode.isNullOrEmpty()) {
            errorCode.visibility = View.GONE
            errorImage.visibility = View.GONE
            errorContainer.visibility = View.GONE
        } else {
            errorImage.setColorFilter(AndesColor(AttrResources.errorCodeAttr, IdResources.errorCodeColor).getColor(context))
            errorImage.visibility = View.VISIBLE
            errorCode.visibility = View.VISIBLE
            errorContainer.visibility = View.VISIBLE
            errorContainer.setBackgroundColor(ColorResolver.resolveColor(context, IdResources.errorContainerBackground))
            // setColoredText appends, so the message is added first and the code follows it. If
            // detailedMessage is null, the server error title is used.
            setColoredText(errorCode, detailedMessage ?: resources.getString(ErrorStrings.errorTitleServer), AndesColor(IdResources.errorMessageColor))
            setColoredText(errorCode, strErrorCode, AndesColor(AttrResources.errorCodeAttr, IdResources.errorCodeColor))
            errorContainer.setOnClickListener(createCopyListener(strErrorCode))
            errorCode.setOnClickListener(createCopyListener(strErrorCode))
            errorImage.setOnClickListener(createCopyListener(strErrorCode))

            // Bold everything from the error code to the end of the text.
            errorCode.setBodyBolds(
                BodyBolds(
                    listOf(
                        TextRange(
                            errorCode.text
                                .toString()
                                .indexOf(strErrorCode),
                            errorCode.text.length
                        )
                    )
                )
            )
        }
    }

    private fun hideErrorImage() {
        errorImage.visibility = View.GONE
    }

    /**
     * A null or empty text hides the view. Otherwise the whole string gets a foreground color span
     * and is added after the view's existing text.
     */
    private fun setColoredText(view: TextView, text: String?, color: AndesColor) {
        if (text != null && text.isNotEmpty()) {
            val spannable = SpannableString(text)
            spannable.setSpan(
                ForegroundColorSpan(color.getColor(context)),
                0,
                spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            view.append(spannable)
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * The vertical padding uses the image size dimension and the horizontal padding uses the title
     * spacing.
     */
    private fun applyErrorCodePadding() {
        val top = context.resources.getDimensionPixelSize(ErrorDimens.errorImageSize)
        val bottom = context.resources.getDimensionPixelSize(ErrorDimens.errorImageSize)
        val end = context.resources.getDimensionPixelSize(ErrorDimens.errorTitleSpacing)
        val start = context.resources.getDimensionPixelSize(ErrorDimens.errorTitleSpacing)
        errorCode.setPadding(start, top, end, bottom)
    }

    // The first visible child gets the outer spacing at its bottom, the others the inner spacing.
    private fun applyChildPadding(childViews: Array<View>, hasSpacing: Boolean) {
        // For example, if description is hidden and highlight and title are shown with hasSpacing
        // true, highlight gets side and bottom padding equal to padding and title gets bottom
        // spacing. With hasSpacing false, highlight gets 0 and title still gets spacing.
        var needsSpacing = true

        val padding = resources.getDimensionPixelSize(ErrorDimens.errorSubtitleSpacing)
        val spacing = resources.getDimensionPixelSize(ErrorDimens.errorButtonSpacing)

        for (child in childViews) {
            if (child.visibility == View.VISIBLE) {
                val top = if (needsSpacing) {
                    needsSpacing = false
                    hasSpacing.takeIf { it }?.let { padding } ?: 0
                } else {
                    spacing
                }
                val side = hasSpacing.takeIf { it }?.let { padding } ?: 0
                child.setPadding(side, 0, side, top)
            }
        }
    }

    /**
     * Turns off clipToPadding on the card and makes it visible, then passes the text views and
     * assetContainer to ViewUtils.hide.
     */
    private fun revealCard() {
        cardView.clipToPadding = false
        cardView.visibility = View.VISIBLE

        ViewUtils.setClipping(cardView, true)
        ViewUtils.hide(assetContainer)
        ViewUtils.hide(title)
        ViewUtils.hide(description)
        ViewUtils.hide(errorCode)
        ViewUtils.hide(highlight)
        ViewUtils.hide(overline)
    }

    /**
     * The flag is cleared before revealCard runs, so later layout passes do not run the reveal
     * again.
     */
    private fun runPendingReveal() {
        if (pendingCardReveal) {
            pendingCardReveal = false
            revealCard()
        }
    }

    /**
     * The reveal waits until super.onLayout has finished and the views have their positions.
     */
    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        runPendingReveal()
    }

    companion object
}
