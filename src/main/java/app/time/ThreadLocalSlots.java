/*
 * Creates four independent ThreadLocal slots once in the static initializer. The flag is fixed to
 * false there, so isEnabled always returns false.
 */
package app.time;

public abstract class ThreadLocalSlots {
    public static final boolean enabled;
    public static final ThreadLocal[] threadLocals;

    static {
        enabled = false;
        ThreadLocal[] locals = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            locals[i] = new ThreadLocal<>();
        }
        threadLocals = locals;
    }

    public static final boolean isEnabled() {
        return enabled;
    }
}
