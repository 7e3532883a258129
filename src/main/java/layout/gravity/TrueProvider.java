/*
 * Stateless singleton BooleanProvider whose isSatisfied returns true on every call.
 */
package layout.gravity;

public final class TrueProvider implements BooleanProvider {
    public static final TrueProvider INSTANCE = new TrueProvider();

    @Override
    public boolean isSatisfied() {
        return true;
    }
}
