/*
 * Holds the state of a challenge flow and runs its network calls. requestChallenge fetches the
 * challenge for kycData, and the sendChallenge and sendIVChallenge overloads send answers through
 * the same repository, posting each outcome to result. Each send stores its body before the call
 * and clears both stored bodies once a call succeeds without errors, so resend can repeat the
 * pending send or fall back to a fresh request. Screens exchange answers through the text and list
 * LiveData, link events land in linkable, and clearing the view model releases the repository's
 * shared instance.
 */
package com.quanerex.android.remedy.mvvm.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.quanerex.android.remedy.dtos.ChallengeData
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.dtos.bodies.ChallengeMultipleBody
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.models.KycData
import kotlinx.coroutines.launch
import app.analytics2.Link2 as Link
import listeners.LinkListener
import app.remedy.datasource.ChallengeDataSourceSingleton
import result4.Result2 as Result

class MainViewModel(
    private val mChallengeRepository: ChallengeDataSourceSingleton,
    val kycData: KycData
) : BaseViewModel(), LinkListener {
    /**
     * These are the last bodies sent whose call has not yet succeeded. resend reads them, and the
     * multiple body takes priority when both are set.
     */
    private var lastMultipleBody: ChallengeMultipleBody? = null
    private var lastChallengeBody: ChallengeBody? = null

    /**
     * This is a free-form state label: requestChallenge sets it to "initialize", and state reports
     * "unknown" while it is null.
     */
    private var _state: String? = null

    private var _challengeResponse = MutableLiveData<ChallengeResponse>()

    private val _textValue = MutableLiveData<String>()
    private val _listValues = MutableLiveData<List<*>>()
    private val _listValue = MutableLiveData<List<*>>()
    private val _errors = MutableLiveData<List<*>>()
    private val _successState = MutableLiveData<Boolean>()

    private var _result = MutableLiveData<Result>()
    private val _pendingState = MutableLiveData<Boolean>()
    private val _linkable = MutableLiveData<Link>()

    val challengeResponse: LiveData<ChallengeResponse>
        get() = _challengeResponse
    val textValue: LiveData<String>
        get() = _textValue
    val listValues: LiveData<List<*>>
        get() = _listValues
    val listValue: LiveData<List<*>>
        get() = _listValue
    val errors: LiveData<List<*>>
        get() = _errors
    val successState: LiveData<Boolean>
        get() = _successState
    val result: LiveData<Result>
        get() = _result
    val pendingState: MutableLiveData<Boolean>
        get() = _pendingState
    val linkable: MutableLiveData<Link>
        get() = _linkable
    val state: String
        get() = _state ?: "unknown"

    private fun clearBodies() {
        lastChallengeBody = null
        lastMultipleBody = null
    }

    fun clearListValue() {
        _listValue.value = null
    }

    fun clearTextValue() {
        _textValue.value = null
    }

    fun clearListValues() {
        _listValues.value = null
    }

    fun setListValue(valueList: List<*>) {
        _listValue.value = valueList
    }

    fun setTextValue(value: String) {
        _textValue.value = value
    }

    /**
     * The value a challenge screen answers with; the screen's host sends it.
     */
    fun postValue(value: String?) = setTextValue(value ?: "")

    /**
     * The answers of a form, one body per input; the screen's host sends them.
     */
    fun submitBodies(bodies: List<ChallengeBody>) = setListValues(bodies)

    fun setListValues(valueList: List<*>) {
        _listValues.value = valueList
    }

    fun postListValues(valueList: List<*>) {
        _listValues.postValue(valueList)
    }

    fun requestChallenge() {
        // A request is made only while no challenge response has been set through
        // setChallengeResponse. Once one is set, this method and the fallback in resend do
        // nothing.
        if (_challengeResponse.value == null) {
            _state = "initialize"

            viewModelScope.launch {
                // Results are delivered with postValue, which hands the value to the main thread
                // asynchronously.
                mChallengeRepository.fetchChallengeData(ChallengeData(kycData)).also {
                    when (it) {
                        is Result.Failure -> {
                            _result.postValue(Result.Failure(it.error))
                        }
                        is Result.Success -> {
                            // A fresh challenge drops any pending answers, so a later resend falls
                            // back to requesting again.
                            clearBodies()
                            _result.postValue(Result.Success(it.data))
                        }
                    }
                }
            }
        }
    }

    // Repeats the last pending send, or requests the challenge if nothing was sent.
    fun resend() {
        when {
            // The multiple body is checked first, so if both kinds were sent and neither
            // succeeded, the multiple one is repeated.
            lastMultipleBody != null -> sendChallenge(lastMultipleBody!!)
            lastChallengeBody != null -> sendChallenge(lastChallengeBody!!)
            else -> requestChallenge()
        }
    }

    fun sendChallenge(challengeBody: ChallengeBody) {
        // The body is stored before launching so that a failed or rejected send can be repeated by
        // resend.
        lastChallengeBody = challengeBody

        viewModelScope.launch {
            mChallengeRepository.sendChallengeData(ChallengeData(kycData, challengeBody))
                .also {
                    when (it) {
                        is Result.Failure -> _result.postValue(Result.Failure(it.error))
                        is Result.Success -> {
                            // This is an unchecked cast: if the success carries anything other
                            // than a ChallengeResponse, the coroutine throws ClassCastException.
                            val data = it.data as ChallengeResponse
                            val errors = data.errors
                            // Field errors count as a rejection. They go to errors, the body stays
                            // stored for resend, and neither successState nor result changes. For
                            // example, a response with one error posts that one-item list and
                            // nothing else.
                            if (!errors.isNullOrEmpty()) {
                                _errors.postValue(errors)
                            } else {
                                _successState.postValue(true)
                                clearBodies()
                                _result.postValue(Result.Success(data))
                            }
                        }
                    }
                }
        }
    }

    /**
     * Unlike the single-body overload, this one does not inspect response errors. Any success
     * clears the stored bodies and is posted to result as it is.
     */
    fun sendChallenge(challengeBody: ChallengeMultipleBody) {
        lastMultipleBody = challengeBody

        viewModelScope.launch {
            mChallengeRepository.sendChallengeData(ChallengeData(kycData, challengeBody))
                .also {
                    when (it) {
                        is Result.Failure -> _result.postValue(Result.Failure(it.error))
                        is Result.Success -> {
                            clearBodies()
                            _result.postValue(Result.Success(it.data))
                        }
                    }
                }
        }
    }

    /**
     * This follows the same flow as the multiple-body send: the body is stored, and a success
     * clears it and posts the raw data to result without checking errors.
     */
    fun sendIVChallenge(challengeBody: ChallengeBody) {
        lastChallengeBody = challengeBody

        viewModelScope.launch {
            mChallengeRepository.sendChallengeData(ChallengeData(kycData, challengeBody))
                .also {
                    when (it) {
                        is Result.Failure -> _result.postValue(Result.Failure(it.error))
                        is Result.Success -> {
                            clearBodies()
                            _result.postValue(Result.Success(it.data))
                        }
                    }
                }
        }
    }

    fun setChallengeResponse(challengeResponse: ChallengeResponse) {
        _challengeResponse.value = challengeResponse
    }

    fun setState(value: String?) {
        _state = value
    }

    fun setLinkable(linkable: Link) {
        _linkable.value = linkable
    }

    override fun onLinkChanged(linkable: Link) {
        setLinkable(linkable)
    }

    override fun onLinkSelected(linkable: Link) {
        setLinkable(linkable)
    }

    /**
     * Because this uses postValue, the clear reaches observers asynchronously.
     */
    fun clearErrors() = _errors.postValue(null)

    /**
     * onCleared also calls this, so the shared repository instance is released when the view model
     * is cleared.
     */
    fun releaseRepository() = mChallengeRepository.clearInstance()

    override fun onCleared() {
        super.onCleared()
        releaseRepository()
    }
}
