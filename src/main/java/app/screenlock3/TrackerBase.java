package app.screenlock3;

/**
 * The base of the screen lock's track builders (ScreenLockTracker); it holds nothing of its own.
 */
public abstract class TrackerBase {
}
