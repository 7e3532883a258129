package app.resources7;

// Animation resource identifier; the field name carries its numeric ID in hex.
public abstract class AnimResources {
	/**
	 * Worked number: 0x7f010013 is 0x7f000000 (2130706432) plus 0x010013 (65555), which gives
	 * 2130771987. So the decimal value and the hex in the name describe the same ID, and a change
	 * to one must be matched in the other.
	 */
	public static int anim_7f010013 = 2130771987;
}
