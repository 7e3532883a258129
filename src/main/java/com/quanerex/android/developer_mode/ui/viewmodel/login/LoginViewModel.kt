/*
 * Drives login, logout and user lookup for the screen through four ViewState LiveData streams that
 * observers read through the getters. login and logout each post ViewStateLoading, call the
 * repository on the IO dispatcher, and post the callback's state. Each callback then calls
 * requestUser, so the result stream is refreshed after every login or logout, whether it succeeded
 * or failed. loadLoggedUser posts repository.logins directly, without a coroutine.
 */
package com.quanerex.android.developer_mode.ui.viewmodel.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.featureflags.result.ViewState
import com.quanerex.android.developer_mode.data.model.login.LoginUser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import login.data.LoginRepository

class LoginViewModel(
    private val repository: LoginRepository
) : ViewModel() {

    private val loggedUser = MutableLiveData<ViewState>()
    private val loginStatus = MutableLiveData<ViewState>()
    private val logoutStatus = MutableLiveData<ViewState>()
    private val result = MutableLiveData<ViewState>()

    fun getResult(): LiveData<ViewState> {
        return result
    }

    fun getLoggedUser(): LiveData<ViewState> {
        return loggedUser
    }

    fun getLoginStatus(): LiveData<ViewState> {
        return loginStatus
    }

    fun getLogoutStatus(): LiveData<ViewState> {
        return logoutStatus
    }

    fun loadLoggedUser() {
        // Reads repository.logins on the caller's thread; postValue hands the value to observers
        // on the main thread.
        loggedUser.postValue(repository.logins)
    }

    fun requestUser() {
        // Every other path that refreshes the logged-in user name ends here, posting the
        // repository's state to result.
        repository.getLoggedUsername { result ->
            this.result.postValue(result)
        }
    }

    fun login(name: String, username: String, password: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                loginStatus.postValue(ViewState.ViewStateLoading)
                repository.loginWithoutEmailCheck(name, username, password) {
                    loginStatus.postValue(it)
                    // Runs after every login outcome, so result is re-read even when login fails.
                    requestUser()
                }
            }
        }
    }

    fun logout() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                logoutStatus.postValue(ViewState.ViewStateLoading)
                repository.logout {
                    logoutStatus.postValue(it)
                    requestUser()
                }
            }
        }
    }

    /**
     * Removes the given login through the repository, then refreshes result through
     * updateLoggedUser.
     */
    fun saveLoggedUser(loginUser: LoginUser) {
        repository.removeLogin(loginUser)
        updateLoggedUser()
    }

    fun updateLoggedUser() {
        // Starts requestUser on the IO dispatcher so its repository call begins off the main
        // thread.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                requestUser()
            }
        }
    }
}
