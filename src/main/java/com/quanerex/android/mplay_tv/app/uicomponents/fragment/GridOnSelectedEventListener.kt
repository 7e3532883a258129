/*
 * Selection callback that takes a nullable item and a position and ignores both.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.fragment

object GridOnSelectedEventListener: (Any?, Int) -> Unit {
    override fun invoke(item: Any?, position: Int) {
        //it's empty    
    }
}
