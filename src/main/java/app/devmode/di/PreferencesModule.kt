/*
 * Wraps a SharedPreferences supplied by the caller in a DevModeConfigStore, then wraps that store
 * in a FloxConfigDataSource. The module holds no state, so the caller decides which preferences
 * back the result.
 */
package app.devmode.di

import android.content.SharedPreferences
import app.devmode.DevModeConfigStore
import app.source.FloxConfigDataSource

/**
 * module for providing preference-related dependencies.
 */
internal class PreferencesModule() {

    fun providePreferencesSource(preferences: SharedPreferences): DevModeConfigStore {
        return DevModeConfigStore(sharedPreferences = preferences)
    }

     fun providePreferencesRepository(sharedPreferences: SharedPreferences): FloxConfigDataSource {
        return FloxConfigDataSource(
            floxConfigCache = providePreferencesSource(preferences = sharedPreferences)
        )
    }
}
