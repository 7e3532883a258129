package location

import app.network3.RetrofitBuilder
import com.quanerex.android.addresses.commons.models.Location
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.Call

interface ZipCodeApi {
    /**
     * Both path parameters are nullable. What is sent for a null value depends on the client.
     */
    @GET("/countries/{countryId}/zip_codes/{zip_code}")
    fun fetchLocation(
        @Path("countryId") countryId: String?,
        @Path("zip_code") zipCode: String?
    ): Call<Location>

    companion object ZipCodeApiFactory {
        fun createApi(): ZipCodeApi {
            // Creates a new client each time it is called, with no caching; the setting
            // addresses.api.url points it at another host.
            return RetrofitBuilder.newBuilder(System.getProperty("addresses.api.url") ?: "https://api.shop.example").create(
                ZipCodeApi::class.java
            )
        }
    }
}
