/*
 * Declares an abstract class with no members, so subclasses gain nothing beyond Any.
 */
package util

abstract class AbstractPlaceholder {

}
