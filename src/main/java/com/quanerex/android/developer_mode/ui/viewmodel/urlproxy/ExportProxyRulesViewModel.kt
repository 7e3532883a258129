/*
 * Loads the URL proxy rules and passes a JSON rules text to the repository, publishing each
 * outcome as a ViewState through read-only LiveData. Both calls launch in viewModelScope and move
 * the repository work to Dispatchers.IO, so the work is cancelled once the ViewModel is cleared.
 * The two calls can be made in any order.
 */
package com.quanerex.android.developer_mode.ui.viewmodel.urlproxy

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.featureflags.result.ViewState
import devmode2.UrlProxyRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.LiveData

internal class ExportProxyRulesViewModel(private val repository: UrlProxyRepository) : ViewModel() {

    /**
     * Each mutable holder is exposed only through the LiveData getter below it, so observers
     * cannot write to it.
     */
    private val rulesLiveData: MutableLiveData<ViewState> = MutableLiveData()
    private val resultLiveData: MutableLiveData<ViewState>  = MutableLiveData()

    val rules: LiveData<ViewState>
        get() = rulesLiveData

    val importResult: LiveData<ViewState>
        get() = resultLiveData

    fun loadRules() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // postValue is required because this runs on an IO thread; if several values are
                // posted before the main thread dispatches, observers see only the latest.
                rulesLiveData.postValue(repository.loadRules())
            }
        }
    }

    fun importRules(jsonProxyRules: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The repository's import (deleteRule of a JSON text) answers success or
                // InvalidRules, and that state is published.
                resultLiveData.postValue(repository.deleteRule(jsonProxyRules))
            }
        }
    }

}
