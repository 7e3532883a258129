/*
 * Runs an add-user request for the screen and exposes its progress as one ViewState stream.
 * addUser forwards the four values to repository.login on the IO dispatcher. It posts
 * ViewStateLoading first, then whatever state the repository callback delivers.
 */
package com.quanerex.android.developer_mode.ui.viewmodel.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.featureflags.result.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.data.LoginRepository

class AddUserLoginViewModel(
    private val repository: LoginRepository
) : ViewModel() {

    /**
     * Only written with postValue, from the IO coroutine and the repository callback, so observers
     * get values on the main thread; if the result is posted before the main thread runs, LiveData
     * may deliver only the result and skip the loading state.
     */
    private val addUserStatus = MutableLiveData<ViewState>()

    fun getStatus(): LiveData<ViewState> {
        return addUserStatus
    }

    fun addUser(name: String, username: String, password: String, active: Boolean) {
        addUserAsync(name, username, password, active)
    }

    /**
     * The launch is tied to viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    private fun addUserAsync(name: String, username: String, password: String, status: Boolean) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                addUserStatus.postValue(ViewState.ViewStateLoading)
                repository.login(name, username, password, status) {
                    addUserStatus.postValue(it)
                }
            }
        }
    }
}
