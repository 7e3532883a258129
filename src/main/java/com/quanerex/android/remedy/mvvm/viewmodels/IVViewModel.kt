/*
 * Turns picked file URIs into multipart parts and submits them with the shared KYC data for
 * identity verification. Both URI helpers build parts and hand them to uploadImages, which runs
 * the repository call in the view-model scope and posts success data to the result LiveData or the
 * error to the inherited error LiveData. The repository instance is cleared when the view model is
 * cleared.
 */
package com.quanerex.android.remedy.mvvm.viewmodels

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.quanerex.android.remedy.models.KycData
import app.remedy.datasource.IvDataSourceSingleton
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import result4.Result2 as Result
import app.debug.FileMetadata

class IVViewModel(private val ivRepository: IvDataSourceSingleton,
                private val kycData: KycData) : BaseViewModel(){

    private var resultLiveData = MutableLiveData<Any>()

    fun getResultData(): LiveData<Any> = resultLiveData

    fun uploadImages(image: List<MultipartBody.Part>, flow: String) {
        viewModelScope.launch {
            // viewModelScope runs on the main thread by default, so setting LiveData.value
            // directly here is allowed.
            when (val data = ivRepository.submitIdentityVerification(kycData, image, flow)) {
                is Result.Failure -> errorLiveData.value = data.error
                is Result.Success -> resultLiveData.value = data.data
            }
        }
    }

    fun uploadUris(context: Context, uris: List<Uri>, flow: String, formName: String?) {
        // Multipart form name used when none is given
        val formName = formName ?: "files"
        val image = FileMetadata.uriToMultipart(context.contentResolver, formName, uris)
        uploadImages(image, flow)
    }

    fun uploadUriMap(context: Context, uriMap: Map<String, List<Uri>>, flow: String) {
        val list = mutableListOf<MultipartBody.Part>()

        // Each map key is the form name for its URIs, and parts from every key go into one
        // request, so an empty map submits an empty list.
        uriMap.forEach{ formMap ->
            val formUploadList = FileMetadata.uriToMultipart(context.contentResolver, formMap.key, formMap.value)
            list.addAll(formUploadList)
        }

        uploadImages(list, flow)
    }

    override fun onCleared() {
        super.onCleared()
        ivRepository.clearInstance()
    }
}
