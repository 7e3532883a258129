package resources;

/**
 * The OM SDK service script, read from raw resources when viewability is set up.
 */
public abstract class OmidRawResources {
    public static int omidJs = com.quanerex.android.mplay_tv.R.raw.omsdk_v1;
}
