/*
 * Collects PropertyId registrations with descriptions and exposes them as a Map.
 */
package app.storage3;

import app.routing.PropertyId;

import java.util.Map;

public interface StorageRegistry {
    Map getEntries();

    void register(PropertyId propertyId, String description);
}
