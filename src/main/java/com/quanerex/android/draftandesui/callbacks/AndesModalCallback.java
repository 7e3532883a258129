package com.quanerex.android.draftandesui.callbacks;

import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * Implement this interface to handle the behaviour of your component views state.
 *
 */
@SuppressWarnings(value = "PMD.AbstractClassWithoutAbstractMethod")
@Model
@Deprecated
public interface AndesModalCallback {

    /**
     * Called on Close click.
     */
    void onClose();
}
