/*
 * Declares a final class that has no members of its own.
 */
package net.oblafen;

public final class UriConstants {

}
