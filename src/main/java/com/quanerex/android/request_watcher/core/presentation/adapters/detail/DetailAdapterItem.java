/*
 * Items for the detail adapter expose a view type and a UUID identity.
 */
package com.quanerex.android.request_watcher.core.presentation.adapters.detail;

import java.util.UUID;

public interface DetailAdapterItem {

    int getViewType();

    UUID getId();
}
