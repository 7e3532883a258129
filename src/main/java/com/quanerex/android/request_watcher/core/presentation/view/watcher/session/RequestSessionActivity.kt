/*
 * Hosts the request session screen. It starts the floating foreground service when launched
 * through the "/watcher" link path, and places RequestSessionFragment in the container on a first
 * start.
 */
package com.quanerex.android.request_watcher.core.presentation.view.watcher.session

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.quanerex.android.request_watcher.core.presentation.view.viewmodel.SharedWatcherViewmodel
import com.quanerex.android.request_watcher.core.service.AlneRixFloatingForegroundService
import databinding.RequestSessionActivityBinding
import app.alnerix.di.AlneRixModule
import com.quanerex.android.mplay_tv.R

class RequestSessionActivity : AppCompatActivity() {

    private lateinit var binding: RequestSessionActivityBinding

    /**
     * Built lazily by the module's factory. The fragment asks for the same class through this
     * activity, so both get one shared instance.
     */
    private val viewModel: SharedWatcherViewmodel by viewModels { AlneRixModule.presentationFactory.getViewModelFactory(this) }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        binding = RequestSessionActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The watcher's link (AlneRixListener opens it when the watcher is switched on) starts the
        // floating widget, whose view model records the requests.
        if (intent.data?.path == "/watcher") {
            startService(Intent(this, AlneRixFloatingForegroundService::class.java))
        }

        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, RequestSessionFragment.newInstance())
                .commit()
        }
    }
}
