/*
 * An empty CoreService implementation with no state or behaviour.
 */
package core

class CoreServiceImpl : CoreService
