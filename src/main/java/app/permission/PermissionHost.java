/*
 * Abstract base class that declares no members.
 */
package app.permission;

public abstract class PermissionHost {
}
