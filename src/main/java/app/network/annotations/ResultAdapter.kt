/*
 * Wraps each Retrofit call in ResultCall and reports the inner Outcome type argument as the body
 * type.
 */
package app.network.annotations

import calls.ResultCall
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter

class ResultAdapter(private val resultType: Type) : CallAdapter<Any, Call<Any>> {

    override fun responseType(): Type = resultType

    override fun adapt(call: Call<Any>): Call<Any> = ResultCall(call)

}
