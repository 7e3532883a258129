/*
 * Process-wide holder of four device identity keys under the Device team. Construction builds each
 * PropertyId and registers them with descriptions in a StorageRegistryImpl. It then keeps the
 * registry's entry map, which getParams returns, and getKey maps the same id strings back to the
 * key objects.
 */
package app.storage3;

import app.routing.PropertyId;
import app.routing.TeamId;

import java.util.Map;

public final class IdentityStore implements IdentityCatalog {

    public static IdentityStore instance;

    public final PropertyId ksuuidKey;

    public final PropertyId deviceIdKey;

    public final PropertyId profileIdKey;

    public final PropertyId profileIdLastUpdatedKey;

    public final TeamId catalog;

    public final StorageRegistry registry;

    /**
     * Set at the end of registerKeys. It is the registry's own map, so later registrations also
     * appear here.
     */
    public Map entries;

    public IdentityStore() {
        this.ksuuidKey = new PropertyId("ksuuid");
        this.deviceIdKey = new PropertyId("DEVICE_ID");
        this.profileIdKey = new PropertyId("PROFILE_ID");
        this.profileIdLastUpdatedKey = new PropertyId("PROFILE_ID_LAST_UPDATED");
        this.catalog = new TeamId("Device");
        this.registry = new StorageRegistryImpl(this.catalog);
        // Must run last, because registerKeys reads the key fields and the registry, which are
        // null before the assignments above.
        registerKeys();
    }

    public static IdentityStore getInstance() {
        // Creation is guarded by the class lock, so concurrent first calls build a single
        // instance; the return reads the field after the lock is released.
        synchronized (IdentityStore.class) {
            if (instance == null) {
                instance = new IdentityStore();
            }
        }
        return instance;
    }

    public final void registerKeys() {
        this.registry.register(this.ksuuidKey, "KeyStore uid");
        this.registry.register(this.deviceIdKey, "Device id");
        this.registry.register(this.profileIdKey, "Profile id");
        this.registry.register(this.profileIdLastUpdatedKey, "Profile id, last updated timestamp");
        this.entries = this.registry.getEntries();
    }

    @Override
    public PropertyId getKey(String keyName) {
        // Names are matched case-sensitively against the constructor ids; anything else returns
        // null, and a null keyName throws.
        switch (keyName) {
            case "DEVICE_ID":
                return this.deviceIdKey;
            case "PROFILE_ID_LAST_UPDATED":
                return this.profileIdLastUpdatedKey;
            case "ksuuid":
                return this.ksuuidKey;
            case "PROFILE_ID":
                return this.profileIdKey;
            default:
                return null;
        }
    }

    @Override
    public TeamId getTeamId() {
        return this.catalog;
    }

    @Override
    public Map getParams() {
        return this.entries;
    }
}
