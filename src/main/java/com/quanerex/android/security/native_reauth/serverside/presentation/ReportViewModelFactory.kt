/*
 * Builds ReportViewModel instances, passing in the SavedStateHandle that the AndroidX saved-state
 * factory supplies for the owner. Every instance shares one ProcessReauthTokenUseCase, which
 * defaults to a new instance. Null default arguments mean the handle starts empty unless earlier
 * state is restored.
 */
package com.quanerex.android.security.native_reauth.serverside.presentation

import reauth.usecase.ProcessReauthTokenUseCase
import androidx.savedstate.SavedStateRegistryOwner
import android.app.Application
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class ReportViewModelFactory(
    application: Application,
    owner: SavedStateRegistryOwner,
    private val processUseCase: ProcessReauthTokenUseCase =
        ProcessReauthTokenUseCase(),
) : AbstractSavedStateViewModelFactory(owner, null) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T {
        // Accepts ReportViewModel or any supertype of it; any other requested class throws.
        if (!modelClass.isAssignableFrom(ReportViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }

        @Suppress("UNCHECKED_CAST")
        return ReportViewModel(handle, processUseCase) as T
    }
}
