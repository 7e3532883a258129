package api

import payload.PayloadSender
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The norlaVo store's client: a Retrofit service on the store's base URL.
 */
class ApiClient(private val baseUrl: String) {

    private val sender: PayloadSender by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PayloadSender::class.java)
    }

    fun getPayloadSender(): PayloadSender = sender
}
