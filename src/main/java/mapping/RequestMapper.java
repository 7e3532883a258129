/*
 * Declares one conversion from a ManagedDefinition into a FileStorage.
 */
package mapping;

import app.files.FileStorage;
import app.routing.ManagedDefinition;

public interface RequestMapper {
    FileStorage mapRequest(ManagedDefinition launch);
}
