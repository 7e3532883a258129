/*
 * Maps names to integer resource IDs in two groups: hex-named static ints assigned literal values,
 * then final fields that each take the value of a colour entry in the generated R class, grouped
 * by the screens named in their comments. Every final field here reads from R.color, so each holds
 * a colour resource ID, not an ARGB colour. Code must resolve such an ID through the Android
 * resources API, for example Resources.getColor or ContextCompat.getColor, before drawing with it.
 * All fields are assigned on first use of the class, in declaration order.
 */
package app.resources7;

// Resource identifiers; each field name carries its numeric ID in hex.
public abstract class IdResources {
	/**
	 * 0x7f060073 breaks down as 0x7f000000 (2130706432) plus 0x060000 (393216) plus 0x73 (115),
	 * which gives 2131099763. Its type byte 0x06 differs from the 0x04 used in the attribute
	 * table, so an ID here never equals one there.
	 */
	public static int id_7f060073 = 2131099763;
	public static int id_7f0600cf = 2131099855;
	public static int id_7f060074 = 2131099764;
	public static int id_7f0600d0 = 2131099856;
	public static int id_7f060075 = 2131099765;
	public static int id_7f0600d1 = 2131099857;
	public static int id_7f060076 = 2131099766;
	public static int id_7f0600d2 = 2131099858;
	public static int id_7f060077 = 2131099767;
	public static int id_7f0600d3 = 2131099859;
	public static int id_7f06007b = 2131099771;
	/**
	 * The second column starts at 0x145 (325), so 2131099648 + 325 = 2131099973. Pairing low
	 * entries with high ones in a row is only source layout.
	 */
	public static int id_7f060145 = 2131099973;
	public static int id_7f06007d = 2131099773;
	public static int id_7f060146 = 2131099974;
	public static int id_7f06007e = 2131099774;
	public static int id_7f060147 = 2131099975;
	public static int id_7f060080 = 2131099776;
	public static int id_7f060148 = 2131099976;
	public static int id_7f060081 = 2131099777;
	public static int id_7f060149 = 2131099977;
	public static int id_7f060086 = 2131099782;
	public static int id_7f06014a = 2131099978;
	public static int id_7f060087 = 2131099783;
	public static int id_7f06014b = 2131099979;
	public static int id_7f06008a = 2131099786;
	public static int id_7f06014c = 2131099980;
	public static int id_7f06008f = 2131099791;
	public static int id_7f06014d = 2131099981;
	public static int id_7f060090 = 2131099792;
	public static int id_7f06014e = 2131099982;
	public static int id_7f060093 = 2131099795;
	public static int id_7f06014f = 2131099983;
	/**
	 * From here the entries run singly in ascending order, 0x96 through 0xa4, with no paired
	 * column.
	 */
	public static int id_7f060096 = 2131099798;
	public static int id_7f060098 = 2131099800;
	public static int id_7f060099 = 2131099801;
	public static int id_7f06009c = 2131099804;
	public static int id_7f06009d = 2131099805;
	public static int id_7f06009e = 2131099806;
	public static int id_7f0600a0 = 2131099808;
	public static int id_7f0600a1 = 2131099809;
	public static int id_7f0600a2 = 2131099810;
	public static int id_7f0600a4 = 2131099812;
	/**
	 * 0x39 (57) is the smallest entry, giving 2131099648 + 57 = 2131099705, though it is declared
	 * mid-list. The table is not sorted, so a field is found by its value only through its name,
	 * not its position.
	 */
	public static int id_7f060039 = 2131099705;
	public static int id_7f0600a7 = 2131099815;
	public static int id_7f06003a = 2131099706;
	public static int id_7f0600a8 = 2131099816;
	public static int id_7f06003b = 2131099707;
	public static int id_7f0600a9 = 2131099817;
	public static int id_7f06003c = 2131099708;
	public static int id_7f0600ab = 2131099819;
	public static int id_7f06003d = 2131099709;
	public static int id_7f0600ac = 2131099820;
	public static int id_7f06003f = 2131099711;
	public static int id_7f0600af = 2131099823;
	public static int id_7f060040 = 2131099712;
	public static int id_7f0600b0 = 2131099824;
	public static int id_7f060043 = 2131099715;
	public static int id_7f0600b1 = 2131099825;
	public static int id_7f060044 = 2131099716;
	public static int id_7f0600b4 = 2131099828;
	public static int id_7f060045 = 2131099717;
	public static int id_7f0600b7 = 2131099831;
	public static int id_7f06004b = 2131099723;
	public static int id_7f0600ba = 2131099834;
	public static int id_7f060054 = 2131099732;
	public static int id_7f0600bb = 2131099835;
	public static int id_7f060058 = 2131099736;
	public static int id_7f0600bc = 2131099836;
	public static int id_7f060059 = 2131099737;
	public static int id_7f0600bd = 2131099837;
	public static int id_7f06005d = 2131099741;
	public static int id_7f0600be = 2131099838;
	public static int id_7f06005e = 2131099742;
	public static int id_7f0600bf = 2131099839;
	public static int id_7f06005f = 2131099743;
	public static int id_7f0600c1 = 2131099841;
	public static int id_7f060060 = 2131099744;
	public static int id_7f0600c4 = 2131099844;
	public static int id_7f060061 = 2131099745;
	public static int id_7f0600c5 = 2131099845;
	public static int id_7f060062 = 2131099746;
	public static int id_7f0600c6 = 2131099846;
	public static int id_7f060063 = 2131099747;
	public static int id_7f0600c7 = 2131099847;
	public static int id_7f060064 = 2131099748;
	public static int id_7f0600c8 = 2131099848;
	public static int id_7f060065 = 2131099749;
	public static int id_7f0600c9 = 2131099849;
	public static int id_7f06006f = 2131099759;
	public static int id_7f0600ca = 2131099850;
	public static int id_7f060071 = 2131099761;
	public static int id_7f0600cb = 2131099851;
	public static int id_7f060072 = 2131099762;
	/**
	 * The last hex-named field is 0xce (206), which gives 2131099648 + 206 = 2131099854.
	 */
	public static int id_7f0600ce = 2131099854;
	// Named by the request watcher's rows, swipe and JSON viewer.
	public static final int methodGetColor = com.quanerex.android.mplay_tv.R.color.request_watcher_method_get;
	/**
	 * These final fields copy whatever the referenced R.color entries hold. If those entries are
	 * compile-time constants the compiler inlines them; otherwise they are read when this class
	 * initialises.
	 */
	public static final int methodPutColor = com.quanerex.android.mplay_tv.R.color.request_watcher_method_put;
	public static final int methodHeadColor = com.quanerex.android.mplay_tv.R.color.request_watcher_method_head;
	public static final int methodDeleteColor = com.quanerex.android.mplay_tv.R.color.request_watcher_method_delete;
	public static final int methodPostColor = com.quanerex.android.mplay_tv.R.color.request_watcher_method_post;
	public static final int methodPatchColor = com.quanerex.android.mplay_tv.R.color.request_watcher_method_patch;
	/**
	 * methodDefaultColor names a seventh resource, separate from the six for GET, PUT, HEAD,
	 * DELETE, POST and PATCH, so it can differ from all of them.
	 */
	public static final int methodDefaultColor = com.quanerex.android.mplay_tv.R.color.request_watcher_method_default;
	public static final int swipeBackgroundColor = com.quanerex.android.mplay_tv.R.color.request_watcher_swipe_background;
	public static final int jsonKeyColor = com.quanerex.android.mplay_tv.R.color.request_watcher_json_key;
	public static final int jsonNumberColor = com.quanerex.android.mplay_tv.R.color.request_watcher_json_number;
	/** The failure screen's code block (res/values/colors_errors.xml). */
	public static final int failureColor = com.quanerex.android.mplay_tv.R.color.errors4_failure;
	/**
	 * Each of the error entries after the failure colour names its own resource, so the container
	 * background, the code and the message can be coloured independently.
	 */
	public static final int errorContainerBackground = com.quanerex.android.mplay_tv.R.color.errors4_error_container_background;
	public static final int errorCodeColor = com.quanerex.android.mplay_tv.R.color.errors4_error_code;
	public static final int errorMessageColor = com.quanerex.android.mplay_tv.R.color.errors4_error_message;
	// The addresses bricks' named colours (FloxColor)
	public static final int accent = com.quanerex.android.mplay_tv.R.color.addresses_flox_accent;
	public static final int primary = com.quanerex.android.mplay_tv.R.color.addresses_flox_primary;
	public static final int secondary = com.quanerex.android.mplay_tv.R.color.addresses_flox_secondary;
	public static final int disabled = com.quanerex.android.mplay_tv.R.color.addresses_flox_disabled;
	/**
	 * negative, caution and positive refer to resources distinct from the feedback variants below,
	 * so changing one group leaves the other as it is.
	 */
	public static final int negative = com.quanerex.android.mplay_tv.R.color.addresses_flox_negative;
	public static final int caution = com.quanerex.android.mplay_tv.R.color.addresses_flox_caution;
	public static final int positive = com.quanerex.android.mplay_tv.R.color.addresses_flox_positive;
	public static final int link = com.quanerex.android.mplay_tv.R.color.addresses_flox_link;
	public static final int white = com.quanerex.android.mplay_tv.R.color.addresses_flox_white;
	public static final int whiteLink = com.quanerex.android.mplay_tv.R.color.addresses_flox_white_link;
	public static final int feedbackNegative = com.quanerex.android.mplay_tv.R.color.addresses_flox_feedback_negative;
	public static final int feedbackCaution = com.quanerex.android.mplay_tv.R.color.addresses_flox_feedback_caution;
	public static final int feedbackPositive = com.quanerex.android.mplay_tv.R.color.addresses_flox_feedback_positive;
	/**
	 * bgPrimary and bgSecondary are separate from primary and secondary above, and each of the
	 * four names its own resource.
	 */
	public static final int bgPrimary = com.quanerex.android.mplay_tv.R.color.addresses_flox_bg_primary;
	public static final int bgSecondary = com.quanerex.android.mplay_tv.R.color.addresses_flox_bg_secondary;
	// The portable widget's row backgrounds (BackgroundDrawables).
	public static final int defaultEnabledColor = com.quanerex.android.mplay_tv.R.color.portable_widget_default_enabled;
	/**
	 * The pressed, hovered, disabled and other states each name their own resource alongside the
	 * enabled colour, so a state-based background can give every state a distinct colour.
	 */
	public static final int defaultPressedColor = com.quanerex.android.mplay_tv.R.color.portable_widget_default_pressed;
	public static final int defaultHoveredColor = com.quanerex.android.mplay_tv.R.color.portable_widget_default_hovered;
	public static final int defaultDisabledColor = com.quanerex.android.mplay_tv.R.color.portable_widget_default_disabled;
	public static final int defaultOtherColor = com.quanerex.android.mplay_tv.R.color.portable_widget_default_other;
	/**
	 * The secondary style names only a base and a hovered resource, not the pressed, disabled or
	 * other ones that the default style has.
	 */
	public static final int secondaryColor = com.quanerex.android.mplay_tv.R.color.portable_widget_secondary;
	public static final int secondaryHoveredColor = com.quanerex.android.mplay_tv.R.color.portable_widget_secondary_hovered;
}
