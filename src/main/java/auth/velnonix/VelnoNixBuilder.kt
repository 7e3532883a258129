package auth.velnonix

import com.quanerex.android.authscopedsession.velnonix.data.model.VelnoNix
import com.quanerex.android.authscopedsession.velnonix.domain.exception.InvalidRequiredDataException
import com.quanerex.android.authscopedsession.velnonix.domain.exception.InvalidTTLException
import java.sql.Timestamp

/**
 * Builder class for constructing a [VelnoNix].
 */
class VelnoNixBuilder {
    var token: String? = null
        private set

    var ttl: Long? = null
        private set

    /**
     * Has no public setter, so build() uses the current time unless this is set within the class.
     */
    var createdAt: Timestamp? = null
        private set

    /**
     * Sets the TTL for the session.
     *
     * @param ttl The TTL to set.
     * @return The builder instance.
     */
    fun withTtl(ttl: Long): VelnoNixBuilder = apply {
        this.ttl = ttl
    }

    /**
     * Sets the token for the session.
     *
     * @param token The token to set.
     * @return The builder instance.
     */
    fun withToken(token: String): VelnoNixBuilder = apply {
        this.token = token
    }

    /**
     * Builds the [VelnoNix] object.
     *
     * @return The constructed [VelnoNix].
     * @throws InvalidRequiredDataException if the token or the TTL is missing.
     * @throws InvalidTTLException if the TTL is non-positive.
     */
    @Throws(InvalidRequiredDataException::class, InvalidTTLException::class)
    fun build(): VelnoNix {
        val requiredToken = token
        val ttlValue = ttl
        // Both token and TTL must be set before building; an empty token still passes.
        if (requiredToken == null || ttlValue == null) throw InvalidRequiredDataException()

        // Zero or a negative TTL is rejected, so expiry always comes after creation.
        if (ttlValue <= 0) throw InvalidTTLException()
        val creationTime = createdAt ?: Timestamp(System.currentTimeMillis())
        val expirationTime = computeExpiry(ttlValue, creationTime)

        return VelnoNix(requiredToken, creationTime, expirationTime)
    }

    /**
     * Computes the expiration time of the session.
     *
     * @param ttl The TTL value.
     * @param createdAt The creation time of the session.
     * @return The expiration [Timestamp].
     */
    fun computeExpiry(ttl: Long, createdAt: Timestamp): Timestamp {
        // The TTL is added as milliseconds: created at 1000 with ttl 60000 gives expiry 61000. A
        // huge TTL can overflow Long and wrap to an earlier time.
        return Timestamp((createdAt.time + (ttl)))
    }
}
