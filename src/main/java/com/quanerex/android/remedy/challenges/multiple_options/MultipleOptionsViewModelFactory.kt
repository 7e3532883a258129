/*
 * Builds the view model for a multiple-options challenge and hands it the Challenge given to the
 * factory; any requested class that is neither MultipleOptionsViewModel nor a supertype of it is
 * rejected with IllegalArgumentException.
 */
package com.quanerex.android.remedy.challenges.multiple_options

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.remedy.dtos.Challenge

class MultipleOptionsViewModelFactory(challengeReceived: Challenge) : ViewModelProvider.Factory {

    val challenge = challengeReceived

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MultipleOptionsViewModel::class.java)) {
            return MultipleOptionsViewModel(challenge) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
