package com.quanerex.android.developer_mode.ui.viewmodel.urlproxy

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quanerex.android.developer_mode.data.model.urlproxy.UrlProxyRule
import devmode2.UrlProxyRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.lifecycle.LiveData

internal class ExportProxyRulesViewModel(private val repository: UrlProxyRepository) : ViewModel() {

    private val rulesLiveData: MutableLiveData<List<UrlProxyRule>?> = MutableLiveData()
    private val resultLiveData: MutableLiveData<List<UrlProxyRule>>  = MutableLiveData()

    val urlProxyRules: LiveData<List<UrlProxyRule>?>
        get() = rulesLiveData

    val result: LiveData<List<UrlProxyRule>>
        get() = resultLiveData

    /**
     * Each call starts a fresh load; results arrive asynchronously, so a later call may overwrite
     * an earlier one's value.
     */
    fun getUrlProxyRules() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // postValue is required because this block runs on an IO thread; setValue would
                // throw off the main thread.
                rulesLiveData.postValue(repository.loadRules())
            }
        }
    }

    fun saveUrlProxyRules(jsonProxyRules: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // Whatever list saveRules returns is published, so observers receive the
                // repository's view of the saved rules.
                resultLiveData.postValue(repository.saveRules(jsonProxyRules))
            }
        }
    }

}
