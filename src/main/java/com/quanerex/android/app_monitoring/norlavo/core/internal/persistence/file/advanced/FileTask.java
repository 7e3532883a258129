/*
 * Runnable file work that adds no methods beyond run.
 */
package com.quanerex.android.app_monitoring.norlavo.core.internal.persistence.file.advanced;

public abstract interface FileTask extends Runnable {
}
