/*
 * Fetches landing data for the shared KYC data in the view-model scope and passes the success
 * payload through unchanged, sending failures to the inherited error LiveData.
 */
package com.quanerex.android.remedy.mvvm.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.quanerex.android.remedy.models.KycData
import app.remedy.datasource.LandingDataSourceSingleton
import kotlinx.coroutines.launch
import result4.Result2 as Result

class KycLandingViewModel(private val mLandingRepository: LandingDataSourceSingleton,
                          private val kycData: KycData) : BaseViewModel() {

    private val landingLiveData = MutableLiveData<Any>()

    /**
     * Observers receive Any and must cast the value to the type the repository returns.
     */
    fun getLandingData(): LiveData<Any> = landingLiveData

    fun requestLanding() {
        viewModelScope.launch {
            when (val result = mLandingRepository.fetchLandingData(kycData)) {
                is Result.Failure -> errorLiveData.value = result.error
                is Result.Success -> landingLiveData.value = result.data
            }
        }
    }
}
