/*
 * Each invocation wraps the given ViewModel initializer in a new ViewModelFactory and returns that
 * factory typed as Any.
 */
package com.quanerex.android.security.native_reauth.ui.utils

import androidx.lifecycle.ViewModel
import viewmodel.ViewModelFactory

class ViewModelFactoryProvider(private val viewModelInitializer: () -> ViewModel) : () -> Any {
    override fun invoke(): Any {
        return ViewModelFactory(viewModelInitializer)
    }
}
