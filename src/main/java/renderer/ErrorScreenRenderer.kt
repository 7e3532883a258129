package renderer

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.doOnAttach
import app.callback.NullaryFunction
import app.viewstate.DetailsProvider
import app.viewstate.ErrorScreenData
import app.viewstate.ViewModelHolder
import com.quanerex.android.errorhandler.v2.ErrorIds

/**
 * Builds the full error screen of a DetailsProvider: an opaque layer holding the screen's
 * container (ErrorIds.errorScreenContainer) with its illustration, title, subtitle, error code and button.
 * The screen's tracking runs once it is built.
 */
object ErrorScreenRenderer {

    fun render(context: Context, provider: DetailsProvider): View {
        val details = provider.details
        val screen = LinearLayout(context).apply {
            id = ErrorIds.errorScreenContainer
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        details.illustration?.let {
            screen.addView(ImageView(context).apply {
                id = ErrorIds.errorImageView
                setImageDrawable(it)
            })
        }
        screen.addView(TextView(context).apply {
            id = ErrorIds.errorTitleView
            text = details.title
            textSize = 22f
            setTextColor(Color.BLACK)
            gravity = Gravity.CENTER
        })
        screen.addView(TextView(context).apply {
            id = ErrorIds.errorSubtitleView
            text = details.subtitle
            setTextColor(Color.DKGRAY)
            gravity = Gravity.CENTER
        })
        provider.errorCode?.let { code ->
            screen.addView(TextView(context).apply {
                text = code
                setTextColor(Color.GRAY)
                gravity = Gravity.CENTER
            })
        }
        // Without a button the screen offers no way back but leaving it.
        details.button?.let { button ->
            screen.addView(Button(context).apply {
                id = ErrorIds.errorRetryButton
                text = button.label
                setOnClickListener(button.onClick)
                // Outlined while it has the D-pad's focus.
                foreground = context.getDrawable(com.quanerex.android.mplay_tv.R.drawable.button_focus_outline)
                // It takes the focus each time the screen is drawn (a retry's new error too).
                doOnAttach { requestFocus() }
            })
        }
        val layer = FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(Color.WHITE)
            isClickable = true
            // It holds the touches, not the D-pad's focus, which its button takes.
            isFocusable = false
            addView(screen, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        provider.errorDetail?.invoke()
        return layer
    }

    /**
     * The error screen of a view model holder (a caller's own screen config): its view model's
     * content, drawn as [render] draws a DetailsProvider's.
     */
    fun renderViewModel(context: Context, holder: ViewModelHolder): View = render(context, object : DetailsProvider {
        override fun getErrorCode(): String? = holder.errorCode
        override fun getErrorDetail(): NullaryFunction? = holder.errorDetail
        override fun getDetails(): ErrorScreenData = holder.viewModel.screen
    })
}
