package resource.ids2;

/**
 * These fields are static but not final, so they can be reassigned at runtime.
 */
public abstract class ResourceIdGroup6 {
    public static int res_7f0c0038 = 2131492920;

    public static int res_7f0c0039 = 2131492921;
    public static int res_7f0c003a = 2131492922;
    public static int res_7f0c003b = 2131492923;

    public static int res_7f0c003c = 2131492924;
    public static int res_7f0c003d = 2131492925;
    public static int res_7f0c003e = 2131492926;

    public static int res_7f0c003f = 2131492927;
}
