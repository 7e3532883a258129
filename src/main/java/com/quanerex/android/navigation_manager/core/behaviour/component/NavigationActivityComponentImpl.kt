/*
 * Registers back-press handling on the weakly referenced activity, finishing that activity
 * whenever the supplied callback returns false.
 */
package com.quanerex.android.navigation_manager.core.behaviour.component

import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import fw.BackCallbackOwner
import java.lang.ref.WeakReference
import pp0.NavigationActivityComponent

internal class NavigationActivityComponentImpl(val weakActivity: WeakReference<AppCompatActivity>) :
    NavigationActivityComponent {

    override fun addBackCallback(owner: BackCallbackOwner?, callback: () -> Boolean) {
        (weakActivity.get() as ComponentActivity).onBackPressedDispatcher.addCallback {
            if (!callback.invoke())
                // If the activity has been collected by the time back is pressed, the ?. call
                // skips finish.
                weakActivity.get()?.finish()
        }
    }
}
