/*
 * Bundles a focusRight ViewGroup with a nullable closeWidthPercent for the menu.
 */
package app.menu.attrs

import android.view.ViewGroup

data class MenuComponentConfig(val focusRight: ViewGroup, val closeWidthPercent: Int?)
