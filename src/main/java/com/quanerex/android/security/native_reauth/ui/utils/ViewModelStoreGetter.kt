/*
 * Each invocation returns the given activity's ViewModelStore, typed as Any.
 */
package com.quanerex.android.security.native_reauth.ui.utils

import androidx.activity.ComponentActivity

class ViewModelStoreGetter(private val activity: ComponentActivity) : () -> Any {
    override fun invoke(): Any {
        return activity.viewModelStore
    }
}
