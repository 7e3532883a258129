package app.ads4;

/**
 * Loading listener of an advertising component (the component calls none of it).
 */
public interface LoadingCallback {
}
