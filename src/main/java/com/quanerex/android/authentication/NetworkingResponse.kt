package com.quanerex.android.authentication

/**
 * Exposes a raw response with a [statusCode] and a [responseBody]
 */
class NetworkingResponse(val statusCode: Int, val responseBody: ByteArray) {

    /**
     * @return [String] of the raw [responseBody] decoded as UTF-8.
     */
    val bodyText: String
        get() = String(responseBody)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is NetworkingResponse) return false

        if (statusCode != other.statusCode) return false
        if (!responseBody.contentEquals(other.responseBody)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = statusCode
        // Uses content hashing, so responses with byte-equal bodies and the same status code
        // produce the same hash.
        result = 31 * result + responseBody.contentHashCode()
        return result
    }

    override fun toString(): String {
        // contentToString prints the byte values instead of the array's identity.
        return "NetworkingResponse(statusCode=$statusCode, responseBody=${responseBody.contentToString()})"
    }
}
