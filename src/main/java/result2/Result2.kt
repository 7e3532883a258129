package result2

/**
 * Closed hierarchy: a result is always either Ok or Err, so a when over it needs no else branch.
 */
sealed class Result2
