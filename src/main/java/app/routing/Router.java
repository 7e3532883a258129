/*
 * Looks up a single RouteContext by property and team, or lists the contexts matching a TtlHolder
 * filter.
 */
package app.routing;

import java.util.List;

public interface Router {

    RouteContext resolve(PropertyId propertyId, TeamId teamId);

    List<RouteContext> resolveAll(TtlHolder filterId);
}
