package annotations

import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Runs the calls of [Endpoint] methods at once on the caller's thread and gives their answer's
 * body: null when the answer is not a success (callers such as melidata's dispatcher keep what
 * they sent and try again).
 */
class EndpointCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (annotations.none { it is Endpoint }) return null
        return object : CallAdapter<Any, Any?> {
            override fun responseType(): Type = returnType

            override fun adapt(call: Call<Any>): Any? = call.execute().takeIf { it.isSuccessful }?.body()
        }
    }
}
