/*
 * Static resource ids: five integer literals plus landing_spinner, whose value is read from the
 * generated R.id class.
 */
package app.resources3;

public abstract class LayoutIds {

    public static int layout06c2 = 2131429058;
    public static int layout06c3 = 2131429059;
    public static int layout06c4 = 2131429060;
    public static int layout06c6 = 2131429062;
    public static int layout0d1e = 2131430686;
    public static int landing_spinner = com.quanerex.android.mplay_tv.R.id.landing_spinner;
}
