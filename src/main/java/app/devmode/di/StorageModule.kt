/*
 * Provides a WebViewUrlProvider, typed as a SessionProvider and backed by a
 * CountryConfigDataSource built from the held Context; both are created fresh on each call.
 */
package app.devmode.di

import android.content.Context
import countryconfig.CountryConfigDataSource
import app.session5.SessionProvider
import app.session5.WebViewUrlProvider

internal class StorageModule(private val context: Context) {

    fun provideStorageSource(): CountryConfigDataSource {
        return CountryConfigDataSource(context)
    }

     fun provideStorageRepository(): SessionProvider {
        return WebViewUrlProvider(countryConfigDataSource = provideStorageSource())
    }
}
