/*
 * Keeps PropertyId registrations in a concurrent map, each wrapped in a TemporaryDefinition bound
 * to one TeamId.
 */
package app.storage3;

import app.routing.PropertyId;
import app.routing.SecurityType;
import app.routing.TeamId;
import app.routing.TemporaryDefinition;
import app.routing.Ttl;

import com.quanerex.android.local.storage.catalog.Scope;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StorageRegistryImpl implements StorageRegistry {

    public final TeamId catalog;

    public final ConcurrentHashMap entries = new ConcurrentHashMap();

    public StorageRegistryImpl(TeamId catalogVal) {
        this.catalog = catalogVal;
    }

    @Override
    public void register(PropertyId propertyId, String description) {
        // Every entry gets the same 1024, a fresh Ttl, app scope and default security. Registering
        // an equal PropertyId replaces the earlier definition.
        this.entries.put(propertyId, new TemporaryDefinition(propertyId, this.catalog, description, 1024, new Ttl(), Scope.APP, SecurityType.DefaultSecurity.INSTANCE));
    }

    @Override
    public Map getEntries() {
        // Returns the live map, not a copy.
        return this.entries;
    }
}
