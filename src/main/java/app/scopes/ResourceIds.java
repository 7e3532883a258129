/*
 * Holds one mutable static layout resource id, initialised to a fixed value.
 */
package app.scopes;

public abstract class ResourceIds {

    public static int layoutRes = 2131624163;
}
