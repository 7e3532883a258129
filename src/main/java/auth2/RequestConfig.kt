package auth2

/**
 * What a request needs from the token store: the tokens and whether they go in a header.
 */
interface RequestConfig {
    fun getHeaderToken(): Boolean

    fun setHeaderToken(headerToken: Boolean)

    fun getAccessToken(): String

    fun hasRefreshToken(): Boolean

    fun getRefreshToken(): String
}
