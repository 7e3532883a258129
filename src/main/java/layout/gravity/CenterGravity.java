/*
 * Stateless singleton IntProvider whose getValue always returns the constant 17.
 */
package layout.gravity;

public final class CenterGravity implements IntProvider {
    public static final CenterGravity INSTANCE = new CenterGravity();

    @Override
    public int getValue() {
        return 17;
    }
}
