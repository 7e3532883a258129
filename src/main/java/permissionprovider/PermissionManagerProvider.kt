package permissionprovider

/**
 * What the core module provides for permissions; PermissionManagerHolder is its implementation.
 */
interface PermissionManagerProvider
