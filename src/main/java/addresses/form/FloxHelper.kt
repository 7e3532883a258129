/*
 * Wraps AddressesFormFlow so a fragment can create, save and restore its Flox; callers bring the
 * extensions into scope with with(FloxHelper). Creating and restoring cast the fragment's activity
 * to AppCompatActivity, so the host must be one. createFlox also requires the fragment itself to
 * implement AddressesFormView.
 */
package addresses.form

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.addresses.core.presentation.flows.AddressesFormFlow
import com.quanerex.android.addresses.core.presentation.view.form.AddressesFormView
import com.quanerex.android.flox.engine.Flox

object FloxHelper {
    fun Flox.saveFlox(outState: Bundle) {
        AddressesFormFlow.saveFloxState(outState, this)
    }

    /**
     * This returns null when there is no saved bundle, without calling into the flow.
     */
    fun Fragment.restoreFlox(savedInstanceState: Bundle?): Flox? =
        savedInstanceState?.let {
            AddressesFormFlow.onRestoreInstanceState(activity as AppCompatActivity, this, it)
        }

    fun Fragment.createFlox(configuration: AddressesFloxFlow.Configuration, tracking: AddressesFloxFlow.Tracking?) =
        AddressesFormFlow.createFlox(activity as AppCompatActivity, this as AddressesFormView, configuration, tracking)
}
