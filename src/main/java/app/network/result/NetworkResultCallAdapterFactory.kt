package app.network.result

import android.content.Context
import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Gives the calls whose answer is a [NetworkResult] their [NetworkResultCallAdapter]: a successful body arrives as its
 * JSON tree, a failed one through the next body converter. Written from the adapter's constructor.
 */
class NetworkResultCallAdapterFactory(context: Context) : CallAdapter.Factory() {
    private val context = WeakReference(context)

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
        if (getRawType(getParameterUpperBound(0, returnType)) != NetworkResult::class.java) return null
        return NetworkResultCallAdapter(context, JsonElement::class.java, retrofit.nextResponseBodyConverter(null, Any::class.java, annotations))
    }
}
