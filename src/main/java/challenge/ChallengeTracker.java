package challenge;

/**
 * The state of the screen-lock challenge of this process, which the security screens set and read:
 * whether a challenge is enabled, active, shown or visible, and whether the next screen lock is to
 * be skipped.
 */
public final class ChallengeTracker {

    private static final ChallengeTracker INSTANCE = new ChallengeTracker();

    private boolean enabled;
    private boolean active;
    private boolean shown;
    private boolean visible;
    private boolean ignoreScreenlock;
    private boolean pending;
    private boolean notify;
    private boolean flowPaused;

    private ChallengeTracker() {
    }

    public static ChallengeTracker getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isIgnoreScreenlock() {
        return ignoreScreenlock;
    }

    public void setIgnoreScreenlock(boolean ignoreScreenlock) {
        this.ignoreScreenlock = ignoreScreenlock;
    }

    /**
     * Whether a screen lock is due the next time the app comes to the front.
     */
    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    /**
     * Set while a screen-lock flow waits on the device's own prompt, so that leaving the app for
     * it does not count as leaving the flow.
     */
    public boolean isFlowPaused() {
        return flowPaused;
    }

    public void setFlowPaused(boolean flowPaused) {
        this.flowPaused = flowPaused;
    }
}
