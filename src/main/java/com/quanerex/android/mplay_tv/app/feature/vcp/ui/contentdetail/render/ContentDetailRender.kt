package com.quanerex.android.mplay_tv.app.feature.vcp.ui.contentdetail.render

import com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model.ContentDetail

/**
 * One way of drawing the content detail (unrestricted, live event, restricted). The fragment
 * prepares a render, binds the detail to it, and pauses, stops and releases it with its own
 * lifecycle; each render overrides the steps it needs.
 */
interface ContentDetailRender {
    fun setupObservers() {}

    fun render(vcp: ContentDetail)

    fun updateOffsets() {}

    fun isNavigating(contentState: Int): Boolean? = null

    fun clear() {}

    fun release() {}

    fun onStop() {}

    /** Observers start before the first bind, so the states a bind causes are seen. */
    fun prepare() = setupObservers()

    fun bind(vcp: ContentDetail) {
        render(vcp)
        updateOffsets()
    }

    fun pause() = clear()

    fun getFlag(key: Int): Boolean? = isNavigating(key)
}
