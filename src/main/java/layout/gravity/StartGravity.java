/*
 * Stateless singleton IntProvider whose getValue always returns the constant 8388611.
 */
package layout.gravity;

public final class StartGravity implements IntProvider {
    public static final StartGravity INSTANCE = new StartGravity();

    @Override
    public int getValue() {
        return 8388611;
    }
}
