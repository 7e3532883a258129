/*
 * Click callback that navigates the settings fragment to a new option screen.
 */
package com.quanerex.android.mplay_tv.app.feature.home.settings.ui

import settingsoption.OptionScreen

internal class OptionAction(
    private val fragment: SettingsFragment
) : () -> Unit {
    override fun invoke() = fragment.navigateTo(OptionScreen())
}
