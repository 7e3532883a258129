/*
 * Click callback that takes an item and a position and ignores both.
 */
package com.quanerex.android.mplay_tv.app.uicomponents.fragment

object GridOnClickEventListener: (Any, Int) -> Unit {
    override fun invoke(item: Any, position: Int) {
        //do nothing 
    }
}
