/*
 * Gathers the maps module's Andes palette colour resource ids into static fields named by hue and
 * shade. Each field is initialized from the app's R.color when the class loads. The class is
 * abstract and has only static members, so it cannot be instantiated directly and serves only as a
 * holder of ids.
 */
package mapresources;

/**
 * The maps module's colour resource ids (its Andes palette).
 */
public abstract class MapsColors {
    /**
     * The fields are not final, so an assignment anywhere would change the id that every later
     * reader sees.
     */
    public static int andesGray900 = com.quanerex.android.mplay_tv.R.color.maps_andes_gray_900;
    /**
     * The blue entries step through shades 100, 150 and 200, then rise by hundreds to 800,
     * matching their resource suffixes.
     */
    public static int andesBlue100 = com.quanerex.android.mplay_tv.R.color.maps_andes_blue_100;
    public static int andesBlue150 = com.quanerex.android.mplay_tv.R.color.maps_andes_blue_150;
    public static int andesBlue200 = com.quanerex.android.mplay_tv.R.color.maps_andes_blue_200;
    public static int andesBlue300 = com.quanerex.android.mplay_tv.R.color.maps_andes_blue_300;
    public static int andesBlue400 = com.quanerex.android.mplay_tv.R.color.maps_andes_blue_400;
    public static int andesBlue500 = com.quanerex.android.mplay_tv.R.color.maps_andes_blue_500;
    public static int andesBlue600 = com.quanerex.android.mplay_tv.R.color.maps_andes_blue_600;
    public static int andesBlue700 = com.quanerex.android.mplay_tv.R.color.maps_andes_blue_700;
    public static int andesBlue800 = com.quanerex.android.mplay_tv.R.color.maps_andes_blue_800;
    /**
     * Most gray shades come as a pair, a plain field and a Solid field, each mapped to its own
     * resource with a _solid suffix; shades 010, 200 and 950 have no Solid field here.
     */
    public static int andesGray010 = com.quanerex.android.mplay_tv.R.color.maps_andes_gray_010;
    public static int andesGray040 = com.quanerex.android.mplay_tv.R.color.maps_andes_gray_040;
    public static int andesGray040Solid = com.quanerex.android.mplay_tv.R.color.maps_andes_gray_040_solid;
    public static int andesGray070 = com.quanerex.android.mplay_tv.R.color.maps_andes_gray_070;
    public static int andesGray070Solid = com.quanerex.android.mplay_tv.R.color.maps_andes_gray_070_solid;
    public static int andesGray100 = com.quanerex.android.mplay_tv.R.color.maps_andes_gray_100;
    public static int andesGray100Solid = com.quanerex.android.mplay_tv.R.color.maps_andes_gray_100_solid;
    public static int andesGray200 = com.quanerex.android.mplay_tv.R.color.maps_andes_gray_200;
    public static int andesGray250 = com.quanerex.android.mplay_tv.R.color.maps_andes_gray_250;
    public static int andesGray250Solid = com.quanerex.android.mplay_tv.R.color.maps_andes_gray_250_solid;
    public static int andesGray450 = com.quanerex.android.mplay_tv.R.color.maps_andes_gray_450;
    public static int andesGray450Solid = com.quanerex.android.mplay_tv.R.color.maps_andes_gray_450_solid;
    public static int andesGray550 = com.quanerex.android.mplay_tv.R.color.maps_andes_gray_550;
    public static int andesGray550Solid = com.quanerex.android.mplay_tv.R.color.maps_andes_gray_550_solid;
    public static int andesGray800 = com.quanerex.android.mplay_tv.R.color.maps_andes_gray_800;
    public static int andesGray800Solid = com.quanerex.android.mplay_tv.R.color.maps_andes_gray_800_solid;
    public static int andesGray900Solid = com.quanerex.android.mplay_tv.R.color.maps_andes_gray_900_solid;
    public static int andesGray950 = com.quanerex.android.mplay_tv.R.color.maps_andes_gray_950;
    /**
     * Green, orange and red each cover shades 100, 150 and 200, then rise by hundreds from 300 to
     * 800.
     */
    public static int andesGreen100 = com.quanerex.android.mplay_tv.R.color.maps_andes_green_100;
    public static int andesGreen150 = com.quanerex.android.mplay_tv.R.color.maps_andes_green_150;
    public static int andesGreen200 = com.quanerex.android.mplay_tv.R.color.maps_andes_green_200;
    public static int andesGreen300 = com.quanerex.android.mplay_tv.R.color.maps_andes_green_300;
    public static int andesGreen400 = com.quanerex.android.mplay_tv.R.color.maps_andes_green_400;
    public static int andesGreen500 = com.quanerex.android.mplay_tv.R.color.maps_andes_green_500;
    public static int andesGreen600 = com.quanerex.android.mplay_tv.R.color.maps_andes_green_600;
    public static int andesGreen700 = com.quanerex.android.mplay_tv.R.color.maps_andes_green_700;
    public static int andesGreen800 = com.quanerex.android.mplay_tv.R.color.maps_andes_green_800;
    public static int andesOrange100 = com.quanerex.android.mplay_tv.R.color.maps_andes_orange_100;
    public static int andesOrange150 = com.quanerex.android.mplay_tv.R.color.maps_andes_orange_150;
    public static int andesOrange200 = com.quanerex.android.mplay_tv.R.color.maps_andes_orange_200;
    public static int andesOrange300 = com.quanerex.android.mplay_tv.R.color.maps_andes_orange_300;
    public static int andesOrange400 = com.quanerex.android.mplay_tv.R.color.maps_andes_orange_400;
    public static int andesOrange500 = com.quanerex.android.mplay_tv.R.color.maps_andes_orange_500;
    public static int andesOrange600 = com.quanerex.android.mplay_tv.R.color.maps_andes_orange_600;
    public static int andesOrange700 = com.quanerex.android.mplay_tv.R.color.maps_andes_orange_700;
    public static int andesOrange800 = com.quanerex.android.mplay_tv.R.color.maps_andes_orange_800;
    public static int andesRed100 = com.quanerex.android.mplay_tv.R.color.maps_andes_red_100;
    public static int andesRed150 = com.quanerex.android.mplay_tv.R.color.maps_andes_red_150;
    public static int andesRed200 = com.quanerex.android.mplay_tv.R.color.maps_andes_red_200;
    public static int andesRed300 = com.quanerex.android.mplay_tv.R.color.maps_andes_red_300;
    public static int andesRed400 = com.quanerex.android.mplay_tv.R.color.maps_andes_red_400;
    public static int andesRed500 = com.quanerex.android.mplay_tv.R.color.maps_andes_red_500;
    public static int andesRed600 = com.quanerex.android.mplay_tv.R.color.maps_andes_red_600;
    public static int andesRed700 = com.quanerex.android.mplay_tv.R.color.maps_andes_red_700;
    public static int andesRed800 = com.quanerex.android.mplay_tv.R.color.maps_andes_red_800;
    /**
     * Transparent and white carry no shade number.
     */
    public static int andesTransparent = com.quanerex.android.mplay_tv.R.color.maps_andes_transparent;
    public static int andesWhite = com.quanerex.android.mplay_tv.R.color.maps_andes_white;
    /**
     * The secondary text colour is named for its role, not its hue.
     */
    public static int andesTextColorSecondary = com.quanerex.android.mplay_tv.R.color.maps_andes_text_color_secondary;
    /**
     * Yellow has only shade 500 here.
     */
    public static int andesYellow500 = com.quanerex.android.mplay_tv.R.color.maps_andes_yellow_500;
}
