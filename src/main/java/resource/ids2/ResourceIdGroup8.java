/*
 * A single public static int literal, non-final, so readers fetch it at run time.
 */
package resource.ids2;

public abstract class ResourceIdGroup8 {
    public static int res_7f12001c = 2131886108;
}
