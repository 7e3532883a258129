/*
 * Makes an empty Storage; each call returns a new anonymous instance.
 */
package storage;

public abstract class StorageFactory {
    public static Storage create() {
        return new Storage() {
        };
    }
}
