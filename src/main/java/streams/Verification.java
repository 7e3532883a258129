/*
 * Empty abstract class with no members, usable only as a base type.
 */
package streams;

public abstract class Verification {
}
