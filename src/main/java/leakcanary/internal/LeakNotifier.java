/*
 * Abstract class that declares no members at all.
 */
package leakcanary.internal;

public abstract class LeakNotifier {
}
