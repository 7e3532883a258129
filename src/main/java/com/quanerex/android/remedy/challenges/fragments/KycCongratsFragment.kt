/*
 * Congratulations screen on the blocker base: it reads Congrats data from the activity-scoped
 * KycCongratsViewModel and turns it into a ChallengeError for the parent to display.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.remedy.dtos.ChallengeError
import com.quanerex.android.remedy.dtos.Congrats
import com.quanerex.android.remedy.mvvm.viewmodels.KycCongratsViewModel
import resources.LayoutIds

class KycCongratsFragment : ChallengeBlockerFragment() {
    /**
     * Nullable, and filled in onCreateView before the parent inflates the view.
     */
    private var kycCongratsViewModel : KycCongratsViewModel? = null

    override fun getDefaultLayoutId(): Int {
        return LayoutIds.remedy_frg_kyc_congrats
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        kycCongratsViewModel = ViewModelProvider(requireActivity()).get(KycCongratsViewModel::class.java)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun loadChallengeError(): ChallengeError {
        // The cast requires congrats data to be present. The fields are passed by position, so
        // their order must match ChallengeError's constructor parameters.
        val congrats = kycCongratsViewModel?.getCongratsData()?.value as Congrats
        return ChallengeError(congrats.title, congrats.description, congrats.icon,
        congrats.style, congrats.closeButton, congrats.primaryButton,
            congrats.secondaryButton, congrats.tertiaryButton, true
        )
    }
}
