package com.quanerex.android.draftandesui.callbacks;

import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * Callback for Modal
 *
 */
@SuppressWarnings(value = "PMD.AbstractClassWithoutAbstractMethod")
@Model
@Deprecated
public interface DefaultModalCallback {
}
