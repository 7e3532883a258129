/*
 * Holds string ids as literal integers, followed by layout ids from the mplay_tv R.layout table
 * despite the class name. The fields are public, static and not final. Nothing here resolves text
 * or inflates views; each value must be passed to the matching Resources or inflater call.
 */
package app.resources;

public abstract class StringIds {
    /**
     * stringA to stringZ run from 2131624459 to 2131624485 with one gap: stringN is 2131624472 and
     * stringO is 2131624474.
     */
    public static int stringA = 2131624459;
    public static int stringB = 2131624460;
    public static int stringC = 2131624461;
    public static int stringD = 2131624462;
    public static int stringE = 2131624463;
    public static int stringF = 2131624464;
    public static int stringG = 2131624465;
    public static int stringH = 2131624466;
    public static int stringI = 2131624467;
    public static int stringJ = 2131624468;
    public static int stringK = 2131624469;
    public static int stringL = 2131624470;
    public static int stringM = 2131624471;
    public static int stringN = 2131624472;
    public static int stringO = 2131624474;
    public static int stringP = 2131624475;
    public static int stringQ = 2131624476;
    public static int stringR = 2131624477;
    public static int stringS = 2131624478;
    public static int stringT = 2131624479;
    public static int stringU = 2131624480;
    public static int stringV = 2131624481;
    public static int stringW = 2131624482;
    public static int stringX = 2131624483;
    public static int stringY = 2131624484;
    public static int stringZ = 2131624485;
    /**
     * The L series and the L0 series are declared in pairs but are not a fixed offset apart.
     * stringLA is 2131624429 and stringLA0 is 2131624486, a gap of 57, while stringLE is
     * 2131624433 and stringLE0 is 2131624491, a gap of 58.
     */
    public static int stringLA = 2131624429;
    public static int stringLA0 = 2131624486;
    public static int stringLB = 2131624430;
    public static int stringLB0 = 2131624487;
    public static int stringLC = 2131624431;
    public static int stringLC0 = 2131624488;
    public static int stringLD = 2131624432;
    public static int stringLD0 = 2131624489;
    public static int stringLE = 2131624433;
    public static int stringLE0 = 2131624491;
    public static int stringLF = 2131624434;
    public static int stringLF0 = 2131624492;
    public static int stringLG = 2131624435;
    public static int stringLG0 = 2131624493;
    public static int stringLH = 2131624436;
    public static int stringLH0 = 2131624494;
    public static int stringLI = 2131624437;
    public static int stringLI0 = 2131624495;
    public static int stringLJ = 2131624438;
    public static int stringLJ0 = 2131624498;
    public static int stringLK = 2131624439;
    public static int stringLK0 = 2131624499;
    public static int stringLL = 2131624440;
    public static int stringLL0 = 2131624500;
    public static int stringLM = 2131624441;
    public static int stringLM0 = 2131624501;
    public static int stringLN = 2131624443;
    public static int stringLN0 = 2131624502;
    public static int stringLO = 2131624445;
    public static int stringLO0 = 2131624503;
    public static int stringLP = 2131624446;
    public static int stringLP0 = 2131624504;
    public static int stringLQ = 2131624447;
    public static int stringLQ0 = 2131624507;
    public static int stringLR = 2131624448;
    public static int stringLR0 = 2131624509;
    public static int stringLS = 2131624449;
    public static int stringLS0 = 2131624510;
    public static int stringLT = 2131624451;
    public static int stringLT0 = 2131624511;
    public static int stringLU = 2131624452;
    public static int stringLU0 = 2131624512;
    public static int stringLV = 2131624453;
    public static int stringLV0 = 2131624513;
    public static int stringLW = 2131624454;
    public static int stringLW0 = 2131624514;
    /**
     * stringLX, stringLY and stringLZ have no L0 partner. stringLZ, at 2131624458, sits just below
     * stringA at 2131624459.
     */
    public static int stringLX = 2131624455;
    public static int stringLY = 2131624457;
    public static int stringLZ = 2131624458;
    /**
     * From here on the values are layout resource ids, not string ids, so they belong in layout
     * inflation rather than text lookup.
     */
    public static int badgeCard = com.quanerex.android.mplay_tv.R.layout.badge_card;
    public static int cardImage = com.quanerex.android.mplay_tv.R.layout.card_image;
    public static int infoText = com.quanerex.android.mplay_tv.R.layout.info_text;
    public static int progressBar = com.quanerex.android.mplay_tv.R.layout.progress_bar;
    public static int rootFrame = com.quanerex.android.mplay_tv.R.layout.root_frame;
    public static int sliderScreen = com.quanerex.android.mplay_tv.R.layout.slider_screen;
    public static int userBrowse = com.quanerex.android.mplay_tv.R.layout.user_browse;
    public static int carouselScreen = com.quanerex.android.mplay_tv.R.layout.carousel_screen;
    public static int playerOverlay = com.quanerex.android.mplay_tv.R.layout.player_overlay;
    public static int playerTitle = com.quanerex.android.mplay_tv.R.layout.player_title;
    public static int playerInfo = com.quanerex.android.mplay_tv.R.layout.player_info;
    public static int playerLoadingImage = com.quanerex.android.mplay_tv.R.layout.player_loading_image;
    public static int playerLoading = com.quanerex.android.mplay_tv.R.layout.player_loading;
    public static int playerControls = com.quanerex.android.mplay_tv.R.layout.player_controls;
}
