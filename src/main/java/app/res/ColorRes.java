/*
 * Holds nine integers as public static fields that are not final. Their values rise from color1 to
 * color9, with a gap between color1 and color2.
 */
package app.res;

public abstract class ColorRes {
    public static int color1 = 2131361792;

    public static int color2 = 2131361794;

    public static int color3 = 2131361795;

    public static int color4 = 2131361796;

    public static int color5 = 2131361797;

    public static int color6 = 2131361798;

    public static int color7 = 2131361799;

    public static int color8 = 2131361800;

    public static int color9 = 2131361801;
}
