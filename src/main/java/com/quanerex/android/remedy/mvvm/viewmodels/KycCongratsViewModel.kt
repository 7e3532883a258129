/*
 * Submits the shared KYC data through the congrats repository in the view-model scope. It
 * publishes the response's congrats field on success, or sends the failure error to the inherited
 * error LiveData. The repository instance is cleared when the view model is cleared.
 */
package com.quanerex.android.remedy.mvvm.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.quanerex.android.remedy.dtos.responses.CongratsResponse
import com.quanerex.android.remedy.models.KycData
import app.remedy.datasource.CongratsDataSourceSingleton
import kotlinx.coroutines.launch
import result4.Result2 as Result

class KycCongratsViewModel(private val mCongratsRepository: CongratsDataSourceSingleton,
                           private val kycData: KycData) : BaseViewModel() {

    private val congratsLiveData = MutableLiveData<Any>()

    fun getCongratsData(): LiveData<Any> = congratsLiveData

    fun requestCongrats() {
        viewModelScope.launch {
            when (val result = mCongratsRepository.submitKycData(kycData)) {
                is Result.Failure -> errorLiveData.value = result.error
                is Result.Success -> congratsLiveData.value = (result.data as CongratsResponse).congrats
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        mCongratsRepository.clearInstance()
    }
}
