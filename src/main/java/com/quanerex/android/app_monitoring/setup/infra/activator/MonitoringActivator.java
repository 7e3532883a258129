/*
 * Declares an empty, public activator class with no state or behavior.
 */
package com.quanerex.android.app_monitoring.setup.infra.activator;

public class MonitoringActivator {

}
