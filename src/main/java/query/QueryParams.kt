package query

/**
 * The query parameters a result listener receives (callbacks.ResultListener); its one
 * implementer reads none of them. Written from its callers.
 */
interface QueryParams
