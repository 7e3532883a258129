package policy

/**
 * The commons service the core module provides; DefaultPolicy is its default.
 */
interface CommonsService
