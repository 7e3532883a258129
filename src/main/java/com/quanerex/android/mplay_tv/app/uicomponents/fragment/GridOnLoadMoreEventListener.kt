/*
 * Load-more callback that takes a position and does nothing with it.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.fragment

object GridOnLoadMoreEventListener: (Int) -> Unit {
    override fun invoke(position: Int) {
        //do nothing    
    }
}
