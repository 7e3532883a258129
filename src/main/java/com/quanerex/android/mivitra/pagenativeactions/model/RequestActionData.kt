/*
 * Serializable model of a request's params, path, filename and method. The public setters return
 * the same instance, so calls can be chained. The params and path properties can only be changed
 * through those setters. Filename has no public setter, and method has no getter, so method is
 * only exposed through toString.
 */
package com.quanerex.android.mivitra.pagenativeactions.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
class RequestActionData : Serializable {

    var params: List<Map<String, String>>? = null
        private set
    var path: String? = null
        private set
    var filename: String? = null
        private set

    private var method: String? = null

    fun setParams(params: List<Map<String, String>>?): RequestActionData {
        this.params = params
        return this
    }

    fun setPath(path: String?): RequestActionData {
        this.path = path
        return this
    }

    fun setMethod(method: String?): RequestActionData {
        this.method = method
        return this
    }

    /**
     * Includes params, path and method but leaves out filename.
     */
    override fun toString(): String {
        return "RequestActionData{" +
                "params=" + params +
                ", path=" + path +
                ", method=" + method +
                '}'
    }

    companion object {
        private const val serialVersionUID: Long = 8619893086418740329L
    }
}
