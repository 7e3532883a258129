package storage

/**
 * Where the in-app browser keeps its state between launches. Written from the in-app browser's
 * module, which binds this one object.
 */
object StateStorage
