package app.cropper;

/**
 * Boolean resource id; it must match the generated resource table.
 */
public abstract class BooleanResources {
    public static int booleanResourceA = 2131689472;
}
