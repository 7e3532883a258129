/*
 * Static access point whose global propagators are the shared default from
 * DefaultContextPropagators.
 */
package app.context.propagation;

public abstract class Propagators {


    public static ContextPropagators getGlobalPropagators() {
        return DefaultContextPropagators.getDefault();
    }

}
