/*
 * Builds a fixed list of three settings buttons: content restriction, legal advice and a session
 * button. Each is a left-aligned selector whose icon comes from the matching SettingsButtonTypes
 * entry and whose onSelect is the corresponding callback from SettingsButtonActions. Only the
 * session button depends on isSessionOpen, which switches its id, label and icon between logout
 * and login together.
 */
package app.settings2

class SettingsButtonsFactory {
    fun buildButtons(isSessionOpen: Boolean, actions: SettingsButtonActions): List<app.ui.button.MPlayButtonAttrs> {
        // The id and leftIcon use the same SettingsButtonTypes constant, so changing one without
        // the other would pair a button with another type's icon.
        val contentRestrictionButton = app.ui.button.MPlayButtonAttrs(
            id = com.quanerex.android.mplay_tv.app.feature.home.settings.ui.provider.SettingsButtonTypes.CONTENT_RESTRICTION,
            label = app.resources.StringResources.contentRestriction,
            leftIcon = com.quanerex.android.mplay_tv.app.feature.home.settings.ui.provider.SettingsButtonTypes.CONTENT_RESTRICTION.icon,
            type = com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonType.SELECTOR,
            onSelect = actions.onContentRestriction,
            gravity = com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayGravityType.LEFT,
        )
        val legalAdviceButton = app.ui.button.MPlayButtonAttrs(
            id = com.quanerex.android.mplay_tv.app.feature.home.settings.ui.provider.SettingsButtonTypes.LEGAL_ADVICE,
            label = app.resources.StringResources.legalAdvice,
            leftIcon = com.quanerex.android.mplay_tv.app.feature.home.settings.ui.provider.SettingsButtonTypes.LEGAL_ADVICE.icon,
            type = com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonType.SELECTOR,
            onSelect = actions.onLegalAdvice,
            gravity = com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayGravityType.LEFT,
        )
        // The three conditionals must agree: when isSessionOpen is true the button is LOGOUT with
        // the logout label and icon, and when it is false it is LOGIN. The onSession callback is
        // attached in both states, so the same callback runs for login and logout.
        val sessionButton = app.ui.button.MPlayButtonAttrs(
            id = if (isSessionOpen) com.quanerex.android.mplay_tv.app.feature.home.settings.ui.provider.SettingsButtonTypes.LOGOUT else com.quanerex.android.mplay_tv.app.feature.home.settings.ui.provider.SettingsButtonTypes.LOGIN,
            label = if (isSessionOpen) app.resources.StringResources.logout else app.resources.StringResources.login,
            leftIcon = if (isSessionOpen) com.quanerex.android.mplay_tv.app.feature.home.settings.ui.provider.SettingsButtonTypes.LOGOUT.icon else com.quanerex.android.mplay_tv.app.feature.home.settings.ui.provider.SettingsButtonTypes.LOGIN.icon,
            type = com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonType.SELECTOR,
            onSelect = actions.onSession,
            gravity = com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayGravityType.LEFT,
        )
        // The list order is content restriction, legal advice, then session, and callers that
        // index into it depend on this order.
        return listOf(contentRestrictionButton, legalAdviceButton, sessionButton)
    }
}
