/*
 * Declares no members, so it uses only what DiProvider itself provides.
 */
package app.fallback;

import app.di2.DiProvider;

public final class NoOpImpl implements DiProvider {
}
