package mplay.config

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.config.di.ConfigModule
import com.quanerex.android.mplay_tv.app.feature.splash.presentation.SplashViewModel

/**
 * Gives the splash its view model, built over the config use case of [ConfigModule].
 */
class ViewModelFactory {
    fun create(activity: FragmentActivity): SplashViewModel =
        ViewModelProvider(
            activity,
            ConfigViewModelFactory(ConfigModule().provideGetConfigsUseCase(activity))
        )[SplashViewModel::class.java]
}
