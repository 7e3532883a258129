package app.redirections

class UrlRedirections {
    companion object

    /**
     * Stays null until the first non-empty url is added, which is what lets toMap() return an
     * empty map.
     */
    var redirections: MutableList<String>? = null

    /**
     * This function converts the redirections list into a Map<String, String>
     *
     * @return A Map with the key "url_redirections" and the toString() of the list as value,
     * or an empty map when no redirection was added
     */
    fun toMap(): Map<String, String> {
        // Example: after adding "a" and "b" the value is "[a, b]".
        return redirections?.let { mapOf("url_redirections" to it.toString()) } ?: mapOf()
    }

    /**
     * This function adds to the list of redirections the url passed, ignoring null or empty urls
     *
     * @param url A String with the updated url to add to the list
     */
    fun addRedirection(url: String?) {
        if (!url.isNullOrEmpty()) {
            // Creates the list on the first add, then appends to it; duplicates are kept.
            redirections?.add(url) ?: run {
                redirections = mutableListOf(url)
            }
        }
    }
}
