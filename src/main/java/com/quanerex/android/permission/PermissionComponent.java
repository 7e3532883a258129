package com.quanerex.android.permission;

/**
 * An activity's permission behaviour: asks for permissions; the result is published on
 * "permissions_behaviour_event_topic".
 */
public interface PermissionComponent {
    void requestPermissions(String... permissions);
}
