/*
 * The outcome of sharing: a single Success object, or Failure with two optional strings.
 */
package share.args

sealed class ShareResult {
    data object Success : ShareResult()
    class Failure(val first: String?, val second: String?) : ShareResult()
}
