/*
 * Likewise memberless and abstract, so it holds neither state nor behaviour.
 */
package com.quanerex.android.errorhandler.v2.configure;

public abstract class ErrorConfigDefaults {
}
