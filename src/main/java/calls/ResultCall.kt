package calls

import java.io.IOException
import okhttp3.Request
import okio.Timeout
import result.Outcome
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Wraps a Retrofit call so that its answer is always an [Outcome]: a success's body, an HTTP
 * error's code and body text, or the exception that the call failed with. Written from its caller
 * (ResultAdapter).
 */
class ResultCall(private val delegate: Call<Any>) : Call<Any> {

    override fun enqueue(callback: Callback<Any>) = delegate.enqueue(object : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            callback.onResponse(this@ResultCall, Response.success(toOutcome(response)))
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            callback.onResponse(this@ResultCall, Response.success(Outcome.Exception(t)))
        }
    })

    override fun execute(): Response<Any> = try {
        Response.success(toOutcome(delegate.execute()))
    } catch (e: IOException) {
        Response.success(Outcome.Exception(e))
    }

    private fun toOutcome(response: Response<Any>): Outcome<Any?> =
        if (response.isSuccessful) Outcome.Success(response.body())
        else Outcome.Error(response.code(), response.errorBody()?.string().orEmpty())

    override fun clone(): Call<Any> = ResultCall(delegate.clone())

    override fun isExecuted(): Boolean = delegate.isExecuted

    override fun cancel() = delegate.cancel()

    override fun isCanceled(): Boolean = delegate.isCanceled

    override fun request(): Request = delegate.request()

    override fun timeout(): Timeout = delegate.timeout()
}
