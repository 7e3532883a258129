package com.bitmovin.vastclient.network

import errors.HttpError
import result2.Result2

/**
 * A request that, when executed, gives the answer's body or the HTTP error.
 */
interface HttpRequest2 {
    suspend fun execute(): Result2<String, HttpError>
}
