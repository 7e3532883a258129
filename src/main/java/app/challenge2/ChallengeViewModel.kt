/*
 * Holds one Challenge and exposes its cards, actions and per-action checked states as LiveData.
 * postHeader publishes the cards and actions. updateCheckedStates, triggered by checkbox changes,
 * turns the cards' checked flags into per-action results through hasNoUncheckedTarget.
 * handleAction and dispatchAction turn an action into a value, a list of checkbox results, or a
 * link for the base class to post.
 */
package app.challenge2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import app.analytics2.Link
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.CardItem
import com.quanerex.android.remedy.dtos.Challenge
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import app.strategy.BaseChallengeViewModel

class ChallengeViewModel(challengeReceived: Challenge) : BaseChallengeViewModel(
    challengeReceived
) {

    // LiveData for actions
    private val _actionsLiveData = MutableLiveData<List<Action>>()
    val actionsLiveData: LiveData<List<Action>> = _actionsLiveData

    // LiveData for cards
    private val _cardsLiveData = MutableLiveData<ArrayList<CardItem>>()
    val cardsLiveData: LiveData<ArrayList<CardItem>> = _cardsLiveData

    // LiveData for checked states
    private val _checkedStatesLiveData = MutableLiveData<Map<Int, Boolean>>()
    val checkedStatesLiveData: LiveData<Map<Int, Boolean>> = _checkedStatesLiveData

    override fun postHeader() {
        super.postHeader()
        // Update cardsLiveData and actionsLiveData with values from the challenge
        challenge.cardList?.let { _cardsLiveData.postValue(it) }
        challenge.actions?.let { _actionsLiveData.postValue(it) }
    }

    fun hasNoUncheckedTarget(targetId: String): Boolean {
        // Returns true when no card whose checkbox targets targetId is still unchecked. It is also
        // true when no card targets that id or the list is null. For example, two cards targeting
        // one id, one checked and one not, give false.
        return challenge.cardList?.none { it.checkbox.target == targetId && !it.checkbox.isChecked } ?: true
    }

    fun dispatchAction(action: Action?) {
        // A null action does nothing.
        action?.let {
            val link = Link.Builder(it.type, it.link).build()
            postLinkable(link)
        }
    }

    fun handleAction(action: Action) {
        // Branches are tried in order, and type matching ignores case. A post-value action with no
        // value, or post-challenge with no cards, falls through to the link case.
        when {
            action.type.equals("post-value", ignoreCase = true) && action.value != null -> {
                val link = action.value
                link?.let {
                    postValue(link)
                }
            }

            action.type.equals("post-challenge", ignoreCase = true) && challenge.cardList != null -> {
                val challengeBodyList = challenge.cardList?.map {
                    // Each card becomes one body holding its checkbox id and "true" or "false",
                    // with an empty third field.
                    ChallengeBody(it.checkbox.id, it.checkbox.isChecked.toString(), "")
                }
                challengeBodyList?.let { postValueList(it) }
            }

            else -> {
                val link = Link.Builder(action.type, action.link).build()
                postLinkable(link)
            }
        }
    }

    fun updateCheckedStates() {
        // Each action posts its own one-entry map from its index to whether its id has no
        // unchecked target. If there are no actions, nothing is posted.
        challenge.actions?.forEachIndexed { index, action ->
            _checkedStatesLiveData.postValue(
                mapOf(index to hasNoUncheckedTarget(action.id)),
            )
        }
    }

    fun isTargetChecked(targetId: String): Boolean {
        return hasNoUncheckedTarget(targetId)
    }
}
