/*
 * Declares one conversion from a StorageDataDefinition into a ValueStore.
 */
package mapping;

import app.files.ValueStore;
import app.routing.StorageDataDefinition;

public interface ResponseMapper {
    ValueStore mapResponse(StorageDataDefinition launch);
}
