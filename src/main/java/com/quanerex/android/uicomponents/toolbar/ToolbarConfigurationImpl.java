package com.quanerex.android.uicomponents.toolbar;

import uicolors.ToolbarColors;

/**
 * Toolbar configuration with fixed title and background colors; the remaining values
 * come from the interface defaults.
 */
public final class ToolbarConfigurationImpl implements ToolbarConfiguration {

    /**
     * Title and background come from ToolbarColors instead of the defaults.
     */
    @Override
    public int titleColorRes() {
        return ToolbarColors.title;
    }

    @Override
    public int backgroundColorRes() {
        return ToolbarColors.background;
    }

    /**
     * The three values below delegate to the interface defaults, so changing those defaults
     * changes this toolbar too.
     */
    @Override
    public int titleSizeRes() {
        return ToolbarConfiguration.DefaultImpls.titleSizeRes(this);
    }

    @Override
    public int titleFontRes() {
        return ToolbarConfiguration.DefaultImpls.titleFontRes(this);
    }

    @Override
    public int elevationRes() {
        return ToolbarConfiguration.DefaultImpls.elevationRes(this);
    }
}
