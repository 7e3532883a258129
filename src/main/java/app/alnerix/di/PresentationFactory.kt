package app.alnerix.di

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider

/**
 * Where the request watcher's screens get their view models and inflater (written from
 * AlneRixPresentationFactory, the implementation AlneRixModule holds).
 */
internal interface PresentationFactory {
    fun getViewModelFactory(context: Context): ViewModelProvider.Factory

    fun getLayoutInflater(context: Context): LayoutInflater?
}
