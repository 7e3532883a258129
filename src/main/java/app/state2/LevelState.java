/*
 * Holds a process-wide level in a volatile static field so writes are visible across threads; the
 * shared instance stores it through MathUtils.INSTANCE.atLeast with 0 as the bound.
 */
package app.state2;

import app.math.MathUtils;

public final class LevelState {

    public static volatile int level;

    public static final LevelState instance = new LevelState();

    public final void setLevel(int newLevel) {
        level = MathUtils.INSTANCE.atLeast(newLevel, 0);
    }
}
