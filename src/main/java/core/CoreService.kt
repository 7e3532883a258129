package core

/**
 * The service the core module provides, a new CoreServiceImpl on each lookup.
 */
interface CoreService
