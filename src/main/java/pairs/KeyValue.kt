/*
 * A key/value pair whose equality ignores the values when either side's value is null or blank.
 */
package pairs

class KeyValue(val key: String, val value: String?) {

    override fun equals(other: Any?): Boolean {
        if (other !is KeyValue) return false
        // Example: ("a", null) equals ("a", "x"), but ("a", "x") does not equal ("a", "y").
        if (value.isNullOrBlank() || other.value.isNullOrBlank()) return key == other.key

        return value == other.value && this.key == other.key
    }

    override fun hashCode(): Int {
        // Hashing only the key matches equals, since equal pairs always share a key.
        return key.hashCode()
    }

}
