package com.quanerex.android.mivitra.page.ui

import androidx.lifecycle.ViewModel

/**
 * ViewModel that holds the state of the page in the WebView.
 */
internal class PageStoreViewModel : ViewModel(), PageTitleHolder {
    /**
     * Store of the current web page.
     */
    private var store: String = "{}"

    /**
     * Kept in the ViewModel, so it outlives configuration changes but not the owning scope.
     */
    override fun saveStore(store: String) {
        this.store = store
    }

    override fun loadStore(): String = store
}
