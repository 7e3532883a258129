/*
 * Extends ParamsProvider with a lookup from a key name to its PropertyId.
 */
package app.storage3;

import app.routing.ParamsProvider;
import app.routing.PropertyId;

public interface IdentityCatalog extends ParamsProvider {
    PropertyId getKey(String keyName);
}
