/*
 * A named flag with a mutable enabled state, where two flags are equal only when both name and
 * state match.
 */
package app.featureflags.model

class FeatureFlag2(val name: String, var enabled: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is FeatureFlag2) return false

        if (name != other.name) return false
        if (enabled != other.enabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // Hashes the same two fields that equals compares, so equal flags share a hash, but
        // changing enabled changes the hash.
        result = 31 * result + enabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "FeatureFlag(name=$name, status=$enabled)"
    }
}
