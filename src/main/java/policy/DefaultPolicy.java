/*
 * Final CommonsService implementation that declares no members of its own.
 */
package policy;

public final class DefaultPolicy implements CommonsService {
}
