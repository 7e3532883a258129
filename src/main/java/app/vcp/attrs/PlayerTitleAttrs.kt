/*
 * Holds the pieces of a player title with value semantics: equals compares all five fields in
 * turn, hashCode folds them with a multiplier of 31, and toString lists them.
 */
package app.vcp.attrs

class PlayerTitleAttrs(
    val contentType: String?,
    val name: String?,
    val seasonIndex: Int?,
    val episode: String?,
    val showName: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerTitleAttrs) return false

        if (contentType != other.contentType) return false
        if (name != other.name) return false
        if (seasonIndex != other.seasonIndex) return false
        if (episode != other.episode) return false
        return showName == other.showName
    }

    override fun hashCode(): Int {
        // Each null field adds 0, so all-null attrs hash to 0. With only seasonIndex = 2 set, the
        // result is 2*31*31 = 1922.
        var result = contentType?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (seasonIndex?.hashCode() ?: 0)
        result = 31 * result + (episode?.hashCode() ?: 0)
        result = 31 * result + (showName?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "AttrsPlayerTitleComponent(contentType=$contentType, name=$name, seasonIndex=$seasonIndex, episode=$episode, showName=$showName)"
}
