/*
 * Keeps credentials in insertion order and looks them up by runtime type, returning the first
 * match.
 */
package app.credentials

public class CredentialStore {
    public val credentials: MutableList<AppCredential> = mutableListOf()

    public fun addCredential(credential: AppCredential) {
        credentials += credential
    }

    /**
     * The earliest added instance of clazz wins, so a superclass query can return a subclass;
     * duplicates are allowed, and the result is null when nothing matches.
     */
    public fun findCredential(clazz: Class<*>): AppCredential? = credentials.firstOrNull {
        clazz.isInstance(it)
    }

    public inline fun <reified T : AppCredential> findCredential(): T? = findCredential(T::class.java) as T?
}
