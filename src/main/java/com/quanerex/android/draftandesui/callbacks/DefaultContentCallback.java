package com.quanerex.android.draftandesui.callbacks;

import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * Callback for Default view.
 *
 */
@SuppressWarnings(value = "PMD.AbstractClassWithoutAbstractMethod")
@Model
@Deprecated
public interface DefaultContentCallback {

    /**
     * Called on Primary Click
     */
    void onPrimaryClick();

    /**
     * Called on Secondary Click
     */
    void onSecondaryClick();

    /**
     * Called on Close Click
     */
    void onCloseClick();


    /**
     * Link Click
     */
    void onLinkClick(String link);
}
