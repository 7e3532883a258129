/*
 * Holds public static int values and int arrays in an abstract class with no methods. None of the
 * fields is final, so any code can reassign a value or change an array element at runtime, and
 * every reader sees the change.
 */
package resource.ids;

public abstract class ResourceIds{
	/**
	 * Together with the lower fields these form one run: lowerSlotE is 0 by default, lowerSlotF to
	 * lowerSlotZ count 1 to 21, and upperSlotA to upperSlotG continue with 22 to 28.
	 */
	public static int upperSlotA = 22;
	public static int upperSlotB = 23;
	public static int upperSlotC = 24;
	public static int upperSlotD = 25;
	public static int upperSlotE = 26;
	public static int upperSlotF = 27;
	public static int upperSlotG = 28;
	/**
	 * No initializer, so it holds 0, the default for a static int, as lowerSlotE does.
	 */
	public static int upperSlotK;
	public static int upperSlotL = 2;
	public static int lowerSlotE;
	public static int lowerSlotF = 1;
	public static int lowerSlotG = 2;
	public static int lowerSlotH = 3;
	public static int lowerSlotI = 4;
	public static int lowerSlotJ = 5;
	public static int lowerSlotK = 6;
	public static int lowerSlotL = 7;
	public static int lowerSlotM = 8;
	public static int lowerSlotN = 9;
	public static int lowerSlotO = 10;
	public static int lowerSlotP = 11;
	public static int lowerSlotQ = 12;
	public static int lowerSlotR = 13;
	public static int lowerSlotS = 14;
	public static int lowerSlotT = 15;
	public static int lowerSlotU = 16;
	public static int lowerSlotV = 17;
	public static int lowerSlotW = 18;
	public static int lowerSlotX = 19;
	public static int lowerSlotY = 20;
	public static int lowerSlotZ = 21;
	/**
	 * Each array here lists its values in ascending order.
	 */
	public static int focusableAttrs[]={
				16843173,
				16843551,
				16844359,
				2130968647,
				2130970338};
	public static int sliderAttrs[]={
				2130970153,
				2130970154,
				2130970155,
				2130970156,
				2130970157,
				2130970158,
				2130970159};
	public static int colorAttrs[]={
				16844082,
				16844083,
				16844095,
				16844143,
				16844144,
				2130970151,
				2130970160,
				2130970161,
				2130970162,
				2130971095};
	public static int layoutAttrs[]={
				2130968623,
				2130969654,
				2130970110,
				2130970113,
				2130970114,
				2130970606,
				2130970641,
				2130970642,
				2130970700,
				2130970704,
				2130970705,
				2130970706,
				2130970745,
				2130970746,
				2130970754,
				2130970755,
				2130970756,
				2130970757,
				2130970758,
				2130970760,
				2130970761,
				2130970762,
				2130970763,
				2130970764,
				2130970765,
				2130970766,
				2130970767,
				2130970768,
				2130971155
	};
	public static int framedAttrs[]={
				16843165,
				16843166,
				16843169,
				16843170,
				16843171,
				16843172,
				16843265,
				16843275,
				16844048,
				16844049,
				16844050,
				16844051};
	/**
	 * Its first value, 16843173, is also the first entry of focusableAttrs.
	 */
	public static int cardAttrs[]={
				16843173,
				16844052};
	/**
	 * Contains every entry of layoutAttrs in the same order, plus 2130968622 and 2130968624 placed
	 * around 2130968623, giving 31 entries to layoutAttrs' 29.
	 */
	public static int bannerAttrs[]={
				2130968622,
				2130968623,
				2130968624,
				2130969654,
				2130970110,
				2130970113,
				2130970114,
				2130970606,
				2130970641,
				2130970642,
				2130970700,
				2130970704,
				2130970705,
				2130970706,
				2130970745,
				2130970746,
				2130970754,
				2130970755,
				2130970756,
				2130970757,
				2130970758,
				2130970760,
				2130970761,
				2130970762,
				2130970763,
				2130970764,
				2130970765,
				2130970766,
				2130970767,
				2130970768,
				2130971155
	};
}
