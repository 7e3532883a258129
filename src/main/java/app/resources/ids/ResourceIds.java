/*
 * Exposes one mutable static resource id copied from R.id.andes_badge_component_id.
 */
package app.resources.ids;

public abstract class ResourceIds {
    public static int resourceId = R.id.andes_badge_component_id;
}
