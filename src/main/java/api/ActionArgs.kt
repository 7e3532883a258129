package api

import app.network3.RetrofitBuilder
import com.quanerex.android.advertising.adn.data.datasource.remote.VideoApi

/**
 * Makes the video download API on a client of its own (its calls name whole URLs).
 */
class ActionArgs {
    fun create(): VideoApi =
        RetrofitBuilder.newBuilder(System.getProperty("adn.api.url") ?: "https://adn.example/").create(VideoApi::class.java)
}
