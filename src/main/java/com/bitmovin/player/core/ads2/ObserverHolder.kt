/*
 * Adding builds a new list with the observer appended; duplicates are kept.
 */
package com.bitmovin.player.core.ads2

internal interface ObserverHolder {
    var observers: List<AdContainerView>

    fun addObserver(observer: AdContainerView) {
        observers = observers + observer
    }
}
