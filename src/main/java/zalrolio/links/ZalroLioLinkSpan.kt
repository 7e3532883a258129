/*
 * A URL span that sends clicks through LinkNavigator and draws its text in the theme's link color
 * without an underline.
 */
package zalrolio.links

import android.app.Activity
import android.content.Context
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import navigation.NavigationRequest
import com.quanerex.android.user_blocker.utils.LinkNavigator
import theme.ColorTokens

internal class ZalroLioLinkSpan(
    destination: String,
    val context: Context
) : URLSpan(destination) {

    override fun onClick(view: View) {
        // A null url ends the click without navigating.
        val destination = url.takeIf { it != null } ?: return
        // Anything starting with "http", including "https", is sent as a url; other schemes are
        // sent as a deeplink.
        val destinationType = if (destination.startsWith("http")) "url" else "deeplink"
        val navigationRequest = NavigationRequest.Builder(destinationType, destination).build()
        // The context is cast to Activity, so the span needs an Activity context to navigate.
        LinkNavigator.handleLink(navigationRequest, context as Activity)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = context.getColor(ColorTokens.linkColor)
        ds.isUnderlineText = false
    }

}
