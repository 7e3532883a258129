/*
 * Static factories build storage definitions for a property and team: a managed default with plain
 * security and the default storage option, a key-value definition whose security follows an
 * encrypted flag, and a route context looked up in a configuration's catalog. The public create,
 * createSecure and createFromCatalog calls only forward to createDefault, createScoped and
 * findCatalogEntry. Both built definitions use app scope and a Ttl whose four flags are all false.
 */
package app.localstorage;

import app.routing.ManagedDefinition;
import app.routing.PropertyId;
import app.routing.RouteContext;
import app.routing.SecurityType;
import app.routing.StorageDataDefinition;
import app.routing.TeamId;
import app.routing.Ttl;
import app.storage.option.StorageOption;

import android.util.Log;

import com.quanerex.android.local.storage.catalog.Scope;
import com.quanerex.android.local.storage.catalog.StorageType;

public abstract class LocalStorageFactories {
    public static final ManagedDefinition create(PropertyId propertyId, TeamId teamId) {
        return createDefault(propertyId, teamId);
    }

    public static final StorageDataDefinition createSecure(PropertyId propertyId, TeamId teamId, boolean encrypted) {
        return createScoped(propertyId, teamId, encrypted);
    }

    public static final RouteContext createFromCatalog(StorageProvider.Configuration configuration, PropertyId propertyId, TeamId teamId) {
        return findCatalogEntry(configuration, propertyId, teamId);
    }

    public static final ManagedDefinition createDefault(PropertyId propertyId, TeamId teamId) {
        return new ManagedDefinition(propertyId, teamId, "", new Ttl(false, false, false, false), Scope.APP, SecurityType.PlainSecurity.INSTANCE, StorageOption.DefaultStorageOption.INSTANCE);
    }

    public static final StorageDataDefinition createScoped(PropertyId propertyId, TeamId teamId, boolean encrypted) {
        Scope scope = Scope.APP;
        // The encrypted flag chooses EncryptedSecurity when true and PlainSecurity when false; the
        // storage type is KVS in both cases.
        return new StorageDataDefinition(propertyId, teamId, "", StorageType.KVS, 0, new Ttl(false, false, false, false), scope, encrypted ? SecurityType.EncryptedSecurity.INSTANCE : SecurityType.PlainSecurity.INSTANCE);
    }

    public static final RouteContext findCatalogEntry(StorageProvider.Configuration configuration, PropertyId propertyId, TeamId teamId) {
        RouteContext routeContext = configuration.getCatalog().resolve(propertyId, teamId);
        // A failed resolution only logs a warning and the null is still returned, so callers of
        // this method and of createFromCatalog must handle null.
        if (routeContext == null) {
            Log.w("LocalStorage", "It seems that you're not using a TeamCatalog, we recommend to use one to improve the experience such as securing the data and its time to live, for more information see: https://docs.example/latest/guide/#/develop/data/storage?id=local-storage");
        }
        return routeContext;
    }
}
