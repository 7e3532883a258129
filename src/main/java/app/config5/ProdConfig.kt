package app.config5

/**
 * Production environment specific values.
 * @property version Indicates the version's value of the environment.
 * @property clientId Indicates the clientId's value of the environment.
 */

class ProdConfig(private val version: String? = null, private val clientId: String = "") :
    BaseConfig(version, clientId) {

    override fun getVersion(): String? = version
    override fun getClientId(): String = clientId

    override fun toString(): String {
        return "ProdConfig(version=$version, clientId=$clientId)"
    }

    /**
     * Compares only version and clientId, the same fields hashCode combines.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProdConfig) return false

        if (version != other.version) return false
        if (clientId != other.clientId) return false

        return true
    }

    override fun hashCode(): Int {
        // Null version hashes to 0, matching equals treating two null versions as equal.
        var result = version?.hashCode() ?: 0
        result = 31 * result + clientId.hashCode()
        return result
    }
}
