package location

import app.network3.RetrofitBuilder
import com.quanerex.android.addresses.commons.models.Location
import http.GetRequest
import http.PathParam
import retrofit2.Call

interface ZipCodeApi {
    /**
     * Both path parameters are nullable. What is sent for a null value depends on the client.
     */
    @GetRequest("/countries/{countryId}/zip_codes/{zip_code}")
    fun fetchLocation(
        @PathParam("countryId") countryId: String?,
        @PathParam("zip_code") zipCode: String?
    ): Call<Location>

    companion object ZipCodeApiFactory {
        fun createApi(): ZipCodeApi {
            // Creates a new client each time it is called, with no caching.
            return RetrofitBuilder.newBuilder("https://api.shop.example").create(
                ZipCodeApi::class.java
            )
        }
    }
}
