/*
 * Lets Retrofit services declare Call<Outcome<T>> return types. The factory unwraps both type
 * arguments and hands T to a ResultAdapter, and it returns null for any other return type so other
 * factories can try.
 */
package app.network.annotations

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import result.Outcome
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class ResultCallAdapterFactory private constructor() : CallAdapter.Factory() {
    companion object {
        @JvmStatic
        fun getInstance(): ResultCallAdapterFactory {
            // Each call builds a new instance; none is cached.
            return ResultCallAdapterFactory()
        }
    }

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (rawType(returnType) != Call::class.java) {
            return null
        }

        // A raw Call with no type argument fails the ParameterizedType cast here.
        val outcomeType = upperBound(returnType as ParameterizedType)!!
        if (rawType(outcomeType) != Outcome::class.java) {
            return null
        }

        val resultType = upperBound(outcomeType as ParameterizedType)!!
        return ResultAdapter(resultType)
    }

    fun upperBound(type: ParameterizedType) : Type? {
        return getParameterUpperBound(0, type)
    }

    fun rawType(returnType: Type): Class<*> {
        return getRawType(returnType)
    }
}
