/*
 * Defines the style values that `MeliToolbar.applyDefaultStyle` reads, plus the navigation
 * `Action` kinds. Implementers must supply both colours; size, font and elevation default to
 * toolbar resources.
 */
package com.quanerex.android.uicomponents.toolbar

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import toolbarresources.ActionMetadata
import toolbarresources.Dimens

interface ToolbarConfiguration {

    @ColorRes
    fun titleColorRes(): Int

    @ColorRes
    fun backgroundColorRes(): Int

    @DimenRes
    fun titleSizeRes(): Int = Dimens.toolbarTitleSize

    @FontRes
    fun titleFontRes(): Int = ActionMetadata.titleFont

    @DimenRes
    fun elevationRes(): Int = Dimens.toolbarElevation

    /**
     * Each constant carries its own name as a string; `MeliToolbar` maps every constant to a
     * `NavigationAction`.
     */
    enum class Action(val navigationAction: String) {
        BACK("BACK"), CLOSE("CLOSE"), NONE("NONE"), DRAWER("DRAWER")
    }
}
