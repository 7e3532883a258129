package app.webkit.model

import android.net.Uri

/**
 * Open Contact model definition.
 */
open class Contact internal constructor(
    val identifier: String,
    val displayName: String? = null,
    val photoUri: Uri? = null,
    val thumbnailUri: Uri? = null,
    val organization: String? = null,
    val jobTitle: String? = null,
    val phoneNumbers: List<String> = ArrayList(),
    val emailAddresses: List<String> = ArrayList(),
    val address: String? = null,
    val website: String? = null,
    val note: String? = null
)
