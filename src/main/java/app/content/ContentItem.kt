/*
 * Fits media content into the Contact model by having each Contact getter return a content field
 * instead. Contact-based code therefore gets the title, subtitle, description, duration,
 * thumbnail, episodes and extras.
 */
package app.content

import android.net.Uri
import app.webkit.model.Contact

class ContentItem(
    identifier: String,
    displayName: String?,
    photoUri: Uri?,
    thumbnailUri: Uri?,
) : Contact(
    identifier = identifier,
    displayName = displayName,
    photoUri = photoUri,
    thumbnailUri = thumbnailUri,
) {
    var description: String? = null
    var thumbnail: String? = null
    var title: String? = null
    var subtitle: String? = null
    var duration: String? = null
    /**
     * Returned by getPhoneNumbers as a toList copy, so later additions do not change a list that
     * was already returned.
     */
    val episodes = mutableListOf<Any?>()
    val extras = mutableListOf<Any?>()

    override fun getWebsite(): String? = subtitle

    override fun getAddress(): String? = title

    /**
     * The extras are returned as the email addresses.
     */
    override fun getEmailAddresses(): List<Any?> = extras.toList()

    override fun getJobTitle(): String? = thumbnail

    override fun getOrganization(): String? = description

    override fun getNote(): String? = duration

    override fun getPhoneNumbers(): List<Any?> = episodes.toList()
}
