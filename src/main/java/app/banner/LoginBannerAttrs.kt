package app.banner

import app.callback.NullaryFunction

/**
 * What the login banner shows: its title, its subtitle and what choosing its button does. Written
 * from its callers (LoginBannerComponent, LoginBannerPresenter).
 */
data class LoginBannerAttrs(
    val title: String?,
    val subtitle: String?,
    val onSelect: NullaryFunction?
)
