/*
 * Retrofit call adapter that reports successType as the response type used for body conversion and
 * wraps each call in a NetworkResultCall with the shared context and error-body converter.
 */
package app.network.result

import android.content.Context
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter

class NetworkResultCallAdapter(
    private val context: WeakReference<Context>,
    private val successType: Type,
    private val errorBodyConverter: Converter<ResponseBody, Any?>
) : CallAdapter<Any, Call<Any>> {

    override fun responseType() = successType

    override fun adapt(call: Call<Any>): Call<Any> {
        return NetworkResultCall(context, call, errorBodyConverter)
    }
}
