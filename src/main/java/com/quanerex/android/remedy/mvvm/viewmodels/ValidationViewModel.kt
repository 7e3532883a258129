/*
 * Validates one form input against the identifier given at construction. validateInput sends the
 * body to the repository and publishes a success through lazyValue or a failure through
 * errorLiveData. bodyValue carries the body being edited, and clearing the view model releases the
 * repository's shared instance.
 */
package com.quanerex.android.remedy.mvvm.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.quanerex.android.remedy.dtos.Validation
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.dtos.responses.ValidationResponse
import kotlinx.coroutines.launch
import app.remedy.datasource.ValidatorDataSourceSingleton
import result4.Result2 as Result

class ValidationViewModel(private val mIdentifier: String, private val mRepository: ValidatorDataSourceSingleton) : BaseViewModel() {
    private val _bodyValue = MutableLiveData<ChallengeBody>()
    private var _lazyValue: MutableLiveData<ValidationResponse>? = null

    val bodyValue: LiveData<ChallengeBody>
        get() = _bodyValue

    // Created on first access; successful validations are only delivered once it exists.
    val lazyValue: LiveData<ValidationResponse>
        get() {
            // The existing holder is reused if there is one, so every reader gets the same
            // instance.
            val value = _lazyValue ?: MutableLiveData()
            _lazyValue = value
            return value
        }

    fun setBodyValue(challengeBody: ChallengeBody) {
        _bodyValue.value = challengeBody
    }

    fun validateInput(body: ChallengeBody) {
        viewModelScope.launch {
            mRepository.validate(Validation(mIdentifier, body))
                .also {
                    when (it) {
                        is Result.Failure -> errorLiveData.postValue(it.error)
                        is Result.Success -> _lazyValue?.postValue(it.data as ValidationResponse)
                    }
                }
        }
    }

    override fun onCleared() {
        super.onCleared()
        mRepository.clearInstance()
    }
}
