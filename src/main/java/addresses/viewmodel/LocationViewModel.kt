/*
 * Exposes a zip-code lookup to the screen as three observable states: a loading flag, the resolved
 * location and an error map. fetchByZip observes the repository's LiveData forever through
 * onResponse. onResponse routes Loading, Success and Error into the private MutableLiveData
 * fields, and saveLocation sets the location from JSON instead. The observer pair held in response
 * and responseObserver must be detached, which fetchByZip does before each new lookup and
 * onCleared does at the end.
 */
package addresses.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.commons.CountryConfigManager
import com.google.gson.Gson
import com.quanerex.android.addresses.commons.models.Location
import com.quanerex.android.addresses.commons.models.network.DataResponse
import location.ZipCodeApi
import location.ZipCodeRepository
import retrofit2.HttpException

class LocationViewModel : ViewModel() {

    var repository: ZipCodeRepository = ZipCodeRepository(ZipCodeApi.createApi())

    lateinit var response: LiveData<DataResponse<Location>>
    lateinit var responseObserver: Observer<DataResponse<Location>>

    private val loading = MutableLiveData<Boolean>()
    private val location = MutableLiveData<Location>()
    private val errors = MutableLiveData<Map<String, Any?>>()

    val loadingState: LiveData<Boolean> get() = loading
    val locationState: LiveData<Location> get() = location
    val errorState: LiveData<Map<String, Any?>> get() = errors

    private fun onResponse(response: DataResponse<Location>?) {
        // A null emission is ignored, leaving all three states unchanged.
        response ?: return

        when(response) {
            is DataResponse.Loading -> {
                loading.value = true
            }
            is DataResponse.Success<Location> -> {
                handleSuccess(response)
            }
            is DataResponse.Error<Location> -> {
                handleError(response)
            }
        }
    }


    /**
     * Each call replaces response and responseObserver, and only the latest pair is removed in
     * onCleared. A repeated search first removes the earlier observer from the earlier LiveData.
     */
    fun fetchByZip(zipCode : String) {
        if (this::responseObserver.isInitialized && this::response.isInitialized) {
            response.removeObserver(responseObserver)
        }
        responseObserver = Observer(::onResponse)
        // The country code of the configured locale is passed along with the zip code to the
        // repository lookup.
        val country = CountryConfigManager.getLocale().country
        response = repository.loadLocation(country, zipCode)
        // observeForever takes no lifecycle owner, so this observer stays attached until it is
        // removed here or in onCleared.
        response.observeForever(responseObserver)
    }

    fun saveLocation(locationString : String) {
        // Gson parses the string into a Location; malformed JSON throws out of this method before
        // location is set.
        val locationObject = Gson().fromJson(locationString, Location::class.java)
        location.value = locationObject
    }

    override fun onCleared() {
        if (this::responseObserver.isInitialized && this::response.isInitialized) {
            response.removeObserver(responseObserver)
        }
    }

    fun onError(error: Throwable){
        handleError(DataResponse.Error(error))
    }

    private fun handleError(e: DataResponse.Error<Location>) {
        loading.value = false
        // A null error leaves errors unchanged, although loading is still cleared. For an
        // HttpException, message and status come from the HTTP response; otherwise both are null
        // and only the throwable's own message fills the error key.
        e.error?.let {
            val httpException = it as? HttpException
            errors.value = mapOf(
                    "message" to httpException?.message(),
                    "status" to httpException?.code(),
                    "error" to it.message
            )
        }
    }

    private fun handleSuccess(it: DataResponse.Success<Location>) {
        loading.value = false
        location.value = it.data as Location
    }

    fun searchZipCode(zipCode: String) {
        fetchByZip(zipCode)
    }
}
