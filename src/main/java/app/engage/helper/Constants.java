/*
 * Declares an empty final class with no members.
 */
package app.engage.helper;

public final class Constants {}
