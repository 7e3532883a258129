package values;

/**
 * Two int fields, each equal to the hex in its name: 2131689472 (0x7f0f0000) plus 4 and plus 9.
 */
public abstract class ResourceIds7f0f {
    public static int res7f0f0004 = 2131689476;
    public static int res7f0f0009 = 2131689481;
}
