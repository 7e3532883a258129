package app.cache;

/**
 * What the cache knows of a stored resource file.
 */
public final class CachedFileInfo {
    public final String name;
    public final long size;

    public CachedFileInfo(String name, long size) {
        this.name = name;
        this.size = size;
    }
}
