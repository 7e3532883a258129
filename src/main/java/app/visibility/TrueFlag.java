/*
 * Stateless shared FlagProvider whose isEnabled always returns true.
 */
package app.visibility;

public final class TrueFlag implements FlagProvider {
    public static final TrueFlag INSTANCE = new TrueFlag();

    @Override
    public boolean isEnabled() {
        return true;
    }
}
