/*
 * Supplies route contexts keyed by PropertyId, together with a TeamId.
 */
package app.routing;

import java.util.Map;

public interface ParamsProvider {

    Map<PropertyId, ? extends RouteContext> getParams();

    TeamId getTeamId();
}
