/*
 * Builds a ResolutionContext with null outer arguments and 1 between them.
 */
package app.defaults;

public abstract class Defaults {
    public static final ResolutionContext createDefault() {
        return new ResolutionContext(null, 1, null);
    }
}
