/*
 * Holds view ids and other resource ids as mutable static ints in two runs. It also holds one
 * final id, read from the generated R class, for the request watcher's fragment container.
 */
package app.resids;

public abstract class ViewIds {

    /**
     * These values are written out here, and none of these fields is final, so any caller can
     * reassign them and the compiler does not inline them.
     */
    public static int viewIdA = 2131430020;
    public static int viewIdB = 2131430393;
    public static int viewIdC = 2131430563;
    public static int viewIdD = 2131430597;
    public static int viewIdE = 2131430598;
    public static int viewIdF = 2131430599;
    public static int viewIdG = 2131430600;
    public static int viewIdH = 2131430602;
    public static int viewIdI = 2131430607;
    public static int viewIdJ = 2131430608;
    public static int viewIdK = 2131430609;
    public static int viewIdL = 2131430618;
    public static int viewIdM = 2131430619;
    public static int viewIdN = 2131430813;
    public static int viewIdO = 2131430851;
    public static int viewIdP = 2131430852;

    /**
     * A second run of ids, kept apart from the view ids above; the class gives no further meaning
     * to the split.
     */
    public static int resIdA = 2131427736;
    public static int resIdB = 2131427742;
    public static int resIdC = 2131427753;
    public static int resIdD = 2131428073;
    public static int resIdE = 2131428171;
    public static int resIdF = 2131428174;
    public static int resIdG = 2131428177;
    public static int resIdH = 2131428180;
    public static int resIdI = 2131428185;
    public static int resIdJ = 2131428360;
    public static int resIdK = 2131428362;
    public static int resIdL = 2131428582;
    public static int resIdM = 2131428583;
    public static int resIdN = 2131428584;
    public static int resIdO = 2131428585;
    public static int resIdP = 2131428586;
    public static int resIdQ = 2131428997;
    public static int resIdR = 2131429021;
    public static int resIdS = 2131429041;
    public static int resIdT = 2131429042;
    public static int resIdU = 2131429043;
    public static int resIdV = 2131429044;
    public static int resIdW = 2131429045;
    public static int resIdX = 2131429782;
    public static int resIdY = 2131429807;
    /**
     * Last of the second run. The container id below differs from the ids in this class because it
     * comes from R, so it changes with the resource build without edits here.
     */
    public static int resIdZ = 2131430018;

    // The request watcher's session container (SummaryDetailFragment).
    public static final int viewId = com.quanerex.android.mplay_tv.R.id.fragment_container;
}
