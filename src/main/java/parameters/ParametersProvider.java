/*
 * Supplies parameters as a raw, untyped Map through getParameters.
 */
package parameters;

import java.util.Map;

public interface ParametersProvider {
    public Map getParameters();
}
