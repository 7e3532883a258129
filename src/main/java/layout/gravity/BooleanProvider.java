/*
 * Single-method interface that reports through isSatisfied whether a condition holds.
 */
package layout.gravity;

public interface BooleanProvider {
    boolean isSatisfied();
}
