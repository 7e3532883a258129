/*
 * Holds 321 public static int fields with fixed initial values, which the rest of the program
 * reads through the class name. There are no methods and no instance state. The only shared state
 * is these static fields, which the JVM assigns when the class is first initialized. Read in runs
 * of six or seven, the values step by one from run to run. Irregular jumps and a change in run
 * length mean that no field's value can be worked out from the number in its name.
 */
package app.resources4;

/**
 * Declared abstract and given only static members, so it is used without an instance: new
 * ResourceIds() does not compile, although a subclass could still be declared and its instances
 * would carry no state of their own.
 */
public abstract class ResourceIds {
    /**
     * None of the fields is final, so none is a compile-time constant. Each read loads the current
     * static value at run time instead of a value inlined into the caller. Any assignment
     * elsewhere changes what every later reader sees. The fields cannot serve as switch case
     * labels, because those need constant expressions. The first access to any field triggers
     * class initialization, which assigns all 321 initial values at once.
     */
    public static int resourceId1 = 2131952226;
    public static int resourceId2 = 2131952282;
    public static int resourceId3 = 2131952336;
    public static int resourceId4 = 2131952388;
    public static int resourceId5 = 2131952442;
    public static int resourceId6 = 2131952498;
    /**
     * resourceId1 to resourceId6 form the first run, and each run ascends, for example 2131952226,
     * 2131952282 up to 2131952498. resourceId7 to resourceId12 repeat that run with each value one
     * higher: 2131952226 becomes 2131952227 and 2131952282 becomes 2131952283. This plus-one step
     * between runs continues below, with the exceptions noted further down.
     */
    public static int resourceId7 = 2131952227;
    public static int resourceId8 = 2131952283;
    public static int resourceId9 = 2131952337;
    public static int resourceId10 = 2131952389;
    public static int resourceId11 = 2131952443;
    public static int resourceId12 = 2131952499;
    public static int resourceId13 = 2131952228;
    public static int resourceId14 = 2131952284;
    public static int resourceId15 = 2131952338;
    public static int resourceId16 = 2131952390;
    public static int resourceId17 = 2131952444;
    public static int resourceId18 = 2131952500;
    public static int resourceId19 = 2131952229;
    public static int resourceId20 = 2131952285;
    public static int resourceId21 = 2131952339;
    public static int resourceId22 = 2131952391;
    public static int resourceId23 = 2131952445;
    public static int resourceId24 = 2131952501;
    public static int resourceId25 = 2131952230;
    public static int resourceId26 = 2131952286;
    public static int resourceId27 = 2131952340;
    public static int resourceId28 = 2131952392;
    public static int resourceId29 = 2131952446;
    public static int resourceId30 = 2131952502;
    public static int resourceId31 = 2131952231;
    public static int resourceId32 = 2131952287;
    public static int resourceId33 = 2131952341;
    public static int resourceId34 = 2131952393;
    public static int resourceId35 = 2131952447;
    public static int resourceId36 = 2131952503;
    public static int resourceId37 = 2131952232;
    /**
     * This run breaks the plus-one step. The second value jumps from 2131952287 to 2131952290 and
     * the fifth from 2131952447 to 2131952450. Any code that derives a value from a neighbouring
     * field or from the index in the name gives wrong results from here on.
     */
    public static int resourceId38 = 2131952290;
    public static int resourceId39 = 2131952342;
    public static int resourceId40 = 2131952394;
    public static int resourceId41 = 2131952450;
    public static int resourceId42 = 2131952504;
    public static int resourceId43 = 2131952233;
    public static int resourceId44 = 2131952291;
    public static int resourceId45 = 2131952343;
    public static int resourceId46 = 2131952395;
    public static int resourceId47 = 2131952451;
    public static int resourceId48 = 2131952505;
    public static int resourceId49 = 2131952234;
    public static int resourceId50 = 2131952292;
    public static int resourceId51 = 2131952344;
    /**
     * The fourth and fifth values each jump by three here: 2131952395 becomes 2131952398 and
     * 2131952451 becomes 2131952454. The other four positions keep the plus-one step.
     */
    public static int resourceId52 = 2131952398;
    public static int resourceId53 = 2131952454;
    public static int resourceId54 = 2131952506;
    public static int resourceId55 = 2131952235;
    public static int resourceId56 = 2131952293;
    public static int resourceId57 = 2131952345;
    public static int resourceId58 = 2131952399;
    public static int resourceId59 = 2131952455;
    public static int resourceId60 = 2131952507;
    public static int resourceId61 = 2131952236;
    public static int resourceId62 = 2131952294;
    public static int resourceId63 = 2131952346;
    public static int resourceId64 = 2131952400;
    public static int resourceId65 = 2131952456;
    public static int resourceId66 = 2131952508;
    public static int resourceId67 = 2131952237;
    public static int resourceId68 = 2131952295;
    public static int resourceId69 = 2131952347;
    public static int resourceId70 = 2131952401;
    public static int resourceId71 = 2131952457;
    public static int resourceId72 = 2131952509;
    public static int resourceId73 = 2131952238;
    public static int resourceId74 = 2131952296;
    public static int resourceId75 = 2131952348;
    public static int resourceId76 = 2131952402;
    public static int resourceId77 = 2131952458;
    public static int resourceId78 = 2131952510;
    public static int resourceId79 = 2131952239;
    public static int resourceId80 = 2131952297;
    public static int resourceId81 = 2131952349;
    public static int resourceId82 = 2131952403;
    public static int resourceId83 = 2131952459;
    public static int resourceId84 = 2131952511;
    /**
     * The first value of this run jumps from 2131952239 to 2131952242, while the second through
     * sixth values still rise by exactly one from the run above.
     */
    public static int resourceId85 = 2131952242;
    public static int resourceId86 = 2131952298;
    public static int resourceId87 = 2131952350;
    public static int resourceId88 = 2131952404;
    public static int resourceId89 = 2131952460;
    public static int resourceId90 = 2131952512;
    public static int resourceId91 = 2131952243;
    public static int resourceId92 = 2131952299;
    public static int resourceId93 = 2131952351;
    public static int resourceId94 = 2131952405;
    public static int resourceId95 = 2131952461;
    public static int resourceId96 = 2131952513;
    public static int resourceId97 = 2131952244;
    public static int resourceId98 = 2131952300;
    public static int resourceId99 = 2131952352;
    public static int resourceId100 = 2131952406;
    public static int resourceId101 = 2131952462;
    public static int resourceId102 = 2131952514;
    public static int resourceId103 = 2131952245;
    public static int resourceId104 = 2131952301;
    public static int resourceId105 = 2131952353;
    public static int resourceId106 = 2131952407;
    public static int resourceId107 = 2131952463;
    public static int resourceId108 = 2131952515;
    public static int resourceId109 = 2131952246;
    public static int resourceId110 = 2131952302;
    public static int resourceId111 = 2131952354;
    public static int resourceId112 = 2131952408;
    public static int resourceId113 = 2131952464;
    public static int resourceId114 = 2131952516;
    public static int resourceId115 = 2131952247;
    public static int resourceId116 = 2131952303;
    public static int resourceId117 = 2131952355;
    public static int resourceId118 = 2131952409;
    public static int resourceId119 = 2131952465;
    public static int resourceId120 = 2131952517;
    public static int resourceId121 = 2131952248;
    public static int resourceId122 = 2131952304;
    public static int resourceId123 = 2131952356;
    public static int resourceId124 = 2131952410;
    public static int resourceId125 = 2131952466;
    public static int resourceId126 = 2131952518;
    public static int resourceId127 = 2131952249;
    public static int resourceId128 = 2131952305;
    public static int resourceId129 = 2131952357;
    public static int resourceId130 = 2131952411;
    public static int resourceId131 = 2131952467;
    public static int resourceId132 = 2131952519;
    public static int resourceId133 = 2131952250;
    public static int resourceId134 = 2131952306;
    public static int resourceId135 = 2131952358;
    public static int resourceId136 = 2131952412;
    public static int resourceId137 = 2131952468;
    public static int resourceId138 = 2131952520;
    public static int resourceId139 = 2131952251;
    public static int resourceId140 = 2131952307;
    public static int resourceId141 = 2131952359;
    public static int resourceId142 = 2131952413;
    public static int resourceId143 = 2131952469;
    public static int resourceId144 = 2131952521;
    public static int resourceId145 = 2131952252;
    public static int resourceId146 = 2131952308;
    public static int resourceId147 = 2131952360;
    public static int resourceId148 = 2131952414;
    public static int resourceId149 = 2131952470;
    public static int resourceId150 = 2131952522;
    public static int resourceId151 = 2131952253;
    public static int resourceId152 = 2131952309;
    public static int resourceId153 = 2131952361;
    public static int resourceId154 = 2131952415;
    public static int resourceId155 = 2131952471;
    public static int resourceId156 = 2131952523;
    /**
     * From resourceId157 to resourceId219 the runs hold seven values, not six. The first value
     * restarts at 2131952200, below every value declared earlier. Declaration order is therefore
     * not numeric order: sorting the values ascending does not follow the order of the names.
     * Searching for the first field above some threshold by scanning from resourceId1 also misses
     * these lower values.
     */
    public static int resourceId157 = 2131952200;
    public static int resourceId158 = 2131952254;
    public static int resourceId159 = 2131952310;
    public static int resourceId160 = 2131952362;
    public static int resourceId161 = 2131952416;
    public static int resourceId162 = 2131952472;
    public static int resourceId163 = 2131952524;
    public static int resourceId164 = 2131952201;
    public static int resourceId165 = 2131952255;
    public static int resourceId166 = 2131952311;
    public static int resourceId167 = 2131952363;
    public static int resourceId168 = 2131952417;
    public static int resourceId169 = 2131952473;
    public static int resourceId170 = 2131952525;
    public static int resourceId171 = 2131952202;
    public static int resourceId172 = 2131952256;
    public static int resourceId173 = 2131952312;
    public static int resourceId174 = 2131952364;
    public static int resourceId175 = 2131952418;
    public static int resourceId176 = 2131952474;
    public static int resourceId177 = 2131952526;
    public static int resourceId178 = 2131952203;
    public static int resourceId179 = 2131952257;
    public static int resourceId180 = 2131952313;
    public static int resourceId181 = 2131952365;
    public static int resourceId182 = 2131952419;
    public static int resourceId183 = 2131952475;
    public static int resourceId184 = 2131952527;
    public static int resourceId185 = 2131952204;
    public static int resourceId186 = 2131952258;
    public static int resourceId187 = 2131952314;
    public static int resourceId188 = 2131952366;
    public static int resourceId189 = 2131952420;
    public static int resourceId190 = 2131952476;
    public static int resourceId191 = 2131952528;
    public static int resourceId192 = 2131952205;
    public static int resourceId193 = 2131952259;
    public static int resourceId194 = 2131952315;
    public static int resourceId195 = 2131952367;
    public static int resourceId196 = 2131952421;
    public static int resourceId197 = 2131952477;
    public static int resourceId198 = 2131952529;
    public static int resourceId199 = 2131952206;
    public static int resourceId200 = 2131952260;
    public static int resourceId201 = 2131952316;
    public static int resourceId202 = 2131952368;
    public static int resourceId203 = 2131952422;
    public static int resourceId204 = 2131952478;
    public static int resourceId205 = 2131952530;
    public static int resourceId206 = 2131952207;
    public static int resourceId207 = 2131952261;
    public static int resourceId208 = 2131952317;
    public static int resourceId209 = 2131952369;
    public static int resourceId210 = 2131952423;
    public static int resourceId211 = 2131952479;
    /**
     * Within the seven-value runs, the seventh value jumps from 2131952530 to 2131952535, so the
     * last two of these runs end at 2131952535 and 2131952536, the largest values in the class.
     */
    public static int resourceId212 = 2131952535;
    public static int resourceId213 = 2131952208;
    public static int resourceId214 = 2131952262;
    public static int resourceId215 = 2131952318;
    public static int resourceId216 = 2131952370;
    public static int resourceId217 = 2131952424;
    public static int resourceId218 = 2131952480;
    public static int resourceId219 = 2131952536;
    /**
     * Runs return to six values from resourceId220. The first value continues from 2131952209
     * onward, directly after the 2131952208 that opened the previous run. The sixth position now
     * holds values from 2131952481 up, below the 2131952498-and-up range used in the earliest
     * runs.
     */
    public static int resourceId220 = 2131952209;
    public static int resourceId221 = 2131952263;
    public static int resourceId222 = 2131952319;
    public static int resourceId223 = 2131952371;
    public static int resourceId224 = 2131952425;
    public static int resourceId225 = 2131952481;
    public static int resourceId226 = 2131952210;
    public static int resourceId227 = 2131952264;
    public static int resourceId228 = 2131952320;
    public static int resourceId229 = 2131952372;
    public static int resourceId230 = 2131952426;
    public static int resourceId231 = 2131952482;
    public static int resourceId232 = 2131952211;
    public static int resourceId233 = 2131952265;
    public static int resourceId234 = 2131952321;
    public static int resourceId235 = 2131952373;
    public static int resourceId236 = 2131952427;
    public static int resourceId237 = 2131952483;
    public static int resourceId238 = 2131952212;
    public static int resourceId239 = 2131952266;
    public static int resourceId240 = 2131952322;
    public static int resourceId241 = 2131952374;
    public static int resourceId242 = 2131952428;
    public static int resourceId243 = 2131952484;
    public static int resourceId244 = 2131952213;
    public static int resourceId245 = 2131952267;
    public static int resourceId246 = 2131952323;
    public static int resourceId247 = 2131952375;
    public static int resourceId248 = 2131952429;
    public static int resourceId249 = 2131952485;
    public static int resourceId250 = 2131952214;
    public static int resourceId251 = 2131952268;
    public static int resourceId252 = 2131952324;
    public static int resourceId253 = 2131952376;
    public static int resourceId254 = 2131952430;
    public static int resourceId255 = 2131952486;
    public static int resourceId256 = 2131952215;
    public static int resourceId257 = 2131952269;
    public static int resourceId258 = 2131952325;
    public static int resourceId259 = 2131952377;
    public static int resourceId260 = 2131952431;
    public static int resourceId261 = 2131952487;
    public static int resourceId262 = 2131952216;
    public static int resourceId263 = 2131952270;
    public static int resourceId264 = 2131952326;
    public static int resourceId265 = 2131952378;
    public static int resourceId266 = 2131952432;
    public static int resourceId267 = 2131952488;
    public static int resourceId268 = 2131952217;
    public static int resourceId269 = 2131952271;
    public static int resourceId270 = 2131952327;
    public static int resourceId271 = 2131952379;
    public static int resourceId272 = 2131952433;
    public static int resourceId273 = 2131952489;
    public static int resourceId274 = 2131952218;
    /**
     * The second value jumps by three here, from 2131952271 to 2131952274. Every other position in
     * this run keeps the plus-one step from the run above.
     */
    public static int resourceId275 = 2131952274;
    public static int resourceId276 = 2131952328;
    public static int resourceId277 = 2131952380;
    public static int resourceId278 = 2131952434;
    public static int resourceId279 = 2131952490;
    public static int resourceId280 = 2131952219;
    public static int resourceId281 = 2131952275;
    public static int resourceId282 = 2131952329;
    public static int resourceId283 = 2131952381;
    public static int resourceId284 = 2131952435;
    public static int resourceId285 = 2131952491;
    public static int resourceId286 = 2131952220;
    public static int resourceId287 = 2131952276;
    public static int resourceId288 = 2131952330;
    public static int resourceId289 = 2131952382;
    public static int resourceId290 = 2131952436;
    public static int resourceId291 = 2131952492;
    public static int resourceId292 = 2131952221;
    public static int resourceId293 = 2131952277;
    public static int resourceId294 = 2131952331;
    public static int resourceId295 = 2131952383;
    public static int resourceId296 = 2131952437;
    public static int resourceId297 = 2131952493;
    public static int resourceId298 = 2131952222;
    public static int resourceId299 = 2131952278;
    public static int resourceId300 = 2131952332;
    public static int resourceId301 = 2131952384;
    public static int resourceId302 = 2131952438;
    public static int resourceId303 = 2131952494;
    public static int resourceId304 = 2131952223;
    public static int resourceId305 = 2131952279;
    public static int resourceId306 = 2131952333;
    public static int resourceId307 = 2131952385;
    public static int resourceId308 = 2131952439;
    public static int resourceId309 = 2131952495;
    public static int resourceId310 = 2131952224;
    public static int resourceId311 = 2131952280;
    public static int resourceId312 = 2131952334;
    public static int resourceId313 = 2131952386;
    public static int resourceId314 = 2131952440;
    public static int resourceId315 = 2131952496;
    /**
     * Taken position by position, the values fill separate bands that do not overlap:
     * 2131952200–2131952253, 2131952254–2131952309, 2131952310–2131952361, 2131952362–2131952415,
     * 2131952416–2131952471, 2131952472–2131952523 and 2131952524–2131952536. Within each band
     * every value is used at most once, so no two fields share a value. The span runs from
     * 2131952200 to 2131952536, well under Integer.MAX_VALUE (2147483647), so each fits in an int.
     */
    public static int resourceId316 = 2131952225;
    public static int resourceId317 = 2131952281;
    public static int resourceId318 = 2131952335;
    public static int resourceId319 = 2131952387;
    public static int resourceId320 = 2131952441;
    public static int resourceId321 = 2131952497;
}
