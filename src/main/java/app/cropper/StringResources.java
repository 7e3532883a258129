package app.cropper;

/**
 * String resource ids; values must match the generated resource table.
 */
public abstract class StringResources {
    public static int stringResourceA = 2131952542;
    public static int stringResourceB = 2131952543;
    public static int stringResourceC = 2131953268;
}
