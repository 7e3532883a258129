/*
 * Fetches a location for a country and zip code and reports it as LiveData that moves from Loading
 * to Success or Error. Only the latest request is kept in call, and starting another one cancels
 * the previous request.
 */
package location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quanerex.android.addresses.commons.models.Location
import com.quanerex.android.addresses.commons.models.network.DataResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ZipCodeRepository(private val api: ZipCodeApi) {
    private var call: Call<Location>? = null
    fun loadLocation(
        countryId: String,
        zipCode: String
    ): LiveData<DataResponse<Location>> {
        val result: MutableLiveData<DataResponse<Location>> =
            MutableLiveData<DataResponse<Location>>()
        result.postValue(DataResponse.Loading)
        // The cancelled request's callback sees isCanceled and posts nothing, so the LiveData
        // returned for it stays at Loading.
        if (call != null) {
            call!!.cancel()
        }
        call = api.fetchLocation(countryId, zipCode)
        if (call != null) {
            call!!.enqueue(LocationCallback(result))
        }
        return result
    }

    private class LocationCallback(private val liveData: MutableLiveData<DataResponse<Location>>) :
        Callback<Location> {
        override fun onFailure(call: Call<Location>, t: Throwable) {
            // Skipping cancelled calls keeps a request that was replaced from reporting an error.
            if (call.isCanceled) return
            liveData.postValue(DataResponse.Error(t))
        }

        override fun onResponse(
            call: Call<Location>,
            response: Response<Location>
        ) {
            // A successful HTTP status with an empty body is still reported as an error.
            if (response.isSuccessful && response.body() != null) {
                response.body()?.let { liveData.postValue(DataResponse.Success(it)) }
            } else {
                liveData.postValue(
                    DataResponse.Error(
                        Throwable("An error ocurred while fetching Location from API")
                    )
                )
            }
        }
    }
}
