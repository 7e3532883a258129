package actionbar;

import java.io.Serializable;

/**
 * Whether the navigation button of an action bar handles its clicks itself; while enabled, the
 * default back handling is skipped.
 */
public class AdButtonState implements Serializable {

    private static final long serialVersionUID = 1L;

    private final boolean enabled;

    public AdButtonState(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
