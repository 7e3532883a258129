/*
 * Runs a session lookup for observers as ViewState. getWebViewPath moves to the IO dispatcher,
 * posts a loading state and then the result of getSession into the private MutableLiveData, which
 * is read through liveData.
 */
package com.quanerex.android.developer_mode.ui.viewmodel.webviewlab

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.session5.SessionProvider
import app.featureflags.result.ViewState

class WebViewLabViewModel(private val webViewLabRepository: SessionProvider) :
    ViewModel() {

    private val mutableLiveData = MutableLiveData<ViewState>()
    val liveData: LiveData<ViewState>
        get() = mutableLiveData

    fun getWebViewPath() {
        viewModelScope.launch {
            // Values are posted because this runs off the main thread
            withContext(Dispatchers.IO) {
                mutableLiveData.postValue(ViewState.ViewStateLoading)
                // postValue can merge posts made before the main thread runs, so an observer may
                // see only this result and never the loading state.
                mutableLiveData.postValue(webViewLabRepository.getSession())
            }
        }
    }
}
