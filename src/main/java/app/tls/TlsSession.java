/*
 * Empty abstract class with no members, usable only as a common supertype.
 */
package app.tls;

public abstract class TlsSession {
}
