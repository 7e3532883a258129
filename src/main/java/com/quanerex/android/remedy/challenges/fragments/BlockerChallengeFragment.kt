/*
 * Blocker screen whose content comes from the current challenge's blocker in the activity-scoped
 * MainViewModel. It handles "post" and "post-value" actions itself by pushing the action's value
 * into that view model, and every other action type goes to the parent's handling. The view model
 * is fetched in onCreateView before delegating, so it is ready when loadChallengeError runs.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.ChallengeError
import com.quanerex.android.remedy.dtos.types.BlockerStyleType
import com.quanerex.android.remedy.mvvm.viewmodels.MainViewModel
import resources.LayoutIds

class BlockerChallengeFragment() : ChallengeBlockerFragment() {
    private lateinit var mMainViewModel: MainViewModel

    override fun getDefaultLayoutId(): Int {
        return LayoutIds.remedy_frg_blocker
    }

    override fun performAction(action: Action) {
        // The match ignores case, so "POST" also counts; such actions must carry a non-null value,
        // or the !! throws.
        if("post".equals(action.type, ignoreCase = true) ||
            "post-value".equals(action.type, ignoreCase = true)) {
            mMainViewModel.setTextValue(action.value!!)
        } else {
            super.performAction(action)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mMainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun loadChallengeError(): ChallengeError {
        val response = mMainViewModel.challengeResponse.value
        val challenge = response?.challenge

        // A blocker with no style gets BlockerStyleType.DEFAULT written onto the blocker object
        // itself, not onto a copy.
        val error = challenge?.blocker?.also { camBlocker ->
            camBlocker.style = camBlocker.style ?: BlockerStyleType.DEFAULT
        }

        // The cast expects a blocker to exist; a missing response, challenge or blocker leaves
        // null here, and the cast rejects it.
        return error as ChallengeError
    }

    companion object {
        fun createInstance() = BlockerChallengeFragment()
    }
}
