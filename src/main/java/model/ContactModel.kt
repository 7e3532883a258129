package model

/**
 * One contact of the address book, as ContactsRepository reads it (written from its callers).
 * The extra fields stay null unless asked for.
 */
data class ContactModel(
    val identifier: String,
    val name: String?,
    val phoneNumbers: List<String>,
    val emails: List<String>,
    val nickname: String? = null,
    val organizationName: String? = null,
    val birthday: String? = null,
    val image: String? = null,
    val thumbnail: String? = null,
)
