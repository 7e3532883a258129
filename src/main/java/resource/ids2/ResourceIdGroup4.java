/*
 * Two public static int literals, non-final and so reassignable at run time.
 */
package resource.ids2;

public abstract class ResourceIdGroup4 {
    public static int res_7f090000 = 2131296256;
    public static int res_7f090001 = 2131296257;
}
