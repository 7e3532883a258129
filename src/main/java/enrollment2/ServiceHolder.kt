/*
 * Gives subclasses a public, untyped slot where they cache one built service.
 */
package enrollment2

abstract class ServiceHolder {
    var service: Any? = null

    companion object
}
