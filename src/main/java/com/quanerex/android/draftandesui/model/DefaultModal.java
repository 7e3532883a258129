/*
 * Serializable description of a single-content modal, made of a layout style, a content and two
 * buttons, which are exposed only through read-only getters. ModalAction.DefaultModalBuilder hands
 * it to DraftModalFragment and shows it only when its content is non-null.
 */
package com.quanerex.android.draftandesui.model;

import com.quanerex.android.commons.serialization.annotations.Model;

@Deprecated
@Model
public class DefaultModal {
    AssetLayoutStyle assetLayoutStyle;
    Content content;
    PrimaryButton primaryButton;
    SecondaryButton secondaryButton;

    /**
     * Leaves every field null, so a modal built this way is never shown by
     * DefaultModalBuilder.build, which requires content.
     */
    public DefaultModal() {
    }

    public AssetLayoutStyle getAssetLayoutStyle() {
        return assetLayoutStyle;
    }

    public Content getContent() {
        return content;
    }

    public PrimaryButton getPrimaryButton() {
        return primaryButton;
    }

    public SecondaryButton getSecondaryButton() {
        return secondaryButton;
    }

    public DefaultModal(final AssetLayoutStyle assetLayoutStyle, final Content content,
        final PrimaryButton primaryButton, final SecondaryButton secondaryButton) {
        this.assetLayoutStyle = assetLayoutStyle;
        this.content = content;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
    }
}
