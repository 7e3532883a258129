/*
 * Click callback that makes the settings fragment navigate to a newly created restrictions screen
 * each time it runs.
 */
package com.quanerex.android.mplay_tv.app.feature.home.settings.ui

import com.quanerex.android.mplay_tv.app.feature.home.settings.ui.restrictions.RestrictionsScreen

internal class RestrictionsAction(
    private val fragment: SettingsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.navigateTo(RestrictionsScreen())
    }
}
