/*
 * Builds the view models by hand. Each create call makes a fresh repository from the context's
 * data source and wires only the use cases the requested class needs. It passes the main
 * dispatcher in as the flow dispatcher. Any other class throws IllegalArgumentException.
 */
package com.quanerex.android.request_watcher.core.presentation.view.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.alnerix.di.AlneRixModule
import kotlinx.coroutines.Dispatchers

class ViewModelFactory(private val context: Context) : ViewModelProvider.Factory {
    /**
     * The casts are unchecked, but each branch returns an instance of the class it matched on, so
     * T holds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val repository = AlneRixModule.provideRequestRepository(
            AlneRixModule.provideDataSource(context)
        )
        // Both branches get Dispatchers.Main, so WidgetViewModel collects on the main thread
        // instead of its IO default.
        val flowDispatcher = Dispatchers.Main
        return when (modelClass) {
            WidgetViewModel::class.java -> {
                val getUseCase = AlneRixModule.provideGetUseCase(
                    repository,
                    AlneRixModule.provideConvertRequestToTrackingUseCase()
                )
                val requestUseCase = AlneRixModule.provideRequestUseCase(repository)
                val insertUseCase = AlneRixModule.provideInsertUseCase(repository)
                val deleteUseCase = AlneRixModule.provideDeleteUseCase(repository)
                val serviceRunning = AlneRixModule.provideTracker()
                WidgetViewModel(
                    requestUseCase, insertUseCase, getUseCase, deleteUseCase, serviceRunning, flowDispatcher
                ) as T
            }

            SharedWatcherViewmodel::class.java -> {
                val getUseCase = AlneRixModule.provideGetUseCase(
                    repository,
                    AlneRixModule.provideConvertRequestToTrackingUseCase()
                )
                SharedWatcherViewmodel(getUseCase, dispatcherMain = flowDispatcher) as T
            }

            else -> {
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
