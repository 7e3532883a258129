/*
 * Holds the challenge's options and their check state, applies the selection rules between
 * EXCLUSIVE, NON_EXCLUSIVE and ALL_NON_EXCLUSIVE options, and publishes the screen state as
 * LiveData. initChallengeRender loads the options and publishes the option set and the actions or
 * primary button. It also creates the behaviour resolver that resolveEnabled and resolveVisible
 * depend on, so it must run before either is called. Submission turns the options into
 * ChallengeBody entries, or routes an action to a value, a submission or a link.
 */
package com.quanerex.android.remedy.challenges.multiple_options

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import challenge.ui.ChallengeViewModel
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.Challenge
import com.quanerex.android.remedy.dtos.MultipleOption
import com.quanerex.android.remedy.dtos.PopUp
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.dtos.types.Behaviours
import com.quanerex.android.remedy.dtos.types.Conditions
import remedy.support.BehaviourResolver
import app.analytics2.Link2.LinkBuilder as Builder

class MultipleOptionsViewModel(challengeReceived: Challenge) : ChallengeViewModel(challengeReceived) {

    private val mutablePopUp = MutableLiveData<PopUp>()
    val popUpLiveData: LiveData<PopUp> = mutablePopUp

    private val mutablePrimaryButton = MutableLiveData<Action>()
    internal val primaryButtonLiveData: LiveData<Action> = mutablePrimaryButton

    private val mutableActions = MutableLiveData<List<Action>>()
    internal val actionsLiveData: LiveData<List<Action>> = mutableActions

    private val mutableMultipleOptions = MutableLiveData<MultipleOption>()
    val multipleOptionsLiveData: LiveData<MultipleOption> = mutableMultipleOptions

    private val mutableButtonEnabled = MutableLiveData<Boolean>()
    val buttonEnabledLiveData: LiveData<Boolean> = mutableButtonEnabled

    val headerTitle = challengeReceived.multipleOptions?.headerTitle

    val isHeaderMissing = challengeReceived.header == null
    /**
     * Recomputed on every read by scanning options.
     */
    val isAnyOptionChecked get() = hasCheckedOption()

    /**
     * Assigned in initChallengeRender; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var conditionalMapper: BehaviourResolver

    /**
     * The adapter reads this list directly, and the check rules change these Option objects in
     * place.
     */
    val options = mutableListOf<MultipleOption.Option>()

    /**
     * Sends every option, checked or not, as (id, "true"/"false", ""). Options whose id is "none"
     * in any case are left out; for example, checked a, checked NONE and unchecked b give
     * [(a,"true",""), (b,"false","")].
     */
    fun selectedBodies(): List<ChallengeBody> {
        val ret = ArrayList<ChallengeBody>()
        options
            .filterNot { "none".equals(it.id, true) }
            .forEach { ret += ChallengeBody(it.id, it.isChecked.toString(), "") }
        return ret
    }

    private fun hasCheckedExclusive(): Boolean = options.any { it.type == MultipleOption.Type.EXCLUSIVE && it.isChecked }

    private fun hasCheckedOption(): Boolean = options.any { it.isChecked }

    /**
     * A pop-up is shown only if the action has one and no EXCLUSIVE option is checked.
     */
    private fun shouldShowPopUp(popUp: PopUp?): Boolean = popUp != null && hasCheckedExclusive().not()

    /**
     * Copies the toggled "all" option's new state onto every NON_EXCLUSIVE option and clears the
     * EXCLUSIVE ones; other ALL_NON_EXCLUSIVE options are left as they are.
     */
    private fun selectNonExclusive(option: MultipleOption.Option) {
        options.filter { it.type == MultipleOption.Type.NON_EXCLUSIVE }.map { it.isChecked = option.isChecked }
        options.filter { it.type == MultipleOption.Type.EXCLUSIVE }.map { it.isChecked = false }
    }

    private fun updateAllNonExclusive() {
        options.filter { it.type == MultipleOption.Type.EXCLUSIVE }.map { it.isChecked = false }
        // True when no NON_EXCLUSIVE option is unchecked, which includes the case where there are
        // none. For example, with A checked and B unchecked the result is false; once B is checked
        // it becomes true and the "all" options get checked.
        val isAnyOptionUnChecked = options
            .firstOrNull { it.type == MultipleOption.Type.NON_EXCLUSIVE && it.isChecked.not() == true } == null
        options.filter { it.type == MultipleOption.Type.ALL_NON_EXCLUSIVE }.map { it.isChecked = isAnyOptionUnChecked }
    }

    /**
     * Clears every other option of every type, comparing ids without case; the toggled option
     * keeps whatever state it arrived with.
     */
    private fun uncheckOthers(option: MultipleOption.Option) =
        options
            .filterNot { it.id.equals(option.id, true) }
            .map { it.isChecked = false }

    /**
     * The handlers treat option.isChecked as its new state; other types change nothing but still
     * post the enabled state.
     */
    fun onOptionChecked(option: MultipleOption.Option) {
        when (option.type) {
            MultipleOption.Type.EXCLUSIVE -> uncheckOthers(option)
            MultipleOption.Type.NON_EXCLUSIVE -> updateAllNonExclusive()
            MultipleOption.Type.ALL_NON_EXCLUSIVE -> selectNonExclusive(option)
            else -> Unit
        }
        mutableButtonEnabled.postValue(isAnyOptionChecked)
    }

    fun resolveEnabled(conditionsMap: HashMap<Behaviours, Conditions?>?, initialValue: Boolean) =
        conditionalMapper.resolve(Behaviours.ENABLED, conditionsMap, initialValue)

    fun resolveVisible(conditionsMap: HashMap<Behaviours, Conditions?>?, initialValue: Boolean) =
        conditionalMapper.resolve(Behaviours.VISIBLE, conditionsMap, initialValue)

    fun postChallenge() {
        postValueList(selectedBodies())
    }

    /**
     * A "post-value" action with a null value falls through the "post-challenge" check to the link
     * branch. Any type other than these two builds a link from the type and link.
     */
    internal fun onAction(action: Action) {
        if ("post-value".equals(action.type, true)) {
            action.value?.let { postValue(it); return }
        }
        if ("post-challenge".equals(action.type, true)) {
            postValueList(selectedBodies()); return
        }
        postLinkable(Builder(action.type, action.link).build())
    }

    internal fun onActionClicked(action: Action?) = if (shouldShowPopUp(action?.popUp)) {
        // This branch runs only after shouldShowPopUp has confirmed that popUp is non-null.
        mutablePopUp.postValue(action?.popUp!!)
    } else {
        postChallenge()
    }

    override fun initChallengeRender() {
        super.initChallengeRender()
        challenge.multipleOptions?.let { mutableMultipleOptions.postValue(it) }
        challenge.multipleOptions?.options?.let { options.addAll(it) }
        // A non-empty actions list takes precedence, and the primary button is posted only when
        // there are no actions.
        if (!challenge.actions.isNullOrEmpty()) {
            mutableActions.postValue(challenge.actions!!)
        } else {
            challenge.multipleOptions?.primaryButton?.let { mutablePrimaryButton.postValue(it) }
        }
        // The lambdas read options at resolve time, so each resolution reflects the current check
        // state.
        conditionalMapper = BehaviourResolver(
            hashMapOf(
                Conditions.ANY_OPTION_CHECKED to { hasCheckedOption() },
                Conditions.NONE_OPTION_CHECKED to { !hasCheckedOption() }
            )
        )
    }
}
