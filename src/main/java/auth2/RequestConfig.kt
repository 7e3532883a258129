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

    /**
     * Whether a token stored since the last request is still to be sent once.
     */
    fun isTokenUpdated(): Boolean

    fun setTokenUpdated(tokenUpdated: Boolean)

    fun getUpdatedToken(): String
}
