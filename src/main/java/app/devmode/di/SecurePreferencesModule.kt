/*
 * Wraps the caller's SharedPreferences in a WebViewConfigStore, then wraps that store in a
 * WebViewConfigRepositoryImpl. Nothing is kept between calls, so each call builds both anew.
 */
package app.devmode.di

import android.content.SharedPreferences
import app.webview.config.WebViewConfigStore
import developermode.WebViewConfigRepositoryImpl

internal class SecurePreferencesModule() {

    fun provideSecureSource(preferences: SharedPreferences): WebViewConfigStore {
        return WebViewConfigStore(preferences = preferences)
    }

     fun provideSecureRepository(sharedPreferences: SharedPreferences): WebViewConfigRepositoryImpl {
        return WebViewConfigRepositoryImpl(webViewConfigCache = provideSecureSource(preferences = sharedPreferences))
    }
}
