/*
 * Runs the addresses step of the onboarding challenge. It gets an AddressesViewModel from
 * AddressesViewModelFactory, observes the view model's result and selection LiveData, and shows a
 * progress widget plus an embedded addresses form. The form sends the chosen address id back
 * through onIdReceived, which passes it to the view model. initViews needs the fragment's view to
 * exist, because the observers use viewLifecycleOwner and the handlers call requireView.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.addresses

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.unified_onboarding.challenges.addresses.model.AddressesFormModel
import com.quanerex.android.remedy.unified_onboarding.core.base.ChallengeFragment
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressModel
import com.quanerex.android.remedy.unified_onboarding.widgets.progress_widget.ProgressWidget
import com.quanerex.android.ui.widgets.MeliSpinner
import addresses.form.AddressesFormFragment
import resources.R
import app.tracking5.TrackingEventData

class AddressesFragment : ChallengeFragment<AddressesViewModel>(), AddressesFormFragment.Listener {

    private var formFragment: AddressesFormFragment? = null

    override fun getLayoutId(): Int = R.layout.fragment_addresses

    override fun initViews() {
        with(viewModel) {
            // Both observers are bound to the view lifecycle, so no callback reaches a destroyed
            // view.
            result.observe(viewLifecycleOwner) { progress: ProgressModel -> showProgress(progress) }
            selection.observe(viewLifecycleOwner) { addressesForm: AddressesFormModel -> showAddressesForm(addressesForm) }
        }
    }

    override fun onIdReceived(addressId: String) {
        viewModel.onAddressesFormFlowFinished(addressId)
    }

    override fun createChallengeViewModel(challengeResponse: ChallengeResponse): AddressesViewModel = ViewModelProvider(
        this,
        AddressesViewModelFactory(challengeResponse)
    ).get(AddressesViewModel::class.java)

    fun showAddressesForm(addresses: AddressesFormModel) {
        // The argument says whether the content is visible, so passing true hides the spinner.
        setSpinnerVisible(true)
        // Registering this fragment as the listener makes the form call onIdReceived with the
        // chosen address id.
        val formFragment = AddressesFormFragment.newInstance().apply {
            setListener(this@AddressesFragment)
            setFormModel(addresses)
        }
        // The transaction goes through the host activity's fragment manager, and replace removes
        // any form already in formContainer before adding this one.
        this.formFragment = formFragment
        (activity as FragmentActivity).supportFragmentManager
            .beginTransaction()
            .replace(R.id.formContainer, formFragment)
            .commit()
    }

    fun showProgress(progress: ProgressModel) {
        // The widget is hidden while its data is set; it is shown again only in onDelayFinished.
        requireView().findViewById<ProgressWidget>(R.id.progressWidget).apply {
            hide()
            setData(progress)
        }
        // After its data is set, the same widget is passed to the base class's registerComponent.
        registerComponent(requireView().findViewById<ProgressWidget>(R.id.progressWidget))
    }

    // The spinner is shown only while the content is hidden.
    fun setSpinnerVisible(contentIsVisible: Boolean) {
        // For example, true gives INVISIBLE and false gives VISIBLE; INVISIBLE keeps the spinner's
        // layout space reserved.
        requireView().findViewById<MeliSpinner>(R.id.progress_spinner).visibility = if (contentIsVisible) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Hides the progress widget and the spinner, then passes the event to the view model's track.
     */
    override fun onTrackableReady(trackable: TrackingEventData) {
        requireView().findViewById<ProgressWidget>(R.id.progressWidget).hide()
        setSpinnerVisible(true)
        viewModel.track(trackable)
    }

    companion object {
        @JvmStatic
        fun newInstance(): AddressesFragment {
            return AddressesFragment()
        }
    }

    /**
     * Shows the progress widget again and keeps the spinner hidden.
     */
    override fun onDelayFinished() {
        requireView().findViewById<ProgressWidget>(R.id.progressWidget).show()
        setSpinnerVisible(true)
    }

}
