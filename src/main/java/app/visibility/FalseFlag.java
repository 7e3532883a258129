/*
 * Stateless shared FlagProvider whose isEnabled always returns false.
 */
package app.visibility;

public final class FalseFlag implements FlagProvider {
    public static final FalseFlag INSTANCE = new FalseFlag();

    @Override
    public boolean isEnabled() {
        return false;
    }
}
