/*
 * Edits one URL proxy rule. A working list of Action objects lives in LiveData; the add, update
 * and remove calls change that list in place and re-post it. addRule and updateRule build a
 * UrlProxyRule from the form fields and whatever getActions returns at that moment, so the actions
 * must be posted first. Every repository call here runs synchronously on the calling thread.
 */
package com.quanerex.android.developer_mode.ui.viewmodel.urlproxy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quanerex.android.developer_mode.data.model.urlproxy.Action
import com.quanerex.android.developer_mode.data.model.urlproxy.UrlProxyRule
import app.featureflags.result.ViewState
import devmode2.UrlProxyRepository

class UrlProxyRuleEditorViewModel(private val urlProxyRulesRepository: UrlProxyRepository) : ViewModel() {


    private val ruleResultData = MutableLiveData<ViewState>()
    private val actionsData = MutableLiveData<MutableList<Action>>()


    val ruleResult: LiveData<ViewState>
        get() = ruleResultData

    val actionsLiveData: LiveData<MutableList<Action>>
        get() = actionsData

    /**
     * Appends to the end of the list, then re-posts the same list so observers are notified.
     */
    fun addAction(action: Action) {
        val current = getActions()
        current.add(action)
        actionsData.postValue(current)
    }

    fun postActions(actions: MutableList<Action>) {
        actionsData.postValue(actions)
    }

    /**
     * A newly added rule always starts disabled, whatever its actions.
     */
    fun addRule(originalHost: String, originalPath: String, conditionQuery: String, name: String) {
        val rule = UrlProxyRule(
            name,
            originalHost, originalPath,
            conditionQuery,
            isEnabled = false,
            actions = getActions()
        )
        urlProxyRulesRepository.addRule(rule)
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside 0 until size; with 3 actions,
     * position 3 fails.
     */
    fun removeAction(position: Int) {
        val current = getActions()
        current.removeAt(position)
        actionsData.postValue(current)
    }

    fun loadRule(ruleName: String) {
        // Runs the lookup on the calling thread; observers receive RulesNotFound when no rule matches.
        ruleResultData.postValue(urlProxyRulesRepository.findRule(ruleName))
    }

    // Returns the currently held list itself, so callers modify it in place before re-posting.
    fun getActions(): MutableList<Action> {
        // This new empty list is not stored until a caller posts it, and value stays null until a
        // posted list reaches the main thread.
        return actionsData.value ?: mutableListOf()
    }

    /**
     * Replaces the action in place; this follows the same index rule as removeAction.
     */
    fun updateAction(action: Action, position: Int) {
        val current = getActions()
        current[position] = action
        actionsData.postValue(current)
    }

    /**
     * Unlike addRule, this keeps the caller's enabled flag. The repository receives the previous
     * name in originalUrlName next to the new name inside the rule, so a rename supplies both.
     */
    fun updateRule(
        conditionHost: String,
        conditionPath: String,
        conditionQuery: String,
        name: String,
        originalUrlName: String,
        enabled: Boolean,
    ) {
        val rule = UrlProxyRule(
            name,
            conditionHost, conditionPath,
            conditionQuery,
            enabled,
            actions = getActions()
        )
        urlProxyRulesRepository.updateUrlProxyRule(rule, originalUrlName)
    }

}
