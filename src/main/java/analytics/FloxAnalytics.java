package analytics;

import navigation.Navigator;

/**
 * The navigator of one flow, which knows the flow it opens screens for.
 */
public interface FloxAnalytics extends Navigator {

    String getId();

    String getFloxModule();
}
