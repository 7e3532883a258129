/*
 * Stateless singleton BooleanProvider whose isSatisfied returns false on every call.
 */
package layout.gravity;

public final class FalseProvider implements BooleanProvider {
    public static final FalseProvider INSTANCE = new FalseProvider();

    @Override
    public boolean isSatisfied() {
        return false;
    }
}
