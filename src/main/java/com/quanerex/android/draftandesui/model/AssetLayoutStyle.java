/*
 * Asset layout choices that DefaultModal and SliderModal keep in their assetLayoutStyle field.
 */
package com.quanerex.android.draftandesui.model;

import com.quanerex.android.commons.serialization.annotations.Model;

@Deprecated
@Model
public enum AssetLayoutStyle {
    BANNER,
    SMALL_ILLUSTRATION,
    MEDIUM_ILLUSTRATION,
    NON_LAYOUT,
    FULL_ILLUSTRATION
}
