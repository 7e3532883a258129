/*
 * Single-method contract that reports whether something is enabled.
 */
package app.visibility;

public interface FlagProvider {
    boolean isEnabled();
}
