package storage;

/**
 * The on-demand resources' storage.
 */
public interface Storage {
}
