/*
 * Holds the challenge footer and decides which footer actions may run and what a click on one
 * does. postHeader publishes the footer for the fragment. Checkbox toggles call
 * updateActionStates, which recomputes each action's flag through areCheckboxesChecked and posts
 * it as index-to-flag entries.
 */
package challenge

import app.analytics2.Link2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import base.ChallengeBaseViewModel
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.Challenge
import com.quanerex.android.remedy.dtos.ChallengeFooter
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody

class ChallengeViewModel(challengeReceived: Challenge) : ChallengeBaseViewModel(challengeReceived) {
    private val mutableFooter = MutableLiveData<ChallengeFooter>()
    val footer: LiveData<ChallengeFooter> = mutableFooter

    private val mutableActionStates = MutableLiveData<Map<Int, Boolean>>()
    val actionStates: LiveData<Map<Int, Boolean>> = mutableActionStates
    private var challengeFooter: ChallengeFooter? = challengeReceived.footer

    override fun postHeader() {
        super.postHeader()
        challenge.footer?.let {
            mutableFooter.postValue(it)
        }
    }

    // An action is disabled while any checkbox that targets it is unchecked.
    fun areCheckboxesChecked(targetActionId: String?): Boolean {
        // A null footer, no checkboxes or a null action id all yield true; e.g. id "a" with one
        // unchecked checkbox targeting "a" yields false, while id "b" yields true.
        challengeFooter?.checkbox?.forEach {
            if (targetActionId != null && targetActionId == it.target && !it.isChecked) {
                return false
            }
        }
        return true
    }

    fun isActionEnabled(actionId: String?): Boolean {
        return areCheckboxesChecked(actionId)
    }

    fun onActionClicked(action: Action) {
        val checkboxes = challengeFooter?.checkbox
        // Branches are tried in order and type matching ignores case; a post-value action with a
        // null value, or post-challenge without checkboxes, falls through to the link branch.
        when {
            "post-value".equals(action.type, true) && action.value != null -> {
                postValue(action.value)
            }

            "post-challenge".equals(action.type, true) && checkboxes != null -> {
                // Each checkbox becomes one body carrying its id and "true" or "false" as text.
                val bodyList = checkboxes.map {
                    ChallengeBody(
                        it.id,
                        it.isChecked.toString(),
                        "",
                    )
                }
                postValueList(bodyList)
            }

            else -> {
                val link = Link2.Builder(action.type, action.link).build()
                postLinkable(link)
            }
        }
    }

    fun updateActionStates() {
        challengeFooter?.actions?.forEachIndexed { index, action ->
            mutableActionStates.postValue(mapOf(index to areCheckboxesChecked(action.id)))
        }
    }
}
