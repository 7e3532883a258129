/*
 * Backs the rules list: loadRules publishes the repository's active rules. saveRule and deleteRule
 * only forward a rule, so callers must reload to see the change.
 */
package com.quanerex.android.developer_mode.ui.viewmodel.urlproxy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quanerex.android.developer_mode.data.model.urlproxy.UrlProxyRule
import app.featureflags.result.ViewState
import devmode2.UrlProxyRepository

class UrlProxyRulesListViewModel(private val repository: UrlProxyRepository) : ViewModel() {

    private val rulesLiveData = MutableLiveData<ViewState>()

    fun loadRules() {
        // Runs on the calling thread, but postValue still lets it be called off the main thread.
        rulesLiveData.postValue(repository.getActiveRules())
    }

    val rules: LiveData<ViewState>
        get() = rulesLiveData

    fun saveRule(mockResponseRule: UrlProxyRule) {
        repository.addRule(mockResponseRule)
    }

    fun deleteRule(mockResponseRule: UrlProxyRule) {
        repository.removeRule(mockResponseRule)
    }


}
