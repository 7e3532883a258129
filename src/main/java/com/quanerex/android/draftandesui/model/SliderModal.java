/*
 * Serializable model for a modal that holds several Content entries together with one shared
 * layout style and a pair of buttons.
 */
package com.quanerex.android.draftandesui.model;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.List;

@Deprecated
@Model
public class SliderModal {
    AssetLayoutStyle assetLayoutStyle;
    List<Content> contents;
    PrimaryButton primaryButton;
    SecondaryButton secondaryButton;
    /**
     * Stays 3 only when the no-arg constructor is used; the five-argument constructor always
     * overwrites it, so passing 0 there yields 0.
     */
    int autoScrollDelay = 3;

    public SliderModal() {
    }

    public SliderModal(final AssetLayoutStyle assetLayoutStyle, final List<Content> contents,
        final PrimaryButton primaryButton, final SecondaryButton secondaryButton, final int autoScrollDelay) {
        this.assetLayoutStyle = assetLayoutStyle;
        this.contents = contents;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.autoScrollDelay = autoScrollDelay;
    }
}
