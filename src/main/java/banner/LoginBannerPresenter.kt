/*
 * Supplies a Leanback row presenter for a login banner card: it inflates the card, sizes it from
 * the BANNER poster ratio and ties its selected state to focus. onCreateViewHolder builds and
 * sizes the view, and onBindViewHolder fills in the login title and message when the item is
 * CarouselContent. The banner's action callback then starts the sessions screen through
 * openSessionsFromBanner.
 */
package banner

import galteren.DimensionConverter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import app.resources.StringResources
import app.ui.binding.LoginBannerBinding
import carousel.CarouselContent
import com.quanerex.android.mplay_tv.app.common.telemetry.SourceSession
import com.quanerex.android.mplay_tv.app.feature.sessions.SessionsActivity
import com.quanerex.android.mplay_tv.app.uicomponents.component.banner.LoginBannerComponent
import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.config.PosterTypes
import app.banner.LoginBannerAttrs as LoginBannerAttributes
import poster.getRatioByKey

class LoginBannerPresenter : Presenter() {

    /**
     * Each onCreateViewHolder call overwrites this, so it always refers to the most recently
     * inflated binding rather than to a particular holder.
     */
    private var binding: LoginBannerBinding? = null

    override fun onCreateViewHolder(parent: ViewGroup?): ViewHolder {
        binding = LoginBannerBinding.inflate(
            LayoutInflater.from(parent?.context),
            parent,
            false
        )

        // The returned pair is used as first for width and second for height, each scaled through
        // DimensionConverter against the parent's context.
        val ratio = getRatioByKey(PosterTypes.BANNER.key)
        binding?.root?.layoutParams?.apply {
            width = DimensionConverter.scaledWidth(parent?.context, ratio.first)
            height = DimensionConverter.scaledHeight(parent?.context, ratio.second)
        }

        binding?.root?.apply {
            // The root is set non-focusable, and the listener below copies any focus change into
            // isSelected.
            isFocusable = false
            isFocusableInTouchMode = false
            setOnFocusChangeListener { view, hasFocus -> setSelectedState(view, hasFocus)}
        }

        return ViewHolder(binding?.root)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        val context = viewHolder.view.context
        val view = viewHolder.view

        // Items that are not CarouselContent, or views that are not a LoginBannerComponent, are
        // left unbound and keep whatever they showed before.
        if (item is CarouselContent) {
            (view as? LoginBannerComponent)?.let {
                it.bindAttributes(
                    LoginBannerAttributes(
                    context.getString(StringResources.loginBannerTitle),
                    context.getString(StringResources.loginBannerMessage),
                    {
                        // The context is read from the holder's view only when the callback runs,
                        // not when the item is bound.
                        openSessionsFromBanner(viewHolder)
                    }
                ))
            }
        }
    }

    /**
     * Nothing is released here because binding sets only text and a callback.
     */
    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}

    private fun setSelectedState(view: View, selected: Boolean) {
        view.isSelected = selected
    }

    private fun openSessionsFromBanner(holder: ViewHolder) {
        val context = holder.view.context

        context.startActivity(
            SessionsActivity.createIntent(
                context,
                false,
                SourceSession("mplay_banner_login_home"),
                "MPLAY_EXPLICIT_BANNER"
            )
        )
    }

}
