package com.quanerex.android.mivitra.page.ui

import com.quanerex.android.mivitra.component.WebkitComponentView
import com.quanerex.android.mivitra.core.WebKitView
import com.quanerex.android.mivitra.utils.network.monitor.NetworkMonitor
import net.oblafen.FeatureFlags
import app.webkit.logging2.WebkitExtensionLogger
import weakref.weakReference

/**
 * WebkitViewAppearanceTracker centralizes the view appearance tracking functionality.
 * 
 * This tracker handles the notification of view appearance to JavaScript and Component views,
 * and manages network monitoring state based on the page appearance state.
 */
internal class WebkitViewAppearanceTracker(
    webView: WebKitView?,
    componentView: WebkitComponentView?,
    private val featureFlagChecker: FeatureFlags,
    private val networkMonitorNativeApi: NetworkMonitor
) {
    /**
     * Held weakly, so the tracker never keeps the views alive; once they are collected the calls
     * below are skipped.
     */
    private val webView by weakReference(webView)
    private val componentView by weakReference(componentView)
    /**
     * Recorded before the feature check, so the start and pause helpers see the latest value even
     * when the flag is off.
     */
    private var isAppearing: Boolean = false
    
    /**
     * Checks if the view visibility tracking feature is enabled
     */
    private fun isFeatureEnabled(): Boolean {
        return featureFlagChecker.isHiddenStateOnPageLifecycleEnabled
    }
    
    /**
     * Notifies JavaScript and Component views that the page has appeared
     */
    fun onViewAppeared() {
        webView?.executeJavascriptMethod("view_appeared", null)
        componentView?.callNativeMethod("view_appeared", null)
        WebkitExtensionLogger.logPageVisible()
        // Monitoring is stopped while the page is visible and started again when it is hidden.
        networkMonitorNativeApi.stopMonitoring()
    }
    
    /**
     * Notifies JavaScript and Component views that the page has disappeared
     */
    fun onViewDisappeared() {
        webView?.executeJavascriptMethod("view_disappeared", null)
        componentView?.callNativeMethod("view_disappeared", null)
        WebkitExtensionLogger.logPageHidden()
        networkMonitorNativeApi.startMonitoring()
    }
    
    /**
     * Sets the appearing state of the page.
     * 
     * @param isAppearing when true the page is notified as disappeared, otherwise as appeared
     */
    fun setAppeared(isAppearing: Boolean) {
        this.isAppearing = isAppearing
        
        if (!isFeatureEnabled()) {
            return
        }

        // Inverted on purpose: a true value notifies disappearance, as the parameter doc states.
        if (isAppearing) {
            onViewDisappeared()
        } else {
            onViewAppeared()
        }
    }
    
    /**
     * Notifies the disappearance of the view
     * unless the appearing state is set and the feature is enabled.
     */
    fun onPauseIfVisible() {
        // With the flag on and isAppearing set, lifecycle pauses send nothing and setAppeared
        // alone drives notifications.
        if (!isAppearing || !isFeatureEnabled()) {
            onViewDisappeared()
        }
    }
    
    /**
     * Notifies the appearance of the view
     * unless the appearing state is set and the feature is enabled.
     */
    fun onStartIfVisible() {
        if (!isAppearing || !isFeatureEnabled()) {
            onViewAppeared()
        }
    }
}
