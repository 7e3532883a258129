/*
 * Builds presentation helpers for a given context: a ViewModelFactory bound to that context and
 * the system LayoutInflater.
 */
package app.alnerix.di

import android.content.Context
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.request_watcher.core.presentation.view.viewmodel.ViewModelFactory

internal class AlneRixPresentationFactory : PresentationFactory {
    override fun getViewModelFactory(context: Context): ViewModelProvider.Factory {
        return ViewModelFactory(context)
    }

    override fun getLayoutInflater(context: Context): LayoutInflater? {
        // The safe cast returns null rather than throwing if the service is absent or is not a
        // LayoutInflater.
        return context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
    }
}
