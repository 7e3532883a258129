package converters

import com.quanerex.android.commons.serialization.GsonParser
import com.quanerex.android.commons.serialization.Parsers
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/**
 * JSON conversion of the ads services: the commons serialization's Gson.
 */
object DeviceInfo {
    fun converterFactory(): Converter.Factory =
        GsonConverterFactory.create((Parsers.getDefault() as GsonParser).getGson())
}
