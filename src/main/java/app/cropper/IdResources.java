package app.cropper;

/**
 * Resource id constants for the cropper. Values must match the generated resource table.
 */
public abstract class IdResources {
    public static int resourceIdA = 2131427408;
    public static int resourceIdB = 2131427409;
    public static int resourceIdC = 2131427479;
    public static int resourceIdD = 2131428418;
    public static int resourceIdE = 2131428419;
    public static int resourceIdF = 2131428420;
    public static int resourceIdG = 2131428421;
    public static int resourceIdH = 2131428422;
    public static int resourceIdI = 2131428423;
    public static int resourceIdJ = 2131428424;
}
