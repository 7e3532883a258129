/*
 * Gathers int identifiers for drawables under one class, in the same two kinds as DimenRes:
 * mutable literals written into this source, and final fields copied from R.drawable entries.
 */
package app.resources7;

public abstract class DrawableRes
{
	/**
	 * Static but not final, so any code can reassign these and later reads see the new value; each
	 * is a plain literal with no reference to R.
	 */
	public static int
	drawableA = 2131231072, drawableB = 2131231073, drawableC = 2131231076,
	drawableD = 2131231077, drawableE = 2131231078, drawableF = 2131231079,
	drawableG = 2131231080, drawableH = 2131231081, drawableI = 2131231082,
	drawableJ = 2131231085, drawableK = 2131231106, drawableLowerA = 2131230935,
	drawableLowerB = 2131230937, drawableLowerC = 2131230939, drawableLowerD = 2131230940,
	drawableLowerE = 2131230941, drawableLowerF = 2131230942, drawableLowerG = 2131230945,
	drawableLowerH = 2131231003, drawableLowerI = 2131231006, drawableLowerJ = 2131231018,
	drawableLowerK = 2131231033, drawableLowerL = 2131231034, drawableLowerM = 2131231035,
	drawableLowerN = 2131231036, drawableLowerO = 2131231045, drawableLowerP = 2131231048,
	drawableLowerQ = 2131231049, drawableLowerR = 2131231051, drawableLowerS = 2131231055,
	drawableLowerT = 2131231056, drawableLowerU = 2131231058, drawableLowerV = 2131231067,
	drawableLowerW = 2131231068, drawableLowerX = 2131231069, drawableLowerY = 2131231070,
	drawableLowerZ = 2131231071;
	// Named by the request watcher's swipe and detail sections (placeholder art).
	public static final int swipeIcon = com.quanerex.android.mplay_tv.R.drawable.request_watcher_icon;
	/**
	 * Expanded and collapsed states are separate R entries, so either image can be replaced
	 * without touching the other.
	 */
	public static final int iconExpanded = com.quanerex.android.mplay_tv.R.drawable.request_watcher_icon_expanded;
	public static final int iconCollapsed = com.quanerex.android.mplay_tv.R.drawable.request_watcher_icon_collapsed;
	// Icons of the icon styles (app.theme2).
	public static final int iconStyleOne = com.quanerex.android.mplay_tv.R.drawable.flox12_icon_style_one;
	/**
	 * Only styles one to four have a drawable here, while DimenRes declares icon sizes for styles
	 * one to eight.
	 */
	public static final int iconStyleTwo = com.quanerex.android.mplay_tv.R.drawable.flox12_icon_style_two;
	public static final int iconStyleThree = com.quanerex.android.mplay_tv.R.drawable.flox12_icon_style_three;
	public static final int iconStyleFour = com.quanerex.android.mplay_tv.R.drawable.flox12_icon_style_four;
}
