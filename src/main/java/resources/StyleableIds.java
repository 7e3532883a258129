package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * Styleable attributes by the names the views read them with.
 */
public final class StyleableIds {
    public static final int[] tagAttrs = R.styleable.VcpContentTag;
    public static final int textSize = R.styleable.VcpContentTag_vcpTagTextSize;
    public static final int minWidth = R.styleable.VcpContentTag_vcpTagMinWidth;
}
