package app.routing;

import java.util.Map;

public interface ParamsProvider {

    Map getParams();

    TeamId getRoute();
}
