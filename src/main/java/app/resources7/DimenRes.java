/*
 * Gathers int identifiers for dimension values under one class, which has no methods, no instance
 * state and so no call order to respect: a caller reads a field and passes the int on. The fields
 * are of two kinds. The first kind is mutable int literals written into this source. The second
 * kind is final fields, each copied from an entry of the generated R.dimen class, covering an
 * error screen, a set of text styles, a set of icon styles and one corner radius. A dimen ID like
 * those copied from R.dimen is turned into an actual size by the platform's Resources lookups, not
 * by this class.
 */
package app.resources7;

/**
 * Being abstract blocks direct instantiation with new, though it declares no abstract methods and
 * no constructor, so a subclass is still possible; every member is static and is reached through
 * the class name.
 */
public abstract class DimenRes
{
	/**
	 * These fields are static but not final, so any code can assign them and every later read sees
	 * the new value; for the same reason they are not compile-time constants, cannot be switch
	 * case labels, and are read from the class at run time. Each holds a literal fixed here with
	 * no reference to R. Look fields up by name, since order follows neither name nor value:
	 * dimenR0 to dimenR7 sit between dimenR and dimenS.
	 */
	public static int
	dimenA = 2131165608, dimenB = 2131165616, dimenC = 2131165617, dimenD = 2131165619,
	dimenE = 2131165621, dimenF = 2131165622, dimenG = 2131165623, dimenH = 2131165624,
	dimenI = 2131165625, dimenJ = 2131165626, dimenK = 2131165627, dimenL = 2131165628,
	dimenM = 2131165629, dimenN = 2131165634, dimenO = 2131165635, dimenP = 2131165636,
	dimenQ = 2131165637, dimenR = 2131165638, dimenR0 = 2131165698, dimenR1 = 2131165833, dimenR2 = 2131165909,
	dimenR3 = 2131165998, dimenR4 = 2131166062, dimenR5 = 2131166141, dimenR6 = 2131166239,
	dimenR7 = 2131166299, dimenS = 2131165639, dimenT = 2131165640, dimenU = 2131165641,
	dimenV = 2131165642, dimenW = 2131165643, dimenX = 2131165644, dimenY = 2131165645,
	dimenZ = 2131165646, dimenLowerA = 2131165555, dimenLowerB = 2131165556,
	dimenLowerC = 2131165557, dimenLowerD = 2131165559, dimenLowerE = 2131165560,
	dimenLowerF = 2131165581, dimenLowerG = 2131165582, dimenLowerH = 2131165583,
	dimenLowerI = 2131165584, dimenLowerJ = 2131165585, dimenLowerK = 2131165586,
	dimenLowerL = 2131165587, dimenLowerM = 2131165588, dimenLowerN = 2131165589,
	dimenLowerO = 2131165590, dimenLowerP = 2131165591, dimenLowerQ = 2131165592,
	dimenLowerR = 2131165593, dimenLowerS = 2131165598, dimenLowerT = 2131165599,
	dimenLowerU = 2131165600, dimenLowerV = 2131165601, dimenLowerW = 2131165602,
	dimenLowerX = 2131165604, dimenLowerY = 2131165605, dimenLowerZ = 2131165606,
	dimenA0 = 2131165681, dimenA1 = 2131165812, dimenA2 = 2131165887, dimenA3 = 2131165981,
	dimenA4 = 2131166042, dimenA5 = 2131166105, dimenA6 = 2131166207, dimenA7 = 2131166282,
	dimenA8 = 2131166339, dimenB0 = 2131165682, dimenB1 = 2131165813, dimenB2 = 2131165888,
	dimenB3 = 2131165982, dimenB4 = 2131166043, dimenB5 = 2131166107, dimenB6 = 2131166215,
	dimenB7 = 2131166283, dimenB8 = 2131166340, dimenC0 = 2131165683, dimenC1 = 2131165814,
	dimenC2 = 2131165889, dimenC3 = 2131165983, dimenC4 = 2131166044, dimenC5 = 2131166108,
	dimenC6 = 2131166216, dimenC7 = 2131166284, dimenC8 = 2131166341, dimenD0 = 2131165684,
	dimenD1 = 2131165815, dimenD2 = 2131165890, dimenD3 = 2131165984, dimenD4 = 2131166045,
	dimenD5 = 2131166109, dimenD6 = 2131166217, dimenD7 = 2131166285, dimenD8 = 2131166342,
	dimenE0 = 2131165685, dimenE1 = 2131165816, dimenE2 = 2131165891, dimenE3 = 2131165985,
	dimenE4 = 2131166046, dimenE5 = 2131166110, dimenE6 = 2131166218, dimenE7 = 2131166286,
	dimenE8 = 2131166344, dimenF0 = 2131165686, dimenF1 = 2131165818, dimenF2 = 2131165892,
	dimenF3 = 2131165986, dimenF4 = 2131166047, dimenF5 = 2131166111, dimenF6 = 2131166219,
	dimenF7 = 2131166287, dimenF8 = 2131166347, dimenG0 = 2131165687, dimenG1 = 2131165820,
	dimenG2 = 2131165897, dimenG3 = 2131165987, dimenG4 = 2131166048, dimenG5 = 2131166119,
	dimenG6 = 2131166220, dimenG7 = 2131166288, dimenG8 = 2131166352, dimenH0 = 2131165688,
	dimenH1 = 2131165821, dimenH2 = 2131165898, dimenH3 = 2131165988, dimenH4 = 2131166049,
	dimenH5 = 2131166123, dimenH6 = 2131166221, dimenH7 = 2131166289, dimenH8 = 2131166353,
	dimenI0 = 2131165689, dimenI1 = 2131165823, dimenI2 = 2131165900, dimenI3 = 2131165989,
	dimenI4 = 2131166050, dimenI5 = 2131166125, dimenI6 = 2131166222, dimenI7 = 2131166290,
	dimenI8 = 2131166361, dimenJ0 = 2131165690, dimenJ1 = 2131165824, dimenJ2 = 2131165901,
	dimenJ3 = 2131165990, dimenJ4 = 2131166051, dimenJ5 = 2131166128, dimenJ6 = 2131166223,
	dimenJ7 = 2131166291, dimenJ8 = 2131166362, dimenK0 = 2131165691, dimenK1 = 2131165825,
	dimenK2 = 2131165902, dimenK3 = 2131165991, dimenK4 = 2131166052, dimenK5 = 2131166129,
	dimenK6 = 2131166224, dimenK7 = 2131166292, dimenK8 = 2131166363, dimenL0 = 2131165692,
	dimenL1 = 2131165826, dimenL2 = 2131165903, dimenL3 = 2131165992, dimenL4 = 2131166054,
	dimenL5 = 2131166134, dimenL6 = 2131166225, dimenL7 = 2131166293, dimenM0 = 2131165693,
	dimenM1 = 2131165827, dimenM2 = 2131165904, dimenM3 = 2131165993, dimenM4 = 2131166055,
	dimenM5 = 2131166136, dimenM6 = 2131166228, dimenM7 = 2131166294, dimenN0 = 2131165694,
	dimenN1 = 2131165828, dimenN2 = 2131165905, dimenN3 = 2131165994, dimenN4 = 2131166056,
	dimenN5 = 2131166137, dimenN6 = 2131166229, dimenN7 = 2131166295, dimenO0 = 2131165695,
	dimenO1 = 2131165829, dimenO2 = 2131165906, dimenO3 = 2131165995, dimenO4 = 2131166058,
	dimenO5 = 2131166138, dimenO6 = 2131166235, dimenO7 = 2131166296, dimenP0 = 2131165696,
	dimenP1 = 2131165830, dimenP2 = 2131165907, dimenP3 = 2131165996, dimenP4 = 2131166060,
	dimenP5 = 2131166139, dimenP6 = 2131166236, dimenP7 = 2131166297, dimenQ0 = 2131165697,
	dimenQ1 = 2131165831, dimenQ2 = 2131165908, dimenQ3 = 2131165997, dimenQ4 = 2131166061,
	dimenQ5 = 2131166140, dimenQ6 = 2131166237, dimenQ7 = 2131166298, dimenS0 = 2131165699,
	dimenS1 = 2131165834, dimenS2 = 2131165911, dimenS3 = 2131165999, dimenS4 = 2131166064,
	dimenS5 = 2131166142, dimenS6 = 2131166240, dimenS7 = 2131166300, dimenT0 = 2131165700,
	dimenT1 = 2131165835, dimenT2 = 2131165912, dimenT3 = 2131166000, dimenT4 = 2131166065,
	dimenT5 = 2131166144, dimenT6 = 2131166241, dimenT7 = 2131166301, dimenU0 = 2131165705,
	dimenU1 = 2131165836, dimenU2 = 2131165913, dimenU3 = 2131166001, dimenU4 = 2131166066,
	dimenU5 = 2131166169, dimenU6 = 2131166242, dimenU7 = 2131166302, dimenV0 = 2131165707,
	dimenV1 = 2131165837, dimenV2 = 2131165917, dimenV3 = 2131166002, dimenV4 = 2131166067,
	dimenV5 = 2131166170, dimenV6 = 2131166243, dimenV7 = 2131166303, dimenW0 = 2131165711,
	dimenW1 = 2131165838, dimenW2 = 2131165918, dimenW3 = 2131166003, dimenW4 = 2131166068,
	dimenW5 = 2131166171, dimenW6 = 2131166244, dimenW7 = 2131166304, dimenX0 = 2131165754,
	dimenX1 = 2131165839, dimenX2 = 2131165919, dimenX3 = 2131166004, dimenX4 = 2131166069,
	dimenX5 = 2131166172, dimenX6 = 2131166245, dimenX7 = 2131166305, dimenY0 = 2131165755,
	dimenY1 = 2131165840, dimenY2 = 2131165921, dimenY3 = 2131166005, dimenY4 = 2131166070,
	dimenY5 = 2131166173, dimenY6 = 2131166246, dimenY7 = 2131166306, dimenZ0 = 2131165756,
	dimenZ1 = 2131165841, dimenZ2 = 2131165922, dimenZ3 = 2131166006, dimenZ4 = 2131166071,
	dimenZ5 = 2131166174, dimenZ6 = 2131166247, dimenZ7 = 2131166307, dimenLowerA0 = 2131165647,
	dimenLowerA1 = 2131165757, dimenLowerA2 = 2131165842, dimenLowerA3 = 2131165933,
	dimenLowerA4 = 2131166007, dimenLowerA5 = 2131166072, dimenLowerA6 = 2131166175,
	dimenLowerA7 = 2131166249, dimenLowerA8 = 2131166308, dimenLowerB0 = 2131165648,
	dimenLowerB1 = 2131165758, dimenLowerB2 = 2131165843, dimenLowerB3 = 2131165936,
	dimenLowerB4 = 2131166008, dimenLowerB5 = 2131166073, dimenLowerB6 = 2131166176,
	dimenLowerB7 = 2131166250, dimenLowerB8 = 2131166309, dimenLowerC0 = 2131165650,
	dimenLowerC1 = 2131165760, dimenLowerC2 = 2131165844, dimenLowerC3 = 2131165942,
	dimenLowerC4 = 2131166009, dimenLowerC5 = 2131166074, dimenLowerC6 = 2131166177,
	dimenLowerC7 = 2131166251, dimenLowerC8 = 2131166310, dimenLowerD0 = 2131165651,
	dimenLowerD1 = 2131165761, dimenLowerD2 = 2131165845, dimenLowerD3 = 2131165945,
	dimenLowerD4 = 2131166010, dimenLowerD5 = 2131166075, dimenLowerD6 = 2131166178,
	dimenLowerD7 = 2131166252, dimenLowerD8 = 2131166311, dimenLowerE0 = 2131165652,
	dimenLowerE1 = 2131165762, dimenLowerE2 = 2131165846, dimenLowerE3 = 2131165946,
	dimenLowerE4 = 2131166011, dimenLowerE5 = 2131166077, dimenLowerE6 = 2131166179,
	dimenLowerE7 = 2131166254, dimenLowerE8 = 2131166312, dimenLowerF0 = 2131165655,
	dimenLowerF1 = 2131165763, dimenLowerF2 = 2131165847, dimenLowerF3 = 2131165947,
	dimenLowerF4 = 2131166012, dimenLowerF5 = 2131166078, dimenLowerF6 = 2131166180,
	dimenLowerF7 = 2131166256, dimenLowerF8 = 2131166313, dimenLowerG0 = 2131165656,
	dimenLowerG1 = 2131165764, dimenLowerG2 = 2131165848, dimenLowerG3 = 2131165948,
	dimenLowerG4 = 2131166013, dimenLowerG5 = 2131166079, dimenLowerG6 = 2131166181,
	dimenLowerG7 = 2131166257, dimenLowerG8 = 2131166314, dimenLowerH0 = 2131165657,
	dimenLowerH1 = 2131165765, dimenLowerH2 = 2131165849, dimenLowerH3 = 2131165949,
	dimenLowerH4 = 2131166014, dimenLowerH5 = 2131166080, dimenLowerH6 = 2131166182,
	dimenLowerH7 = 2131166258, dimenLowerH8 = 2131166315, dimenLowerI0 = 2131165658,
	dimenLowerI1 = 2131165766, dimenLowerI2 = 2131165850, dimenLowerI3 = 2131165950,
	dimenLowerI4 = 2131166016, dimenLowerI5 = 2131166082, dimenLowerI6 = 2131166183,
	dimenLowerI7 = 2131166259, dimenLowerI8 = 2131166316, dimenLowerJ0 = 2131165659,
	dimenLowerJ1 = 2131165767, dimenLowerJ2 = 2131165851, dimenLowerJ3 = 2131165957,
	dimenLowerJ4 = 2131166017, dimenLowerJ5 = 2131166083, dimenLowerJ6 = 2131166184,
	dimenLowerJ7 = 2131166260, dimenLowerJ8 = 2131166317, dimenLowerK0 = 2131165661,
	dimenLowerK1 = 2131165768, dimenLowerK2 = 2131165852, dimenLowerK3 = 2131165960,
	dimenLowerK4 = 2131166018, dimenLowerK5 = 2131166085, dimenLowerK6 = 2131166185,
	dimenLowerK7 = 2131166261, dimenLowerK8 = 2131166318, dimenLowerL0 = 2131165662,
	dimenLowerL1 = 2131165770, dimenLowerL2 = 2131165853, dimenLowerL3 = 2131165964,
	dimenLowerL4 = 2131166019, dimenLowerL5 = 2131166086, dimenLowerL6 = 2131166186,
	dimenLowerL7 = 2131166262, dimenLowerL8 = 2131166319, dimenLowerM0 = 2131165664,
	dimenLowerM1 = 2131165771, dimenLowerM2 = 2131165854, dimenLowerM3 = 2131165967,
	dimenLowerM4 = 2131166020, dimenLowerM5 = 2131166087, dimenLowerM6 = 2131166187,
	dimenLowerM7 = 2131166263, dimenLowerM8 = 2131166320, dimenLowerN0 = 2131165666,
	dimenLowerN1 = 2131165772, dimenLowerN2 = 2131165855, dimenLowerN3 = 2131165968,
	dimenLowerN4 = 2131166021, dimenLowerN5 = 2131166088, dimenLowerN6 = 2131166188,
	dimenLowerN7 = 2131166264, dimenLowerN8 = 2131166321, dimenLowerO0 = 2131165667,
	dimenLowerO1 = 2131165773, dimenLowerO2 = 2131165874, dimenLowerO3 = 2131165969,
	dimenLowerO4 = 2131166022, dimenLowerO5 = 2131166089, dimenLowerO6 = 2131166190,
	dimenLowerO7 = 2131166270, dimenLowerO8 = 2131166322, dimenLowerP0 = 2131165668,
	dimenLowerP1 = 2131165777, dimenLowerP2 = 2131165875, dimenLowerP3 = 2131165970,
	dimenLowerP4 = 2131166023, dimenLowerP5 = 2131166090, dimenLowerP6 = 2131166191,
	dimenLowerP7 = 2131166271, dimenLowerP8 = 2131166323, dimenLowerQ0 = 2131165669,
	dimenLowerQ1 = 2131165784, dimenLowerQ2 = 2131165876, dimenLowerQ3 = 2131165971,
	dimenLowerQ4 = 2131166024, dimenLowerQ5 = 2131166092, dimenLowerQ6 = 2131166192,
	dimenLowerQ7 = 2131166272, dimenLowerQ8 = 2131166324, dimenLowerR0 = 2131165671,
	dimenLowerR1 = 2131165787, dimenLowerR2 = 2131165878, dimenLowerR3 = 2131165972,
	dimenLowerR4 = 2131166025, dimenLowerR5 = 2131166093, dimenLowerR6 = 2131166197,
	dimenLowerR7 = 2131166273, dimenLowerR8 = 2131166325, dimenLowerS0 = 2131165672,
	dimenLowerS1 = 2131165788, dimenLowerS2 = 2131165879, dimenLowerS3 = 2131165973,
	dimenLowerS4 = 2131166026, dimenLowerS5 = 2131166095, dimenLowerS6 = 2131166198,
	dimenLowerS7 = 2131166274, dimenLowerS8 = 2131166326, dimenLowerT0 = 2131165674,
	dimenLowerT1 = 2131165789, dimenLowerT2 = 2131165880, dimenLowerT3 = 2131165974,
	dimenLowerT4 = 2131166027, dimenLowerT5 = 2131166097, dimenLowerT6 = 2131166200,
	dimenLowerT7 = 2131166275, dimenLowerT8 = 2131166327, dimenLowerU0 = 2131165675,
	dimenLowerU1 = 2131165790, dimenLowerU2 = 2131165881, dimenLowerU3 = 2131165975,
	dimenLowerU4 = 2131166028, dimenLowerU5 = 2131166098, dimenLowerU6 = 2131166201,
	dimenLowerU7 = 2131166276, dimenLowerU8 = 2131166328, dimenLowerV0 = 2131165676,
	dimenLowerV1 = 2131165800, dimenLowerV2 = 2131165882, dimenLowerV3 = 2131165976,
	dimenLowerV4 = 2131166029, dimenLowerV5 = 2131166099, dimenLowerV6 = 2131166202,
	dimenLowerV7 = 2131166277, dimenLowerV8 = 2131166334, dimenLowerW0 = 2131165677,
	dimenLowerW1 = 2131165801, dimenLowerW2 = 2131165883, dimenLowerW3 = 2131165977,
	dimenLowerW4 = 2131166035, dimenLowerW5 = 2131166100, dimenLowerW6 = 2131166203,
	dimenLowerW7 = 2131166278, dimenLowerW8 = 2131166335, dimenLowerX0 = 2131165678,
	dimenLowerX1 = 2131165802, dimenLowerX2 = 2131165884, dimenLowerX3 = 2131165978,
	dimenLowerX4 = 2131166036, dimenLowerX5 = 2131166102, dimenLowerX6 = 2131166204,
	dimenLowerX7 = 2131166279, dimenLowerX8 = 2131166336, dimenLowerY0 = 2131165679,
	dimenLowerY1 = 2131165803, dimenLowerY2 = 2131165885, dimenLowerY3 = 2131165979,
	dimenLowerY4 = 2131166038, dimenLowerY5 = 2131166103, dimenLowerY6 = 2131166205,
	dimenLowerY7 = 2131166280, dimenLowerY8 = 2131166337, dimenLowerZ0 = 2131165680,
	dimenLowerZ1 = 2131165805, dimenLowerZ2 = 2131165886, dimenLowerZ3 = 2131165980,
	dimenLowerZ4 = 2131166040, dimenLowerZ5 = 2131166104, dimenLowerZ6 = 2131166206,
	dimenLowerZ7 = 2131166281, dimenLowerZ8 = 2131166338;
    /** The error handler's failure screen (res/values/dimens_errors.xml). */
    public static final int illustrationSize = com.quanerex.android.mplay_tv.R.dimen.errors4_illustration_size;
    /**
     * Unlike the literals above, illustrationSize and these fields are final and cannot be
     * reassigned. Each holds the int of the R.dimen entry that has the errors4_ prefix and the
     * same words, so its value changes only when that R entry is changed.
     */
    public static final int illustrationTopMargin = com.quanerex.android.mplay_tv.R.dimen.errors4_illustration_top_margin;
    public static final int illustrationBottomMargin = com.quanerex.android.mplay_tv.R.dimen.errors4_illustration_bottom_margin;
    /**
     * Still an ID, not a size: the elevation itself comes from resolving this ID through
     * Resources, as with every final field in this class.
     */
    public static final int viewElevation = com.quanerex.android.mplay_tv.R.dimen.errors4_view_elevation;
    /**
     * Kept in snake_case to match the R entry name after the errors4_ prefix; it is the only field
     * in this class spelled that way, so references must use this exact spelling.
     */
    public static final int feedback_error_margin_bottom = com.quanerex.android.mplay_tv.R.dimen.errors4_feedback_error_margin_bottom;
    // Text and icon styles (app.theme2).
    public static final int bodyBulletLineBreak = com.quanerex.android.mplay_tv.R.dimen.flox12_body_bullet_line_break;
    /**
     * Text-style group: each of body, caption, label, large, medium, small, subtitle and title has
     * a text size, a line height, a bullet line break and a paragraph line break, each copied from
     * the flox12_ entry with the same words. To change one style's spacing, edit its R entry;
     * these fields only carry the ID.
     */
    public static final int bodyLineHeight = com.quanerex.android.mplay_tv.R.dimen.flox12_body_line_height;
    /**
     * Bullet and paragraph line breaks are separate entries for every style, so the spacing after
     * a bullet item and after a paragraph can hold different values.
     */
    public static final int bodyParagraphLineBreak = com.quanerex.android.mplay_tv.R.dimen.flox12_body_paragraph_line_break;
    public static final int bodyTextSize = com.quanerex.android.mplay_tv.R.dimen.flox12_body_text_size;
    public static final int captionBulletLineBreak = com.quanerex.android.mplay_tv.R.dimen.flox12_caption_bullet_line_break;
    public static final int captionLineHeight = com.quanerex.android.mplay_tv.R.dimen.flox12_caption_line_height;
    public static final int captionParagraphLineBreak = com.quanerex.android.mplay_tv.R.dimen.flox12_caption_paragraph_line_break;
    public static final int captionTextSize = com.quanerex.android.mplay_tv.R.dimen.flox12_caption_text_size;
    /**
     * defaultTextStyleDimen and labelTextStyleDimen are the only text-style-dimen fields here; no
     * other style declares one.
     */
    public static final int defaultTextStyleDimen = com.quanerex.android.mplay_tv.R.dimen.flox12_default_text_style_dimen;
    /**
     * Heading breaks the four-field pattern of the other styles: only its bullet line break, font
     * value and text size appear, with no line height or paragraph line break field.
     */
    public static final int headingBulletLineBreak = com.quanerex.android.mplay_tv.R.dimen.flox12_heading_bullet_line_break;
    /**
     * headingFontValue and textFontValue are dimen IDs despite the word Font; the font resource
     * IDs themselves are kept in MiscRes.
     */
    public static final int headingFontValue = com.quanerex.android.mplay_tv.R.dimen.flox12_heading_font_value;
    public static final int headingTextSize = com.quanerex.android.mplay_tv.R.dimen.flox12_heading_text_size;
    /**
     * Icon-style group: iconMargin carries no style number. The numbered styles fall into three
     * kinds: one to four have a size only, five to eight have both a size and a margin, and nine
     * to twelve have a margin only. Each field copies the flox12_icon_style_ entry with the same
     * number and kind.
     */
    public static final int iconMargin = com.quanerex.android.mplay_tv.R.dimen.flox12_icon_margin;
    /**
     * Fields follow alphabetical order of the R entry names rather than style number, which is why
     * Eight comes before Eleven and Five; find a style by its number word.
     */
    public static final int iconStyleEightMargin = com.quanerex.android.mplay_tv.R.dimen.flox12_icon_style_eight_margin;
    public static final int iconStyleEightSize = com.quanerex.android.mplay_tv.R.dimen.flox12_icon_style_eight_size;
    public static final int iconStyleElevenMargin = com.quanerex.android.mplay_tv.R.dimen.flox12_icon_style_eleven_margin;
    public static final int iconStyleFiveMargin = com.quanerex.android.mplay_tv.R.dimen.flox12_icon_style_five_margin;
    public static final int iconStyleFiveSize = com.quanerex.android.mplay_tv.R.dimen.flox12_icon_style_five_size;
    public static final int iconStyleFourSize = com.quanerex.android.mplay_tv.R.dimen.flox12_icon_style_four_size;
    public static final int iconStyleNineMargin = com.quanerex.android.mplay_tv.R.dimen.flox12_icon_style_nine_margin;
    /**
     * Styles one to four, which have sizes here, share their numbers with iconStyleOne to
     * iconStyleFour in DrawableRes, the only icon-style drawables declared there.
     */
    public static final int iconStyleOneSize = com.quanerex.android.mplay_tv.R.dimen.flox12_icon_style_one_size;
    public static final int iconStyleSevenMargin = com.quanerex.android.mplay_tv.R.dimen.flox12_icon_style_seven_margin;
    public static final int iconStyleSevenSize = com.quanerex.android.mplay_tv.R.dimen.flox12_icon_style_seven_size;
    public static final int iconStyleSixMargin = com.quanerex.android.mplay_tv.R.dimen.flox12_icon_style_six_margin;
    public static final int iconStyleSixSize = com.quanerex.android.mplay_tv.R.dimen.flox12_icon_style_six_size;
    public static final int iconStyleTenMargin = com.quanerex.android.mplay_tv.R.dimen.flox12_icon_style_ten_margin;
    public static final int iconStyleThreeSize = com.quanerex.android.mplay_tv.R.dimen.flox12_icon_style_three_size;
    public static final int iconStyleTwelveMargin = com.quanerex.android.mplay_tv.R.dimen.flox12_icon_style_twelve_margin;
    public static final int iconStyleTwoSize = com.quanerex.android.mplay_tv.R.dimen.flox12_icon_style_two_size;
    public static final int labelBulletLineBreak = com.quanerex.android.mplay_tv.R.dimen.flox12_label_bullet_line_break;
    public static final int labelLineHeight = com.quanerex.android.mplay_tv.R.dimen.flox12_label_line_height;
    public static final int labelParagraphLineBreak = com.quanerex.android.mplay_tv.R.dimen.flox12_label_paragraph_line_break;
    public static final int labelTextSize = com.quanerex.android.mplay_tv.R.dimen.flox12_label_text_size;
    public static final int labelTextStyleDimen = com.quanerex.android.mplay_tv.R.dimen.flox12_label_text_style_dimen;
    public static final int largeBulletLineBreak = com.quanerex.android.mplay_tv.R.dimen.flox12_large_bullet_line_break;
    public static final int largeLineHeight = com.quanerex.android.mplay_tv.R.dimen.flox12_large_line_height;
    public static final int largeParagraphLineBreak = com.quanerex.android.mplay_tv.R.dimen.flox12_large_paragraph_line_break;
    public static final int largeTextSize = com.quanerex.android.mplay_tv.R.dimen.flox12_large_text_size;
    public static final int mediumBulletLineBreak = com.quanerex.android.mplay_tv.R.dimen.flox12_medium_bullet_line_break;
    public static final int mediumLineHeight = com.quanerex.android.mplay_tv.R.dimen.flox12_medium_line_height;
    public static final int mediumParagraphLineBreak = com.quanerex.android.mplay_tv.R.dimen.flox12_medium_paragraph_line_break;
    public static final int mediumTextSize = com.quanerex.android.mplay_tv.R.dimen.flox12_medium_text_size;
    public static final int smallBulletLineBreak = com.quanerex.android.mplay_tv.R.dimen.flox12_small_bullet_line_break;
    public static final int smallLineHeight = com.quanerex.android.mplay_tv.R.dimen.flox12_small_line_height;
    public static final int smallParagraphLineBreak = com.quanerex.android.mplay_tv.R.dimen.flox12_small_paragraph_line_break;
    public static final int smallTextSize = com.quanerex.android.mplay_tv.R.dimen.flox12_small_text_size;
    public static final int subtitleBulletLineBreak = com.quanerex.android.mplay_tv.R.dimen.flox12_subtitle_bullet_line_break;
    public static final int subtitleLineHeight = com.quanerex.android.mplay_tv.R.dimen.flox12_subtitle_line_height;
    public static final int subtitleParagraphLineBreak = com.quanerex.android.mplay_tv.R.dimen.flox12_subtitle_paragraph_line_break;
    public static final int subtitleTextSize = com.quanerex.android.mplay_tv.R.dimen.flox12_subtitle_text_size;
    public static final int textFontValue = com.quanerex.android.mplay_tv.R.dimen.flox12_text_font_value;
    public static final int titleBulletLineBreak = com.quanerex.android.mplay_tv.R.dimen.flox12_title_bullet_line_break;
    public static final int titleLineHeight = com.quanerex.android.mplay_tv.R.dimen.flox12_title_line_height;
    public static final int titleParagraphLineBreak = com.quanerex.android.mplay_tv.R.dimen.flox12_title_paragraph_line_break;
    public static final int titleTextSize = com.quanerex.android.mplay_tv.R.dimen.flox12_title_text_size;
	/**
	 * The field name and the R entry name differ here: it copies portable_widget_corner_radius, so
	 * a search by either name alone finds only one side of the link. It is the only final field in
	 * this class not taken from an errors4_ or flox12_ entry.
	 */
	public static final int sideLabelCornerRadius = com.quanerex.android.mplay_tv.R.dimen.portable_widget_corner_radius;
}
