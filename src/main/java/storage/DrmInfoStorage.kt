package storage

/**
 * The DRM auth token of one playback and when it was stored (written from PreprocessHttpRequestFactory's use).
 * The token counts as expired when none is stored or it is older than [TOKEN_TTL_MS] (an assumed window).
 */
class DrmInfoStorage {
    var token: String? = null
    var timestamp: Long? = null

    fun isExpired(): Boolean {
        val storedAt = timestamp ?: return true
        return token == null || System.currentTimeMillis() - storedAt > TOKEN_TTL_MS
    }

    companion object {
        private const val TOKEN_TTL_MS = 5 * 60 * 1000L
    }
}
