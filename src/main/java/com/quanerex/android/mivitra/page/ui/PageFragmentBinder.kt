package com.quanerex.android.mivitra.page.ui

import androidx.fragment.app.Fragment
import com.quanerex.android.mivitra.pagenativeactions.api.ToolBarApi
import params.QueryParams
import weakref.weak

/**
 * Holds a weak reference to the page fragment together with its query params and toolbar api.
 */
internal class PageFragmentBinder(
    fragment: Fragment,
    private val queryParamsProvider: QueryParams,
    private val toolBarApi: ToolBarApi
) {
    /**
     * Weak so the binder never extends the fragment's lifetime; reads may yield null after the
     * fragment is collected.
     */
    private val fragment by weak(fragment)
}
