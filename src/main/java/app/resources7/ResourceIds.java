/*
 * Holds a table of integer attribute ids grouped into arrays, followed by a long run of integer
 * positions that pick single entries out of such arrays. The class runs no logic. A reader takes a
 * set such as attrIds20, takes an index field, and reads the entry at that index, so the one rule
 * is that the index must be below that set's length. No code here ties a given index field to a
 * given set, so each pairing has to be checked by hand. Every field is public, static and not
 * final, so all readers share the same values and array objects, and any code can reassign a field
 * or overwrite an array element. The class is abstract and declares only these static fields, so
 * it is never instantiated and serves only as a holder.
 */
package app.resources7;

/**
 * Attribute id sets and the positions of single attributes inside them.
 */
public abstract class ResourceIds
{

	/**
	 * Index fields start here. Each one is a bare int position, not an id. Because it is not
	 * final, it is not a compile-time constant: readers fetch its current value at run time
	 * instead of having it inlined, and it cannot be used as a switch case label. The first read
	 * from another class runs this class's static initializer, which also builds every array
	 * below. Example: 5 is in range for attrIds1, which has 29 entries at positions 0 to 28, and
	 * there it selects the sixth entry.
	 */
	public static int attrIndex1 = 5;
	/**
	 * 43 fits only a set with at least 44 entries, such as attrIds12 (53) or attrIds20 (91).
	 * Against attrIds25, whose 43 entries end at position 42, it throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int attrIndex2 = 43;
	/**
	 * 1 selects the second entry, so it needs a set of two or more. Single-entry sets such as
	 * attrIds2, attrIds27 or attrIds49 accept only position 0.
	 */
	public static int attrIndex3 = 1;
	/**
	 * There is no initializer, so the field holds Java's default 0, the first position of a set.
	 * On a zero-length set such as attrIds4 or attrIds87, even 0 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int attrIndex4;
	/**
	 * Any code may assign this field. After ResourceIds.attrIndex5 = 20, every later reader in the
	 * process sees 20 rather than 15, because there is only one copy of the field.
	 */
	public static int attrIndex5 = 15;
	public static int attrIndex6 = 3;
	public static int attrIndex7 = 10;
	/**
	 * attrIndex8 and attrIndex9 both hold 4. Equal values are allowed because each field is an
	 * independent static, so reassigning one at run time leaves the other at 4.
	 */
	public static int attrIndex8 = 4;
	public static int attrIndex9 = 4;
	/**
	 * Defaults to 0, like attrIndex4. Reading it never fails on a set with at least one entry.
	 */
	public static int attrIndex10;
	public static int attrIndex11 = 6;
	/**
	 * 44 comes right after attrIndex2's 43. Roughly every tenth field in this run adds one (43,
	 * 44, 45 up to 52 at attrIndex92), but nothing in the code enforces that step, so each value
	 * has to be checked on its own.
	 */
	public static int attrIndex12 = 44;
	public static int attrIndex13 = 2;
	public static int attrIndex14;
	public static int attrIndex15 = 1;
	public static int attrIndex16 = 16;
	public static int attrIndex17 = 4;
	/**
	 * This is another field left at 0. Zero-valued fields are scattered through the run rather
	 * than grouped, so a field's place in the list says nothing about its value.
	 */
	public static int attrIndex18;
	public static int attrIndex19 = 11;
	public static int attrIndex20 = 5;
	public static int attrIndex21 = 6;
	public static int attrIndex22 = 7;
	public static int attrIndex23 = 45;
	public static int attrIndex24 = 1;
	public static int attrIndex25 = 2;
	public static int attrIndex26 = 17;
	public static int attrIndex27 = 5;
	public static int attrIndex28 = 1;
	public static int attrIndex29 = 12;
	public static int attrIndex30 = 6;
	/**
	 * attrIndex31, attrIndex32 and attrIndex34 all hold 8. Position 8 exists only in sets of nine
	 * or more entries. attrIds17 has exactly nine, so 8 is its last position.
	 */
	public static int attrIndex31 = 8;
	public static int attrIndex32 = 8;
	public static int attrIndex33 = 46;
	public static int attrIndex34 = 8;
	public static int attrIndex35 = 2;
	public static int attrIndex36 = 3;
	public static int attrIndex37 = 18;
	public static int attrIndex38 = 6;
	public static int attrIndex39 = 2;
	public static int attrIndex40 = 13;
	public static int attrIndex41 = 7;
	public static int attrIndex42 = 9;
	public static int attrIndex43 = 9;
	/**
	 * 47 needs a set of at least 48 entries. attrIds12 (53) qualifies, and attrIds25 (43) does
	 * not.
	 */
	public static int attrIndex44 = 47;
	public static int attrIndex45 = 10;
	public static int attrIndex46 = 3;
	public static int attrIndex47 = 4;
	public static int attrIndex48 = 19;
	public static int attrIndex49 = 7;
	public static int attrIndex50 = 3;
	public static int attrIndex51 = 14;
	public static int attrIndex52 = 8;
	public static int attrIndex53 = 10;
	public static int attrIndex54 = 10;
	public static int attrIndex55 = 48;
	public static int attrIndex56 = 12;
	public static int attrIndex57 = 4;
	public static int attrIndex58 = 5;
	public static int attrIndex59 = 15;
	public static int attrIndex60 = 9;
	public static int attrIndex61 = 11;
	public static int attrIndex62 = 11;
	public static int attrIndex63 = 49;
	public static int attrIndex64 = 14;
	public static int attrIndex65 = 5;
	public static int attrIndex66 = 6;
	/**
	 * attrIndex67 and attrIndex68 are consecutive fields that both default to 0.
	 */
	public static int attrIndex67;
	public static int attrIndex68;
	/**
	 * 23 is beyond the end of most sets. For example, attrIds16 has 11 entries and attrIds28 has
	 * 29, so only the second of the two can take it.
	 */
	public static int attrIndex69 = 23;
	public static int attrIndex70 = 12;
	public static int attrIndex71 = 12;
	public static int attrIndex72 = 50;
	public static int attrIndex73 = 16;
	public static int attrIndex74 = 6;
	public static int attrIndex75 = 7;
	public static int attrIndex76;
	public static int attrIndex77 = 1;
	public static int attrIndex78 = 1;
	public static int attrIndex79 = 25;
	public static int attrIndex80;
	public static int attrIndex81 = 13;
	public static int attrIndex82 = 51;
	public static int attrIndex83 = 18;
	public static int attrIndex84 = 7;
	public static int attrIndex85 = 8;
	public static int attrIndex86 = 1;
	public static int attrIndex87 = 2;
	public static int attrIndex88 = 26;
	public static int attrIndex89 = 1;
	public static int attrIndex90 = 14;
	public static int attrIndex91;
	/**
	 * 52 is exactly the last position of attrIds12, whose 53 entries run from 0 to 52. Any larger
	 * value is out of range there.
	 */
	public static int attrIndex92 = 52;
	public static int attrIndex93 = 20;
	public static int attrIndex94 = 9;
	public static int attrIndex95 = 2;
	public static int attrIndex96 = 3;
	public static int attrIndex97 = 1;
	public static int attrIndex98 = 28;
	public static int attrIndex99 = 2;
	public static int attrIndex100 = 15;
	public static int attrIndex101 = 1;
	public static int attrIndex102 = 22;
	public static int attrIndex103;
	public static int attrIndex104 = 10;
	public static int attrIndex105 = 3;
	public static int attrIndex106 = 4;
	public static int attrIndex107 = 2;
	public static int attrIndex108 = 29;
	public static int attrIndex109 = 3;
	public static int attrIndex110 = 16;
	public static int attrIndex111 = 2;
	public static int attrIndex112 = 24;
	public static int attrIndex113 = 1;
	public static int attrIndex114 = 11;
	public static int attrIndex115 = 5;
	public static int attrIndex116 = 4;
	public static int attrIndex117 = 30;
	public static int attrIndex118 = 4;
	public static int attrIndex119 = 17;
	public static int attrIndex120 = 3;
	/**
	 * This field is left at 0. A read of it yields the first entry, for example 2130969652 in
	 * attrIds1.
	 */
	public static int attrIndex121;
	public static int attrIndex122 = 26;
	public static int attrIndex123 = 2;
	public static int attrIndex124 = 12;
	public static int attrIndex125;
	public static int attrIndex126 = 6;
	public static int attrIndex127 = 5;
	public static int attrIndex128 = 31;
	public static int attrIndex129 = 5;
	public static int attrIndex130 = 18;
	public static int attrIndex131 = 4;
	public static int attrIndex132 = 1;
	public static int attrIndex133 = 28;
	public static int attrIndex134 = 3;
	public static int attrIndex135 = 13;
	public static int attrIndex136 = 1;
	public static int attrIndex137 = 7;
	public static int attrIndex138 = 6;
	public static int attrIndex139 = 19;
	public static int attrIndex140 = 5;
	public static int attrIndex141 = 2;
	public static int attrIndex142 = 30;
	public static int attrIndex143 = 4;
	public static int attrIndex144 = 14;
	public static int attrIndex145 = 2;
	public static int attrIndex146 = 7;
	/**
	 * This is another default-0 field. Because Java zeroes static ints before the initializer
	 * runs, the value is 0 even if another class's static code reads it during this class's
	 * initialization.
	 */
	public static int attrIndex147;
	public static int attrIndex148 = 20;
	public static int attrIndex149 = 6;
	public static int attrIndex150 = 3;
	public static int attrIndex151 = 32;
	public static int attrIndex152 = 5;
	public static int attrIndex153 = 15;
	public static int attrIndex154 = 3;
	public static int attrIndex155;
	public static int attrIndex156 = 9;
	public static int attrIndex157 = 1;
	public static int attrIndex158 = 21;
	public static int attrIndex159 = 7;
	public static int attrIndex160 = 4;
	public static int attrIndex161 = 34;
	public static int attrIndex162 = 16;
	public static int attrIndex163 = 4;
	public static int attrIndex164 = 1;
	public static int attrIndex165 = 10;
	public static int attrIndex166;
	public static int attrIndex167 = 2;
	public static int attrIndex168 = 22;
	public static int attrIndex169 = 8;
	public static int attrIndex170 = 5;
	public static int attrIndex171 = 36;
	public static int attrIndex172;
	public static int attrIndex173 = 17;
	public static int attrIndex174 = 5;
	public static int attrIndex175 = 2;
	public static int attrIndex176 = 11;
	public static int attrIndex177 = 1;
	public static int attrIndex178 = 3;
	public static int attrIndex179 = 23;
	public static int attrIndex180 = 9;
	public static int attrIndex181 = 6;
	public static int attrIndex182 = 38;
	public static int attrIndex183 = 1;
	public static int attrIndex184 = 18;
	public static int attrIndex185 = 8;
	public static int attrIndex186 = 3;
	public static int attrIndex187 = 13;
	public static int attrIndex188 = 2;
	public static int attrIndex189 = 4;
	public static int attrIndex190 = 24;
	public static int attrIndex191 = 10;
	public static int attrIndex192 = 7;
	public static int attrIndex193 = 40;
	public static int attrIndex194 = 3;
	public static int attrIndex195 = 19;
	public static int attrIndex196 = 9;
	public static int attrIndex197 = 4;
	public static int attrIndex198 = 14;
	public static int attrIndex199 = 3;
	public static int attrIndex200 = 5;
	public static int attrIndex201 = 25;
	public static int attrIndex202 = 11;
	/**
	 * 42 is the last position of attrIds25 (43 entries, positions 0 to 42). For that set, one more
	 * would already overflow.
	 */
	public static int attrIndex203 = 42;
	public static int attrIndex204 = 4;
	public static int attrIndex205 = 20;
	public static int attrIndex206 = 10;
	public static int attrIndex207 = 5;
	public static int attrIndex208 = 16;
	public static int attrIndex209 = 4;
	public static int attrIndex210 = 6;
	public static int attrIndex211 = 26;
	public static int attrIndex212 = 12;
	public static int attrIndex213 = 44;
	public static int attrIndex214 = 7;
	public static int attrIndex215 = 21;
	public static int attrIndex216 = 11;
	public static int attrIndex217 = 6;
	public static int attrIndex218 = 17;
	public static int attrIndex219 = 5;
	public static int attrIndex220 = 7;
	public static int attrIndex221 = 27;
	public static int attrIndex222 = 13;
	public static int attrIndex223;
	public static int attrIndex224 = 46;
	public static int attrIndex225 = 8;
	public static int attrIndex226 = 22;
	public static int attrIndex227 = 7;
	public static int attrIndex228 = 6;
	public static int attrIndex229 = 8;
	public static int attrIndex230 = 28;
	public static int attrIndex231 = 14;
	public static int attrIndex232 = 1;
	public static int attrIndex233 = 48;
	public static int attrIndex234 = 10;
	public static int attrIndex235 = 23;
	public static int attrIndex236;
	public static int attrIndex237 = 8;
	public static int attrIndex238 = 7;
	public static int attrIndex239 = 9;
	public static int attrIndex240 = 29;
	public static int attrIndex241 = 15;
	public static int attrIndex242 = 2;
	public static int attrIndex243 = 50;
	public static int attrIndex244 = 11;
	public static int attrIndex245 = 24;
	public static int attrIndex246 = 1;
	public static int attrIndex247 = 9;
	public static int attrIndex248;
	public static int attrIndex249 = 8;
	public static int attrIndex250 = 30;
	public static int attrIndex251 = 16;
	public static int attrIndex252 = 3;
	public static int attrIndex253 = 52;
	public static int attrIndex254 = 12;
	public static int attrIndex255 = 25;
	public static int attrIndex256 = 2;
	public static int attrIndex257 = 10;
	public static int attrIndex258 = 1;
	public static int attrIndex259;
	public static int attrIndex260 = 31;
	public static int attrIndex261 = 17;
	public static int attrIndex262 = 4;
	/**
	 * 54 needs a set of at least 55 entries. attrIds20 (91) and attrIds144 (76) qualify, while
	 * attrIds12 (53) does not.
	 */
	public static int attrIndex263 = 54;
	public static int attrIndex264 = 14;
	public static int attrIndex265 = 26;
	public static int attrIndex266 = 3;
	public static int attrIndex267 = 11;
	public static int attrIndex268 = 2;
	public static int attrIndex269;
	public static int attrIndex270 = 1;
	public static int attrIndex271 = 32;
	public static int attrIndex272 = 18;
	public static int attrIndex273 = 5;
	public static int attrIndex274 = 56;
	public static int attrIndex275 = 15;
	public static int attrIndex276 = 27;
	public static int attrIndex277 = 8;
	public static int attrIndex278 = 3;
	public static int attrIndex279 = 2;
	public static int attrIndex280 = 33;
	public static int attrIndex281 = 19;
	public static int attrIndex282 = 6;
	public static int attrIndex283 = 58;
	public static int attrIndex284 = 16;
	public static int attrIndex285 = 28;
	public static int attrIndex286 = 10;
	public static int attrIndex287;
	public static int attrIndex288 = 4;
	public static int attrIndex289;
	public static int attrIndex290 = 3;
	public static int attrIndex291 = 34;
	public static int attrIndex292 = 20;
	public static int attrIndex293 = 7;
	/**
	 * 60 needs 61 or more entries. Among the sets, attrIds20, attrIds92 and attrIds144 are long
	 * enough.
	 */
	public static int attrIndex294 = 60;
	public static int attrIndex295 = 18;
	public static int attrIndex296 = 1;
	public static int attrIndex297 = 5;
	public static int attrIndex298 = 1;
	public static int attrIndex299 = 4;
	public static int attrIndex300 = 35;
	public static int attrIndex301 = 21;
	public static int attrIndex302 = 8;
	public static int attrIndex303 = 62;
	public static int attrIndex304 = 19;
	/**
	 * attrIndex305 and attrIndex306 are consecutive fields left at the default 0.
	 */
	public static int attrIndex305;
	public static int attrIndex306;
	public static int attrIndex307 = 2;
	public static int attrIndex308 = 6;
	public static int attrIndex309 = 2;
	public static int attrIndex310 = 5;
	public static int attrIndex311 = 36;
	public static int attrIndex312 = 22;
	public static int attrIndex313 = 9;
	/**
	 * 64 is the largest value anywhere in this run, and 0 is the smallest, so no index here is
	 * negative. Position 64 exists only in sets of 65 or more, such as attrIds20 (91 entries) or
	 * attrIds92 (127 entries).
	 */
	public static int attrIndex314 = 64;
	public static int attrIndex315 = 20;
	/**
	 * attrIndex316 and attrIndex317 both hold 1. Each needs at least two entries in the set it is
	 * used with.
	 */
	public static int attrIndex316 = 1;
	public static int attrIndex317 = 1;
	public static int attrIndex318 = 3;
	public static int attrIndex319 = 7;
	public static int attrIndex320 = 3;
	public static int attrIndex321 = 37;
	public static int attrIndex322 = 23;
	public static int attrIndex323 = 10;
	public static int attrIndex324 = 21;
	public static int attrIndex325 = 2;
	public static int attrIndex326 = 2;
	public static int attrIndex327 = 4;
	public static int attrIndex328 = 4;
	/**
	 * This field is left at 0. Like every default-0 field here, it is safe on any non-empty set.
	 */
	public static int attrIndex329;
	public static int attrIndex330 = 38;
	public static int attrIndex331 = 24;
	public static int attrIndex332;
	public static int attrIndex333 = 22;
	public static int attrIndex334 = 3;
	public static int attrIndex335 = 3;
	public static int attrIndex336 = 5;
	public static int attrIndex337;
	public static int attrIndex338 = 5;
	public static int attrIndex339 = 1;
	public static int attrIndex340 = 39;
	public static int attrIndex341 = 25;
	public static int attrIndex342;
	public static int attrIndex343 = 1;
	public static int attrIndex344 = 23;
	public static int attrIndex345 = 4;
	public static int attrIndex346 = 4;
	public static int attrIndex347 = 6;
	public static int attrIndex348 = 1;
	public static int attrIndex349 = 2;
	public static int attrIndex350 = 40;
	public static int attrIndex351;
	public static int attrIndex352 = 26;
	public static int attrIndex353 = 1;
	public static int attrIndex354 = 2;
	public static int attrIndex355 = 24;
	public static int attrIndex356 = 5;
	public static int attrIndex357 = 5;
	public static int attrIndex358 = 7;
	public static int attrIndex359 = 2;
	public static int attrIndex360;
	public static int attrIndex361 = 3;
	public static int attrIndex362 = 41;
	public static int attrIndex363 = 1;
	public static int attrIndex364 = 27;
	public static int attrIndex365 = 2;
	public static int attrIndex366 = 3;
	public static int attrIndex367 = 26;
	public static int attrIndex368 = 6;
	public static int attrIndex369 = 8;
	public static int attrIndex370 = 1;
	public static int attrIndex371 = 4;
	public static int attrIndex372 = 42;
	public static int attrIndex373 = 2;
	public static int attrIndex374 = 28;
	public static int attrIndex375 = 4;
	public static int attrIndex376 = 4;
	public static int attrIndex377 = 27;
	public static int attrIndex378;
	public static int attrIndex379 = 9;
	public static int attrIndex380;
	public static int attrIndex381 = 2;
	public static int attrIndex382 = 5;
	public static int attrIndex383 = 3;
	public static int attrIndex384 = 29;
	public static int attrIndex385 = 5;
	public static int attrIndex386 = 5;
	public static int attrIndex387 = 30;
	public static int attrIndex388 = 1;
	public static int attrIndex389 = 1;
	public static int attrIndex390 = 3;
	public static int attrIndex391 = 6;
	public static int attrIndex392 = 4;
	public static int attrIndex393 = 30;
	public static int attrIndex394 = 6;
	public static int attrIndex395 = 6;
	/**
	 * 31 fits attrIds40 only if that set had 32 entries. It has 26 (positions 0 to 25), so there
	 * 31 would throw, while attrIds28 (29) and attrIds20 take it.
	 */
	public static int attrIndex396 = 31;
	public static int attrIndex397 = 2;
	public static int attrIndex398;
	public static int attrIndex399 = 2;
	public static int attrIndex400 = 4;
	public static int attrIndex401 = 7;
	public static int attrIndex402 = 1;
	public static int attrIndex403 = 31;
	public static int attrIndex404 = 7;
	public static int attrIndex405 = 33;
	public static int attrIndex406 = 3;
	public static int attrIndex407;
	public static int attrIndex408 = 1;
	public static int attrIndex409 = 3;
	public static int attrIndex410 = 5;
	public static int attrIndex411 = 8;
	public static int attrIndex412 = 2;
	public static int attrIndex413;
	public static int attrIndex414 = 32;
	public static int attrIndex415;
	public static int attrIndex416 = 34;
	public static int attrIndex417 = 4;
	public static int attrIndex418 = 4;
	public static int attrIndex419 = 6;
	public static int attrIndex420 = 9;
	public static int attrIndex421 = 3;
	public static int attrIndex422 = 1;
	public static int attrIndex423 = 33;
	public static int attrIndex424;
	public static int attrIndex425 = 1;
	public static int attrIndex426 = 35;
	public static int attrIndex427 = 5;
	public static int attrIndex428;
	public static int attrIndex429 = 5;
	public static int attrIndex430 = 2;
	public static int attrIndex431 = 34;
	public static int attrIndex432 = 1;
	public static int attrIndex433 = 2;
	public static int attrIndex434 = 37;
	/**
	 * This field is left at 0 and reads as the first position of any set.
	 */
	public static int attrIndex435 = 6;
	public static int attrIndex436 = 1;
	public static int attrIndex437;
	public static int attrIndex438 = 6;
	public static int attrIndex439 = 3;
	public static int attrIndex440 = 35;
	public static int attrIndex441 = 2;
	public static int attrIndex442 = 3;
	public static int attrIndex443 = 38;
	public static int attrIndex444 = 7;
	public static int attrIndex445 = 1;
	public static int attrIndex446;
	public static int attrIndex447 = 7;
	public static int attrIndex448 = 4;
	public static int attrIndex449 = 36;
	public static int attrIndex450 = 3;
	public static int attrIndex451 = 5;
	public static int attrIndex452 = 39;
	public static int attrIndex453 = 8;
	public static int attrIndex454;
	public static int attrIndex455;
	public static int attrIndex456 = 2;
	public static int attrIndex457 = 1;
	public static int attrIndex458 = 8;
	public static int attrIndex459 = 37;
	public static int attrIndex460 = 4;
	public static int attrIndex461 = 6;
	public static int attrIndex462 = 41;
	public static int attrIndex463 = 9;
	public static int attrIndex464 = 1;
	public static int attrIndex465 = 3;
	public static int attrIndex466 = 2;
	public static int attrIndex467 = 9;
	public static int attrIndex468;
	public static int attrIndex469 = 38;
	public static int attrIndex470 = 6;
	public static int attrIndex471 = 8;
	public static int attrIndex472 = 42;
	public static int attrIndex473 = 10;
	public static int attrIndex474 = 2;
	public static int attrIndex475;
	public static int attrIndex476 = 4;
	public static int attrIndex477 = 3;
	public static int attrIndex478 = 10;
	public static int attrIndex479 = 1;
	public static int attrIndex480 = 39;
	public static int attrIndex481 = 7;
	public static int attrIndex482 = 9;
	public static int attrIndex483 = 11;
	public static int attrIndex484 = 1;
	public static int attrIndex485 = 5;
	public static int attrIndex486;
	public static int attrIndex487 = 4;
	public static int attrIndex488 = 11;
	public static int attrIndex489 = 2;
	public static int attrIndex490 = 40;
	public static int attrIndex491 = 8;
	public static int attrIndex492 = 10;
	public static int attrIndex493 = 12;
	public static int attrIndex494;
	public static int attrIndex495 = 2;
	public static int attrIndex496 = 6;
	public static int attrIndex497 = 1;
	public static int attrIndex498 = 12;
	public static int attrIndex499 = 3;
	public static int attrIndex500 = 41;
	public static int attrIndex501 = 11;
	public static int attrIndex502;
	public static int attrIndex503 = 13;
	public static int attrIndex504 = 1;
	public static int attrIndex505 = 3;
	public static int attrIndex506 = 7;
	public static int attrIndex507 = 2;
	public static int attrIndex508;
	public static int attrIndex509 = 13;
	public static int attrIndex510 = 4;
	public static int attrIndex511 = 42;
	public static int attrIndex512;
	public static int attrIndex513 = 12;
	public static int attrIndex514 = 14;
	public static int attrIndex515 = 2;
	public static int attrIndex516 = 4;
	public static int attrIndex517 = 8;
	public static int attrIndex518 = 3;
	/**
	 * This is the last index field and holds 2. It needs a set of three or more, such as attrIds19
	 * (three entries, of which 2 is the last).
	 */
	public static int attrIndex519 = 2;

	// Constant array initializations

	public static int[] attrIds1 = new int[]
	{
			2130969652, 2130969660, 2130969661, 2130969894, 2130969895, 2130969896, 2130969897,
			2130969898, 2130969899, 2130969978, 2130970025, 2130970026, 2130970060, 2130970237, 2130970244, 2130970253,
			2130970254, 2130970258, 2130970287, 2130970315, 2130970465, 2130970570, 2130970684, 2130970707, 2130970708,
			2130970909, 2130970912, 2130971051, 2130971062
	};
	/**
	 * Id sets follow. Each `new int[]` expression runs once, during class initialization, and
	 * makes a separate array object, even where two sets list the same ids. attrIds1, just above,
	 * has 29 entries. This single entry also opens attrIds119 and attrIds146 at position 0, and
	 * overwriting it here leaves those arrays unchanged.
	 */
	public static int[] attrIds2 = new int[]
	{
			16842931
	};
	/**
	 * The one id here is also position 0 of attrIds100 and position 11 of attrIds112.
	 */
	public static int[] attrIds3 = new int[]
	{
			16843071
	};
	/**
	 * Zero-length set. Its length is 0, a loop over it runs no times, and any index, including the
	 * default-0 fields, throws ArrayIndexOutOfBoundsException.
	 */
	public static int[] attrIds4 = new int[0];
	/**
	 * Six entries. The same id can sit at different positions in different sets: 2130970237 is
	 * position 3 here but position 13 in attrIds1. An index therefore has to match the set it was
	 * worked out for.
	 */
	public static int[] attrIds5 = new int[]
	{
			2130969652, 2130969660, 2130969846, 2130970237, 2130970912, 2130971062
	};
	public static int[] attrIds6 = new int[]
	{
			2130970089, 2130970295
	};
	/**
	 * Eight entries in ascending order. The single smaller id comes first, at position 0.
	 */
	public static int[] attrIds7 = new int[]
	{
			16842994, 2130969726, 2130969727, 2130970448, 2130970449, 2130970565, 2130970840,
			2130970855
	};
	/**
	 * Fourteen consecutive ids, so position p holds 2130968651 + p. For example, position 13 holds
	 * 2130968664.
	 */
	public static int[] attrIds8 = new int[]
	{
			2130968651, 2130968652, 2130968653, 2130968654, 2130968655, 2130968656, 2130968657,
			2130968658, 2130968659, 2130968660, 2130968661, 2130968662, 2130968663, 2130968664
	};
	/**
	 * Positions 0 to 3 are consecutive (2130968665 to 2130968668), but position 4 jumps to
	 * 2130968674. The ids between them, 2130968669 to 2130968673, are positions 0 to 4 of
	 * attrIds12.
	 */
	public static int[] attrIds9 = new int[]
	{
			2130968665, 2130968666, 2130968667, 2130968668, 2130968674
	};
	/**
	 * Five consecutive ids, 2130968675 to 2130968679. They fill the next gap in attrIds12.
	 */
	public static int[] attrIds10 = new int[]
	{
			2130968675, 2130968676, 2130968677, 2130968678, 2130968679
	};
	/**
	 * Thirteen entries. The first twelve are consecutive, and the last, 2130968740, is one past
	 * the end of attrIds12.
	 */
	public static int[] attrIds11 = new int[]
	{
			2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719,
			2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968740
	};
	/**
	 * Fifty-three entries, positions 0 to 52. Together with attrIds8, attrIds9, attrIds10 and
	 * attrIds11, which it interleaves with, it covers every id from 2130968651 to 2130968740
	 * exactly once: 14 + 5 + 5 + 13 + 53 = 90 ids.
	 */
	public static int[] attrIds12 = new int[]
	{
			2130968669, 2130968670, 2130968671, 2130968672, 2130968673, 2130968680, 2130968681,
			2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130968690,
			2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699,
			2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968706, 2130968707, 2130968708,
			2130968709, 2130968710, 2130968711, 2130968712, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729,
			2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968738,
			2130968739
	};
	/**
	 * Twenty entries. With attrIds14 it covers 2130968741 to 2130968768 with no gaps and no
	 * overlap (20 + 8 = 28). The ids 744, 746 and 750 to 755 at the end of that range live only in
	 * attrIds14.
	 */
	public static int[] attrIds13 = new int[]
	{
			2130968741, 2130968742, 2130968743, 2130968745, 2130968747, 2130968748, 2130968749,
			2130968756, 2130968757, 2130968758, 2130968759, 2130968760, 2130968761, 2130968762, 2130968763, 2130968764,
			2130968765, 2130968766, 2130968767, 2130968768
	};
	public static int[] attrIds14 = new int[]
	{
			2130968744, 2130968746, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754,
			2130968755
	};
	public static int[] attrIds15 = new int[]
	{
			2130968778, 2130968779
	};
	/**
	 * Eleven entries: seven smaller ids first, then 2130968780 to 2130968783. Its larger ids,
	 * together with attrIds17 (769 to 777) and attrIds15 (778, 779), complete the run 2130968769
	 * to 2130968783.
	 */
	public static int[] attrIds16 = new int[]
	{
			16842965, 16842966, 16842967, 16842968, 16842969, 16843699, 16843700, 2130968780,
			2130968781, 2130968782, 2130968783
	};
	public static int[] attrIds17 = new int[]
	{
			2130968769, 2130968770, 2130968771, 2130968772, 2130968773, 2130968774, 2130968775,
			2130968776, 2130968777
	};
	/**
	 * Nine entries that fill the gaps of attrIds20. Together with attrIds19 and attrIds20, it
	 * covers 2130968785 to 2130968887: 9 + 3 + 91 = 103 ids.
	 */
	public static int[] attrIds18 = new int[]
	{
			2130968793, 2130968797, 2130968810, 2130968811, 2130968842, 2130968843, 2130968860,
			2130968861, 2130968887
	};
	public static int[] attrIds19 = new int[]
	{
			2130968794, 2130968795, 2130968796
	};
	/**
	 * Ninety-one entries, positions 0 to 90. The ids skipped here (793 to 797, 810, 811, 842, 843,
	 * 860, 861, 887) are the ones held by attrIds18 and attrIds19.
	 */
	public static int[] attrIds20 = new int[]
	{
			2130968785, 2130968786, 2130968787, 2130968788, 2130968789, 2130968790, 2130968791,
			2130968792, 2130968798, 2130968799, 2130968800, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805,
			2130968806, 2130968807, 2130968808, 2130968809, 2130968812, 2130968813, 2130968814, 2130968815, 2130968816,
			2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968822, 2130968823, 2130968824, 2130968825,
			2130968826, 2130968827, 2130968828, 2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834,
			2130968835, 2130968836, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968844, 2130968845,
			2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968852, 2130968853, 2130968854,
			2130968855, 2130968856, 2130968857, 2130968858, 2130968859, 2130968862, 2130968863, 2130968864, 2130968865,
			2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874,
			2130968875, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968882, 2130968883,
			2130968884, 2130968885, 2130968886
	};
	/**
	 * Seven entries. With attrIds22 (13 entries) it splits 2130968888 to 2130968907 between the
	 * two sets, 20 ids in all.
	 */
	public static int[] attrIds21 = new int[]
	{
			2130968888, 2130968889, 2130968899, 2130968900, 2130968905, 2130968906, 2130968907
	};
	public static int[] attrIds22 = new int[]
	{
			2130968890, 2130968891, 2130968892, 2130968893, 2130968894, 2130968895, 2130968896,
			2130968897, 2130968898, 2130968901, 2130968902, 2130968903, 2130968904
	};
	public static int[] attrIds23 = new int[]
	{
			2130968908, 2130968909, 2130968910, 2130968911, 2130968912, 2130968913, 2130968914,
			2130968915
	};
	/**
	 * Six entries: 2130968916, then 2130968960 to 2130968964. attrIds25 holds the 43 ids in
	 * between, so the two sets cover 2130968916 to 2130968964.
	 */
	public static int[] attrIds24 = new int[]
	{
			2130968916, 2130968960, 2130968961, 2130968962, 2130968963, 2130968964
	};
	public static int[] attrIds25 = new int[]
	{
			2130968917, 2130968918, 2130968919, 2130968920, 2130968921, 2130968922, 2130968923,
			2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932,
			2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968939, 2130968940, 2130968941,
			2130968942, 2130968943, 2130968944, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950,
			2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968958, 2130968959
	};
	/**
	 * Three entries. With attrIds27 (2130969169) and attrIds28 (29 entries), the three sets cover
	 * 2130969169 to 2130969201 exactly once: 3 + 1 + 29 = 33.
	 */
	public static int[] attrIds26 = new int[]
	{
			2130969180, 2130969181, 2130969201
	};
	public static int[] attrIds27 = new int[]
	{
			2130969169
	};
	public static int[] attrIds28 = new int[]
	{
			2130969170, 2130969171, 2130969172, 2130969173, 2130969174, 2130969175, 2130969176,
			2130969177, 2130969178, 2130969179, 2130969182, 2130969183, 2130969184, 2130969185, 2130969186, 2130969187,
			2130969188, 2130969189, 2130969190, 2130969191, 2130969192, 2130969193, 2130969194, 2130969195, 2130969196,
			2130969197, 2130969198, 2130969199, 2130969200
	};
	/**
	 * Six entries. Its first id is far below the rest. Its others, 2130969218 to 2130969221 and
	 * 2130969226, fill the gaps of attrIds30, and the two sets together cover 2130969202 to
	 * 2130969226.
	 */
	public static int[] attrIds29 = new int[]
	{
			2130968577, 2130969218, 2130969219, 2130969220, 2130969221, 2130969226
	};
	public static int[] attrIds30 = new int[]
	{
			2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208,
			2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217,
			2130969222, 2130969223, 2130969224, 2130969225
	};
	/**
	 * Two entries, 2130969229 and 2130969230, which sit inside the span of attrIds32 (227, 228,
	 * 231, 232).
	 */
	public static int[] attrIds31 = new int[]
	{
			2130969229, 2130969230
	};
	public static int[] attrIds32 = new int[]
	{
			2130969227, 2130969228, 2130969231, 2130969232
	};
	/**
	 * Twelve consecutive ids, 2130969233 to 2130969244. Position p holds 2130969233 + p.
	 */
	public static int[] attrIds33 = new int[]
	{
			2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239,
			2130969240, 2130969241, 2130969242, 2130969243, 2130969244
	};
	/**
	 * Nineteen consecutive ids, 2130969245 to 2130969263. Position 18 is the last and holds
	 * 2130969263.
	 */
	public static int[] attrIds34 = new int[]
	{
			2130969245, 2130969246, 2130969247, 2130969248, 2130969249, 2130969250, 2130969251,
			2130969252, 2130969253, 2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969259, 2130969260,
			2130969261, 2130969262, 2130969263
	};
	/**
	 * Seven entries. With attrIds36, attrIds37 and attrIds38, the four sets cover 2130969264 to
	 * 2130969276: 7 + 2 + 2 + 2 = 13.
	 */
	public static int[] attrIds35 = new int[]
	{
			2130969264, 2130969265, 2130969266, 2130969269, 2130969270, 2130969273, 2130969274
	};
	public static int[] attrIds36 = new int[]
	{
			2130969267, 2130969268
	};
	public static int[] attrIds37 = new int[]
	{
			2130969271, 2130969272
	};
	public static int[] attrIds38 = new int[]
	{
			2130969275, 2130969276
	};
	/**
	 * Six consecutive ids that follow directly after the 26 consecutive ids of attrIds40
	 * (2130969280 to 2130969305).
	 */
	public static int[] attrIds39 = new int[]
	{
			2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311
	};
	public static int[] attrIds40 = new int[]
	{
			2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286,
			2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295,
			2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304,
			2130969305
	};
	public static int[] attrIds41 = new int[]
	{
			2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317
	};
	/**
	 * Three entries that interleave with attrIds43. Together they cover 2130969318 to 2130969328
	 * (3 + 8 = 11).
	 */
	public static int[] attrIds42 = new int[]
	{
			2130969323, 2130969324, 2130969328
	};
	public static int[] attrIds43 = new int[]
	{
			2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969325, 2130969326,
			2130969327
	};
	public static int[] attrIds44 = new int[]
	{
			2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335,
			2130969336
	};
	/**
	 * Twelve entries. Position 0 is a smaller id, and positions 7 to 11 (2130969441 to 2130969445)
	 * lie well above the rest. With attrIds46 and attrIds47, its middle ids complete 2130969337 to
	 * 2130969354.
	 */
	public static int[] attrIds45 = new int[]
	{
			2130968784, 2130969337, 2130969344, 2130969345, 2130969349, 2130969350, 2130969351,
			2130969441, 2130969442, 2130969443, 2130969444, 2130969445
	};
	public static int[] attrIds46 = new int[]
	{
			2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969346,
			2130969348, 2130969353, 2130969354
	};
	public static int[] attrIds47 = new int[]
	{
			2130969347, 2130969352
	};
	/**
	 * attrIds48, attrIds49 and attrIds50 continue the run from 2130969355 to 2130969362, split 2 +
	 * 1 + 5.
	 */
	public static int[] attrIds48 = new int[]
	{
			2130969355, 2130969356
	};
	public static int[] attrIds49 = new int[]
	{
			2130969357
	};
	public static int[] attrIds50 = new int[]
	{
			2130969358, 2130969359, 2130969360, 2130969361, 2130969362
	};
	/**
	 * Four entries. With attrIds52 (2) and attrIds53 (19), the three sets cover 2130969363 to
	 * 2130969387: 4 + 2 + 19 = 25.
	 */
	public static int[] attrIds51 = new int[]
	{
			2130969363, 2130969381, 2130969382, 2130969387
	};
	public static int[] attrIds52 = new int[]
	{
			2130969379, 2130969380
	};
	public static int[] attrIds53 = new int[]
	{
			2130969364, 2130969365, 2130969366, 2130969367, 2130969368, 2130969369, 2130969370,
			2130969371, 2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969383,
			2130969384, 2130969385, 2130969386
	};
	/**
	 * Five entries that interleave with attrIds55 to cover 2130969388 to 2130969400 (5 + 8 = 13).
	 */
	public static int[] attrIds54 = new int[]
	{
			2130969388, 2130969389, 2130969397, 2130969398, 2130969399
	};
	public static int[] attrIds55 = new int[]
	{
			2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396,
			2130969400
	};
	public static int[] attrIds56 = new int[]
	{
			2130969401, 2130969402, 2130969403
	};
	/**
	 * Five entries. With attrIds58 (32 entries) it covers 2130969404 to 2130969440 (37 ids).
	 * attrIds56 holds the three ids just before that range.
	 */
	public static int[] attrIds57 = new int[]
	{
			2130969408, 2130969409, 2130969438, 2130969439, 2130969440
	};
	public static int[] attrIds58 = new int[]
	{
			2130969404, 2130969405, 2130969406, 2130969407, 2130969410, 2130969411, 2130969412,
			2130969413, 2130969414, 2130969415, 2130969416, 2130969417, 2130969418, 2130969419, 2130969420, 2130969421,
			2130969422, 2130969423, 2130969424, 2130969425, 2130969426, 2130969427, 2130969428, 2130969429, 2130969430,
			2130969431, 2130969432, 2130969433, 2130969434, 2130969435, 2130969436, 2130969437
	};
	public static int[] attrIds59 = new int[]
	{
			2130969446, 2130969447, 2130969448, 2130969449, 2130969450, 2130969451, 2130969452,
			2130969453, 2130969454, 2130969455
	};
	/**
	 * Three consecutive ids, much smaller than those of the neighbouring sets.
	 */
	public static int[] attrIds60 = new int[]
	{
			2130968578, 2130968579, 2130968580
	};
	public static int[] attrIds61 = new int[]
	{
			2130969456, 2130969457, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462,
			2130969463, 2130969464
	};
	public static int[] attrIds62 = new int[]
	{
			2130969465
	};
	/**
	 * Six entries. 2130969466 is at position 0, and positions 1 to 5 jump to 2130969474 onward
	 * because attrIds64 holds 2130969467 to 2130969473.
	 */
	public static int[] attrIds63 = new int[]
	{
			2130969466, 2130969474, 2130969475, 2130969476, 2130969477, 2130969478
	};
	public static int[] attrIds64 = new int[]
	{
			2130969467, 2130969468, 2130969469, 2130969470, 2130969471, 2130969472, 2130969473
	};
	/**
	 * A single entry, 2130969486, which is larger than every id in attrIds66 declared after it.
	 * Together the two sets cover 2130969479 to 2130969486.
	 */
	public static int[] attrIds65 = new int[]
	{
			2130969486
	};
	public static int[] attrIds66 = new int[]
	{
			2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969484, 2130969485
	};
	/**
	 * Five entries. The last four, 2130970960 to 2130970963, run directly into attrIds68's
	 * 2130970964 to 2130970967.
	 */
	public static int[] attrIds67 = new int[]
	{
			2130970824, 2130970960, 2130970961, 2130970962, 2130970963
	};
	public static int[] attrIds68 = new int[]
	{
			2130970964, 2130970965, 2130970966, 2130970967
	};
	/**
	 * Twenty-five consecutive ids, 2130969487 to 2130969511. attrIds70 holds the next four,
	 * 2130969512 to 2130969515.
	 */
	public static int[] attrIds69 = new int[]
	{
			2130969487, 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493,
			2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502,
			2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511
	};
	/**
	 * Ten entries: four smaller ids, then one mid-range id, four consecutive ids and a final
	 * 2130970439. That last id also appears in attrIds91, attrIds160 and attrIds161.
	 */
	public static int[] attrIds70 = new int[]
	{
			16842901, 16842903, 16842904, 16843692, 2130969277, 2130969512, 2130969513, 2130969514,
			2130969515, 2130970439
	};
	public static int[] attrIds71 = new int[]
	{
			2130969516, 2130969517, 2130969518, 2130969519, 2130969520, 2130969521
	};
	/**
	 * Ten entries. Position 0 holds 16843296, the same id as position 0 of attrIds73, but their
	 * later entries differ: 2130969527 onward here and 2130969522 to 2130969526 there.
	 */
	public static int[] attrIds72 = new int[]
	{
			16843296, 2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969532,
			2130969533, 2130969534, 2130969535
	};
	public static int[] attrIds73 = new int[]
	{
			16843296, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526
	};
	/**
	 * Ten entries. With attrIds75, attrIds76 and attrIds77, the four sets cover 2130969536 to
	 * 2130969602 exactly once: 10 + 9 + 5 + 43 = 67.
	 */
	public static int[] attrIds74 = new int[]
	{
			2130969536, 2130969537, 2130969568, 2130969569, 2130969594, 2130969595, 2130969596,
			2130969600, 2130969601, 2130969602
	};
	public static int[] attrIds75 = new int[]
	{
			2130969554, 2130969555, 2130969556, 2130969557, 2130969558, 2130969559, 2130969560,
			2130969561, 2130969562
	};
	public static int[] attrIds76 = new int[]
	{
			2130969577, 2130969578, 2130969579, 2130969580, 2130969581
	};
	public static int[] attrIds77 = new int[]
	{
			2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969543, 2130969544,
			2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969550, 2130969551, 2130969552, 2130969553,
			2130969563, 2130969564, 2130969565, 2130969566, 2130969567, 2130969570, 2130969571, 2130969572, 2130969573,
			2130969574, 2130969575, 2130969576, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587,
			2130969588, 2130969589, 2130969590, 2130969591, 2130969592, 2130969593, 2130969597, 2130969598, 2130969599
	};
	/**
	 * Six entries. With attrIds79 (14) and attrIds80 (1), the run continues from 2130969603 to
	 * 2130969623.
	 */
	public static int[] attrIds78 = new int[]
	{
			2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608
	};
	public static int[] attrIds79 = new int[]
	{
			2130969609, 2130969610, 2130969611, 2130969612, 2130969613, 2130969614, 2130969615,
			2130969616, 2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622
	};
	public static int[] attrIds80 = new int[]
	{
			2130969623
	};
	/**
	 * Six entries. attrIds195 lists exactly the same ids in the same order but is a separate
	 * array, so == between the two is false, while java.util.Arrays.equals returns true.
	 */
	public static int[] attrIds81 = new int[]
	{
			16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};
	/**
	 * Two entries. 16843161 is position 1 here but position 0 in attrIds83 and the only entry of
	 * attrIds196.
	 */
	public static int[] attrIds82 = new int[]
	{
			16842960, 16843161
	};
	public static int[] attrIds83 = new int[]
	{
			16843161, 16843849, 16843850, 16843851
	};
	public static int[] attrIds84 = new int[]
	{
			16842964, 16843919, 16844096, 2130970060, 2130970090, 2130970436, 2130970437, 2130970900
	};
	public static int[] attrIds85 = new int[]
	{
			2130970893, 2130970894, 2130970897, 2130970898
	};
	public static int[] attrIds86 = new int[]
	{
			2130970427, 2130970428
	};
	/**
	 * A second zero-length set. Every index into it throws ArrayIndexOutOfBoundsException.
	 */
	public static int[] attrIds87 = new int[0];
	public static int[] attrIds88 = new int[]
	{
			16843033, 2130970882, 2130971048, 2130971050
	};
	/**
	 * Four entries. 16843074 at position 0 also appears at position 2 in attrIds198.
	 */
	public static int[] attrIds89 = new int[]
	{
			16843074, 2130971042, 2130971043, 2130971044
	};
	/**
	 * Seven entries. 16842804 at position 0 also opens attrIds91, attrIds103, attrIds161,
	 * attrIds206 and attrIds208.
	 */
	public static int[] attrIds90 = new int[]
	{
			16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
	};
	/**
	 * Twenty-two entries, positions 0 to 21. 2130970439 is at position 19.
	 */
	public static int[] attrIds91 = new int[]
	{
			16842804, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130970040,
			2130970041, 2130970042, 2130970043, 2130970046, 2130970047, 2130970048, 2130970050, 2130970064, 2130970124,
			2130970152, 2130970161, 2130970342, 2130970439, 2130970974, 2130971012
	};
	/**
	 * 127 entries, positions 0 to 126. The early run from 2130968584 skips 2130968597, an id that
	 * appears in attrIds165 instead. Any index of 127 or more overflows.
	 */
	public static int[] attrIds92 = new int[]
	{
			16842839, 16842926, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588,
			2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968598,
			2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607,
			2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968616,
			2130968621, 2130968637, 2130968638, 2130968639, 2130968640, 2130969643, 2130969690, 2130969719, 2130969720,
			2130969721, 2130969722, 2130969723, 2130969729, 2130969730, 2130969793, 2130969802, 2130969855, 2130969856,
			2130969857, 2130969858, 2130969859, 2130969860, 2130969861, 2130969870, 2130969871, 2130969878, 2130969909,
			2130970016, 2130970021, 2130970022, 2130970030, 2130970032, 2130970052, 2130970053, 2130970056, 2130970057,
			2130970059, 2130970253, 2130970272, 2130970444, 2130970445, 2130970446, 2130970447, 2130970450, 2130970451,
			2130970452, 2130970453, 2130970454, 2130970455, 2130970456, 2130970457, 2130970458, 2130970615, 2130970616,
			2130970617, 2130970683, 2130970685, 2130970718, 2130970722, 2130970723, 2130970724, 2130970797, 2130970802,
			2130970804, 2130970805, 2130970872, 2130970874, 2130970929, 2130970986, 2130970988, 2130970989, 2130970990,
			2130970992, 2130970993, 2130970994, 2130970995, 2130971004, 2130971005, 2130971065, 2130971066, 2130971067,
			2130971068, 2130971156, 2130971196, 2130971197, 2130971198, 2130971199, 2130971200, 2130971201, 2130971202,
			2130971203, 2130971204, 2130971205
	};
	public static int[] attrIds93 = new int[]
	{
			2130969653, 2130969664, 2130969666, 2130970256, 2130970522, 2130970578, 2130971154
	};
	public static int[] attrIds94 = new int[]
	{
			16843065, 2130970242, 2130970288, 2130970536, 2130970826, 2130970829, 2130971078,
			2130971081, 2130971083
	};
	/**
	 * Eleven entries. Its last three (2130970608, 2130970610, 2130970611) are the whole of
	 * attrIds135, at positions 8 to 10 here but 0 to 2 there.
	 */
	public static int[] attrIds95 = new int[]
	{
			2130969662, 2130970060, 2130970102, 2130970103, 2130970104, 2130970105, 2130970106,
			2130970245, 2130970608, 2130970610, 2130970611
	};
	public static int[] attrIds96 = new int[]
	{
			2130969662, 2130970060, 2130970307, 2130970310, 2130970312, 2130970313, 2130970316,
			2130970328, 2130970329, 2130970330, 2130970341, 2130970531
	};
	/**
	 * Thirteen entries: one smaller id first, then 2130969662 and the rest in ascending order.
	 */
	public static int[] attrIds97 = new int[]
	{
			16843840, 2130969662, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680,
			2130969682, 2130969683, 2130969684, 2130970177, 2130970818, 2130970821
	};
	public static int[] attrIds98 = new int[]
	{
			2130968646
	};
	public static int[] attrIds99 = new int[]
	{
			2130970717, 2130970823
	};
	/**
	 * Thirteen entries. Position 0 equals attrIds3's only id. 2130969900, 2130969901, 2130969903,
	 * 2130969904 and 2130969906 also appear in attrIds189, which adds 2130969902 and 2130969905.
	 */
	public static int[] attrIds100 = new int[]
	{
			16843071, 16843072, 2130969763, 2130969765, 2130969766, 2130969769, 2130969770,
			2130969775, 2130969900, 2130969901, 2130969903, 2130969904, 2130969906
	};
	/**
	 * Ten consecutive ids, 2130969777 to 2130969786. Position p holds 2130969777 + p.
	 */
	public static int[] attrIds101 = new int[]
	{
			2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783,
			2130969784, 2130969785, 2130969786
	};
	public static int[] attrIds102 = new int[]
	{
			16843016, 2130969790, 2130969791, 2130969792
	};
	/**
	 * Forty-two entries: seven smaller ids first, then the larger ones, all in ascending order.
	 */
	public static int[] attrIds103 = new int[]
	{
			16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130969796,
			2130969797, 2130969800, 2130969801, 2130969803, 2130969804, 2130969805, 2130969807, 2130969808, 2130969809,
			2130969810, 2130969811, 2130969812, 2130969813, 2130969818, 2130969819, 2130969820, 2130969822, 2130969839,
			2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130970075, 2130970243, 2130970259,
			2130970264, 2130970750, 2130970818, 2130970821, 2130970835, 2130971007, 2130971018
	};
	/**
	 * Seven entries. It shares 2130970810 and 2130970858 with attrIds153, at positions 4 and 6
	 * here but 1 and 2 there.
	 */
	public static int[] attrIds104 = new int[]
	{
			2130969795, 2130969814, 2130969815, 2130969816, 2130970810, 2130970856, 2130970858
	};
	public static int[] attrIds105 = new int[]
	{
			2130970289, 2130970291, 2130970292
	};
	public static int[] attrIds106 = new int[]
	{
			2130969834, 2130969837
	};
	/**
	 * Three entries. 2130970514 at position 1 is the only entry of attrIds181.
	 */
	public static int[] attrIds107 = new int[]
	{
			2130969835, 2130970514, 2130970811
	};
	public static int[] attrIds108 = new int[]
	{
			2130969851, 2130969852, 2130969907, 2130970092, 2130970093, 2130970094, 2130970095,
			2130970096, 2130970097, 2130970098, 2130970526, 2130970782, 2130970784, 2130970901, 2130971051, 2130971052,
			2130971064
	};
	public static int[] attrIds109 = new int[]
	{
			2130970356, 2130970357
	};
	/**
	 * Five entries. 16843173 at position 0 also opens attrIds133.
	 */
	public static int[] attrIds110 = new int[]
	{
			16843173, 16843551, 16844359, 2130968647, 2130970338
	};
	/**
	 * Four entries. 2130969731 at position 2 is position 0 in attrIds157 and attrIds158.
	 */
	public static int[] attrIds111 = new int[]
	{
			16843015, 2130969724, 2130969731, 2130969732
	};
	/**
	 * A long mixed set. 2130969670 sits at position 29 here, at 25 in attrIds113 and at 9 in
	 * attrIds144, because each set has a different number of smaller ids before it.
	 */
	public static int[] attrIds112 = new int[]
	{
			16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
			16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
			16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130969624, 2130969625,
			2130969670, 2130969671, 2130969672, 2130969788, 2130969888, 2130969889, 2130970039, 2130970128, 2130970129,
			2130970130, 2130970131, 2130970132, 2130970133, 2130970134, 2130970135, 2130970136, 2130970137, 2130970138,
			2130970139, 2130970140, 2130970142, 2130970143, 2130970144, 2130970145, 2130970146, 2130970231, 2130970358,
			2130970359, 2130970360, 2130970361, 2130970362, 2130970363, 2130970364, 2130970365, 2130970366, 2130970367,
			2130970368, 2130970369, 2130970370, 2130970371, 2130970372, 2130970373, 2130970374, 2130970375, 2130970376,
			2130970377, 2130970378, 2130970379, 2130970380, 2130970381, 2130970382, 2130970383, 2130970384, 2130970385,
			2130970386, 2130970387, 2130970388, 2130970389, 2130970390, 2130970391, 2130970392, 2130970393, 2130970394,
			2130970395, 2130970396, 2130970397, 2130970398, 2130970399, 2130970400, 2130970401, 2130970402, 2130970403,
			2130970405, 2130970406, 2130970410, 2130970411, 2130970412, 2130970413, 2130970414, 2130970415, 2130970416,
			2130970419, 2130970431, 2130970557, 2130970558, 2130970623, 2130970639, 2130970677, 2130970712, 2130970713,
			2130970714, 2130971086, 2130971088, 2130971090, 2130971161
	};
	/**
	 * A long set that differs from attrIds112 in its leading smaller ids (it adds 16842965 to
	 * 16842969, 16843699 and others). Shared ids therefore land at shifted positions.
	 */
	public static int[] attrIds113 = new int[]
	{
			16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
			16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
			16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130969670, 2130969671, 2130969672, 2130969788,
			2130969826, 2130969827, 2130969828, 2130969829, 2130969830, 2130969885, 2130969888, 2130969889, 2130970128,
			2130970129, 2130970130, 2130970131, 2130970132, 2130970133, 2130970134, 2130970135, 2130970136, 2130970137,
			2130970138, 2130970139, 2130970140, 2130970142, 2130970143, 2130970144, 2130970145, 2130970146, 2130970231,
			2130970349, 2130970358, 2130970359, 2130970360, 2130970361, 2130970362, 2130970363, 2130970364, 2130970365,
			2130970366, 2130970367, 2130970368, 2130970369, 2130970370, 2130970371, 2130970372, 2130970373, 2130970374,
			2130970375, 2130970376, 2130970377, 2130970378, 2130970379, 2130970380, 2130970381, 2130970382, 2130970383,
			2130970384, 2130970385, 2130970386, 2130970387, 2130970388, 2130970389, 2130970390, 2130970391, 2130970392,
			2130970393, 2130970394, 2130970395, 2130970396, 2130970397, 2130970398, 2130970399, 2130970400, 2130970401,
			2130970402, 2130970403, 2130970405, 2130970406, 2130970410, 2130970411, 2130970412, 2130970413, 2130970414,
			2130970415, 2130970416, 2130970419, 2130970425, 2130970431
	};
	public static int[] attrIds114 = new int[]
	{
			2130970725, 2130970726, 2130970727, 2130970728
	};
	public static int[] attrIds115 = new int[]
	{
			2130969892, 2130970646
	};
	/**
	 * It starts with the same 29 entries as attrIds112 but drops ids later on, so indexes into the
	 * two sets match only up to that point.
	 */
	public static int[] attrIds116 = new int[]
	{
			16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
			16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
			16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130969624, 2130969625,
			2130969670, 2130969671, 2130969672, 2130969788, 2130969888, 2130970039, 2130970128, 2130970129, 2130970130,
			2130970131, 2130970132, 2130970133, 2130970134, 2130970135, 2130970136, 2130970137, 2130970138, 2130970139,
			2130970140, 2130970142, 2130970143, 2130970144, 2130970145, 2130970146, 2130970231, 2130970358, 2130970359,
			2130970360, 2130970364, 2130970368, 2130970369, 2130970370, 2130970373, 2130970374, 2130970375, 2130970376,
			2130970377, 2130970378, 2130970379, 2130970380, 2130970381, 2130970382, 2130970383, 2130970384, 2130970387,
			2130970392, 2130970393, 2130970396, 2130970397, 2130970398, 2130970399, 2130970400, 2130970401, 2130970402,
			2130970403, 2130970405, 2130970406, 2130970410, 2130970411, 2130970412, 2130970413, 2130970414, 2130970415,
			2130970416, 2130970419, 2130970431, 2130970557, 2130970558, 2130970559, 2130970623, 2130970639, 2130970677,
			2130970712, 2130970713, 2130970714, 2130971086, 2130971088, 2130971090, 2130971161
	};
	/**
	 * Another long set whose first nine entries match attrIds112 and attrIds116. It inserts
	 * 16843189 and 16843190 at positions 13 and 14, which shifts everything after them.
	 */
	public static int[] attrIds117 = new int[]
	{
			16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
			16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
			16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
			2130969624, 2130969625, 2130969670, 2130969671, 2130969672, 2130969788, 2130969884, 2130969888, 2130969889,
			2130970010, 2130970039, 2130970128, 2130970129, 2130970130, 2130970131, 2130970132, 2130970133, 2130970134,
			2130970135, 2130970136, 2130970137, 2130970138, 2130970139, 2130970140, 2130970142, 2130970143, 2130970144,
			2130970145, 2130970146, 2130970231, 2130970358, 2130970359, 2130970360, 2130970361, 2130970362, 2130970363,
			2130970364, 2130970365, 2130970366, 2130970367, 2130970368, 2130970369, 2130970370, 2130970371, 2130970372,
			2130970373, 2130970374, 2130970375, 2130970377, 2130970378, 2130970379, 2130970380, 2130970381, 2130970382,
			2130970383, 2130970384, 2130970385, 2130970386, 2130970387, 2130970388, 2130970389, 2130970390, 2130970391,
			2130970392, 2130970393, 2130970394, 2130970395, 2130970396, 2130970397, 2130970398, 2130970400, 2130970401,
			2130970402, 2130970403, 2130970405, 2130970406, 2130970410, 2130970411, 2130970412, 2130970413, 2130970414,
			2130970415, 2130970416, 2130970419, 2130970431, 2130970557, 2130970558, 2130970623, 2130970639, 2130970677,
			2130970714, 2130971088, 2130971090
	};
	public static int[] attrIds118 = new int[]
	{
			2130970337, 2130970899
	};
	/**
	 * Seven entries. Position 0 equals attrIds2's only id.
	 */
	public static int[] attrIds119 = new int[]
	{
			16842931, 2130970353, 2130970354, 2130970355, 2130970404, 2130970417, 2130970418
	};
	public static int[] attrIds120 = new int[]
	{
			2130969641, 2130969972, 2130969973, 2130969974, 2130969975, 2130969976, 2130969977,
			2130969979, 2130969980, 2130969981, 2130970532
	};
	public static int[] attrIds121 = new int[]
	{
			2130969636, 2130969638, 2130969667, 2130969854, 2130970044, 2130970175, 2130970871,
			2130971025
	};
	public static int[] attrIds122 = new int[]
	{
			2130969850, 2130970060, 2130970099, 2130970243, 2130970835, 2130970850
	};
	/**
	 * Two entries. 2130969674 at position 0 is also the only entry of attrIds125.
	 */
	public static int[] attrIds123 = new int[]
	{
			2130969674, 2130969675
	};
	public static int[] attrIds124 = new int[]
	{
			16842766, 2130969662, 2130969663, 2130969689, 2130970060, 2130970075, 2130970107,
			2130970108, 2130970243, 2130970257, 2130970524, 2130970701, 2130970750, 2130970818, 2130970821, 2130970835,
			2130971145
	};
	public static int[] attrIds125 = new int[]
	{
			2130969674
	};
	public static int[] attrIds126 = new int[]
	{
			2130970324, 2130970441
	};
	/**
	 * Seven consecutive ids, 2130970153 to 2130970159.
	 */
	public static int[] attrIds127 = new int[]
	{
			2130970153, 2130970154, 2130970155, 2130970156, 2130970157, 2130970158, 2130970159
	};
	public static int[] attrIds128 = new int[]
	{
			16844082, 16844083, 16844095, 16844143, 16844144, 2130970151, 2130970160, 2130970161,
			2130970162, 2130971095
	};
	public static int[] attrIds129 = new int[]
	{
			16843017, 16843264, 2130970170
	};
	/**
	 * Three entries. attrIds131 is this set without its middle id, so 16842961 is position 2 here
	 * but position 1 there.
	 */
	public static int[] attrIds130 = new int[]
	{
			16842755, 16842960, 16842961
	};
	public static int[] attrIds131 = new int[]
	{
			16842755, 16842961
	};
	public static int[] attrIds132 = new int[]
	{
			16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
			16844049, 16844050, 16844051
	};
	public static int[] attrIds133 = new int[]
	{
			16843173, 16844052
	};
	public static int[] attrIds134 = new int[]
	{
			2130968649, 2130969685, 2130969706, 2130969908, 2130969968, 2130970279, 2130970280,
			2130970281, 2130970283, 2130970602, 2130970753, 2130970759, 2130970777, 2130971185
	};
	public static int[] attrIds135 = new int[]
	{
			2130970608, 2130970610, 2130970611
	};
	/**
	 * Nineteen entries. attrIds209 is this set minus its first id and minus everything after
	 * 2130971086.
	 */
	public static int[] attrIds136 = new int[]
	{
			16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
			16843560, 16843770, 16843840, 2130969971, 2130970172, 2130970557, 2130970559, 2130971086, 2130971088,
			2130971090
	};
	/**
	 * Twenty-one entries. The first 16 match attrIds142 position for position. At position 16 this
	 * set has 2130971189 where attrIds142 has 2130971188, and 2130971189 is position 17 there.
	 */
	public static int[] attrIds137 = new int[]
	{
			16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
			16843840, 2130969971, 2130970172, 2130970557, 2130970559, 2130971088, 2130971090, 2130971189, 2130971190,
			2130971191, 2130971192, 2130971193
	};
	/**
	 * attrIds138, attrIds139 and attrIds140 are three separate zero-length arrays. Each has length
	 * 0, and any index into it throws.
	 */
	public static int[] attrIds138 = new int[0];
	public static int[] attrIds139 = new int[0];
	public static int[] attrIds140 = new int[0];
	public static int[] attrIds141 = new int[]
	{
			2130969971, 2130970039, 2130970172, 2130970335, 2130970559, 2130970623, 2130970627,
			2130970628, 2130970629, 2130970630, 2130970861, 2130971088
	};
	public static int[] attrIds142 = new int[]
	{
			16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
			16843840, 2130969971, 2130970172, 2130970557, 2130970559, 2130971088, 2130971090, 2130971188, 2130971189,
			2130971190, 2130971191, 2130971192
	};
	public static int[] attrIds143 = new int[]
	{
			2130970172, 2130970559, 2130970560, 2130970561, 2130970582, 2130970585, 2130970586,
			2130971092, 2130971093, 2130971094, 2130971158, 2130971159, 2130971160
	};
	/**
	 * Seventy-six entries, positions 0 to 75: nine smaller ids at positions 0 to 8, then the
	 * larger ones.
	 */
	public static int[] attrIds144 = new int[]
	{
			16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
			2130969670, 2130969671, 2130969672, 2130969788, 2130969888, 2130969889, 2130970231, 2130970358, 2130970359,
			2130970360, 2130970361, 2130970362, 2130970363, 2130970364, 2130970365, 2130970366, 2130970367, 2130970368,
			2130970369, 2130970370, 2130970371, 2130970372, 2130970373, 2130970374, 2130970375, 2130970376, 2130970377,
			2130970378, 2130970379, 2130970380, 2130970381, 2130970382, 2130970383, 2130970384, 2130970385, 2130970386,
			2130970387, 2130970388, 2130970389, 2130970390, 2130970391, 2130970393, 2130970394, 2130970395, 2130970396,
			2130970397, 2130970398, 2130970399, 2130970400, 2130970401, 2130970402, 2130970403, 2130970405, 2130970406,
			2130970410, 2130970411, 2130970412, 2130970413, 2130970414, 2130970415, 2130970416, 2130970419, 2130970431,
			2130970523, 2130970529, 2130970535, 2130970539
	};
	public static int[] attrIds145 = new int[]
	{
			16842927, 16842948, 16843046, 16843047, 16843048, 2130970026, 2130970031, 2130970530,
			2130970833
	};
	/**
	 * Four entries. Position 0 equals attrIds2's only id.
	 */
	public static int[] attrIds146 = new int[]
	{
			16842931, 16842996, 16842997, 16843137
	};
	public static int[] attrIds147 = new int[]
	{
			2130970286, 2130970290
	};
	public static int[] attrIds148 = new int[]
	{
			16843436, 16843437
	};
	/**
	 * Four consecutive ids, 2130969655 to 2130969658.
	 */
	public static int[] attrIds149 = new int[]
	{
			2130969655, 2130969656, 2130969657, 2130969658
	};
	/**
	 * Five consecutive ids, 2130970491 to 2130970495.
	 */
	public static int[] attrIds150 = new int[]
	{
			2130970491, 2130970492, 2130970493, 2130970494, 2130970495
	};
	/**
	 * A single entry. The same id is position 0 of attrIds72 and attrIds73 and position 2 of
	 * attrIds187.
	 */
	public static int[] attrIds151 = new int[]
	{
			16843296
	};
	/**
	 * Twenty-one entries. Positions 0, 6 and 7 hold the three ids that make up attrIds213.
	 */
	public static int[] attrIds152 = new int[]
	{
			16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130969662, 2130969663,
			2130969917, 2130970060, 2130970258, 2130970260, 2130970261, 2130970262, 2130970265, 2130970266, 2130970750,
			2130970818, 2130970821, 2130970902, 2130970903
	};
	public static int[] attrIds153 = new int[]
	{
			2130969794, 2130970810, 2130970858
	};
	public static int[] attrIds154 = new int[]
	{
			16843277, 2130969990, 2130969991, 2130969992, 2130969993, 2130970575, 2130970720,
			2130971206, 2130971207, 2130971208
	};
	public static int[] attrIds155 = new int[]
	{
			16843191, 16843192, 16843193, 16843194, 2130970308, 2130970317, 2130970318, 2130970325,
			2130970326, 2130970330
	};
	public static int[] attrIds156 = new int[]
	{
			16843237, 2130969768, 2130969796, 2130969798, 2130969799, 2130969800, 2130970750,
			2130970818, 2130970821, 2130970895, 2130970902, 2130970903
	};
	/**
	 * Two entries, identical in content and order to attrIds158 but a separate object. Its second
	 * id is also the only entry of attrIds199.
	 */
	public static int[] attrIds157 = new int[]
	{
			2130969731, 2130971147
	};
	public static int[] attrIds158 = new int[]
	{
			2130969731, 2130971147
	};
	/**
	 * Two entries. Both ids recur in many sets, for example at positions 53 and 54 of attrIds205
	 * and positions 7 and 8 of attrIds189.
	 */
	public static int[] attrIds159 = new int[]
	{
			2130970818, 2130970821
	};
	/**
	 * Three entries. attrIds161 differs from this set only at position 0.
	 */
	public static int[] attrIds160 = new int[]
	{
			16843958, 16844159, 2130970439
	};
	public static int[] attrIds161 = new int[]
	{
			16842804, 16844159, 2130970439
	};
	public static int[] attrIds162 = new int[]
	{
			2130969836, 2130970336
	};
	public static int[] attrIds163 = new int[]
	{
			2130970569
	};
	public static int[] attrIds164 = new int[]
	{
			16842766, 16842960, 16843156, 16843230, 16843231, 16843232
	};
	/**
	 * Twenty-three entries. It includes 2130968597, the id that attrIds92 skips.
	 */
	public static int[] attrIds165 = new int[]
	{
			16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
			16843235, 16843236, 16843237, 16843375, 2130968597, 2130968617, 2130968619, 2130968648, 2130969893,
			2130970265, 2130970266, 2130970581, 2130970827, 2130971070
	};
	public static int[] attrIds166 = new int[]
	{
			16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130970699,
			2130970907
	};
	/**
	 * Six consecutive ids, 2130970540 to 2130970545.
	 */
	public static int[] attrIds167 = new int[]
	{
			2130970540, 2130970541, 2130970542, 2130970543, 2130970544, 2130970545
	};
	public static int[] attrIds168 = new int[]
	{
			2130969624, 2130969625, 2130970039, 2130970556, 2130970558, 2130970623, 2130970712,
			2130970713, 2130970714, 2130971088
	};
	/**
	 * Eight consecutive ids, 2130970547 to 2130970554. Position 7 holds 2130970554.
	 */
	public static int[] attrIds169 = new int[]
	{
			2130970547, 2130970548, 2130970549, 2130970550, 2130970551, 2130970552, 2130970553,
			2130970554
	};
	public static int[] attrIds170 = new int[]
	{
			2130970584, 2130970587
	};
	public static int[] attrIds171 = new int[]
	{
			16842901, 16842902, 16842903, 16842904, 16842927, 16843087, 16843108, 16843692, 16844085,
			2130969687, 2130969688, 2130970779, 2130970998, 2130970999, 2130971000, 2130971001, 2130971002, 2130971013,
			2130971014, 2130971015, 2130971016, 2130971019, 2130971020, 2130971021, 2130971022
	};
	public static int[] attrIds172 = new int[]
	{
			2130969631, 2130969970, 2130970349, 2130970546, 2130970557, 2130970836
	};
	public static int[] attrIds173 = new int[]
	{
			2130969996, 2130970350
	};
	/**
	 * Three consecutive ids, 2130970970 to 2130970972.
	 */
	public static int[] attrIds174 = new int[]
	{
			2130970970, 2130970971, 2130970972
	};
	public static int[] attrIds175 = new int[]
	{
			16842964, 16842973, 16843039, 2130970060, 2130970234, 2130970307, 2130970309, 2130970311,
			2130970312, 2130970313, 2130970314, 2130970317, 2130970318, 2130970319, 2130970320, 2130970321, 2130970322,
			2130970323, 2130970327, 2130970330, 2130970531, 2130970818, 2130970821
	};
	public static int[] attrIds176 = new int[]
	{
			2130969832, 2130970968
	};
	public static int[] attrIds177 = new int[]
	{
			2130969642, 2130970036, 2130970037, 2130970038, 2130970438, 2130970519, 2130970528,
			2130970562, 2130970573, 2130970589, 2130970752, 2130970877, 2130970878, 2130970879, 2130970880, 2130970881,
			2130971073, 2130971074, 2130971075
	};
	public static int[] attrIds178 = new int[]
	{
			16843126, 16843465, 2130970601
	};
	public static int[] attrIds179 = new int[]
	{
			2130970892
	};
	public static int[] attrIds180 = new int[]
	{
			16842972, 16843551, 2130970392, 2130970557, 2130971161
	};
	public static int[] attrIds181 = new int[]
	{
			2130970514
	};
	public static int[] attrIds182 = new int[]
	{
			2130970537, 2130971152
	};
	public static int[] attrIds183 = new int[]
	{
			2130970607, 2130970613
	};
	public static int[] attrIds184 = new int[]
	{
			16842948, 16842987, 16842993, 2130970115, 2130970116, 2130970117, 2130970118, 2130970119,
			2130970351, 2130970747, 2130970870, 2130970883
	};
	public static int[] attrIds185 = new int[]
	{
			2130970299
	};
	public static int[] attrIds186 = new int[]
	{
			2130969681
	};
	public static int[] attrIds187 = new int[]
	{
			16842970, 16843039, 16843296, 16843364, 2130969839, 2130969881, 2130969998, 2130970178,
			2130970267, 2130970348, 2130970715, 2130970716, 2130970790, 2130970791, 2130970908, 2130970918, 2130971162
	};
	/**
	 * Ten entries: 2130969912 to 2130969916, then 2130969922 to 2130969926. From position 5 on,
	 * the value is 2130969917 + p, so position 5 holds 2130969922.
	 */
	public static int[] attrIds188 = new int[]
	{
			2130969912, 2130969913, 2130969914, 2130969915, 2130969916, 2130969922, 2130969923,
			2130969924, 2130969925, 2130969926
	};
	/**
	 * Eleven entries. Positions 0 to 6 are the consecutive ids 2130969900 to 2130969906, followed
	 * by four larger ids.
	 */
	public static int[] attrIds189 = new int[]
	{
			2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906,
			2130970818, 2130970821, 2130970902, 2130970903
	};
	public static int[] attrIds190 = new int[]
	{
			16842766, 16842788, 16843078, 16843486, 16843487, 2130970232, 2130970233, 2130970339,
			2130970340, 2130971026, 2130971027, 2130971028, 2130971029, 2130971030, 2130971039, 2130971040, 2130971041,
			2130971045, 2130971078, 2130971079, 2130971080, 2130971082
	};
	/**
	 * Three consecutive ids, 2130970866 to 2130970868.
	 */
	public static int[] attrIds191 = new int[]
	{
			2130970866, 2130970867, 2130970868
	};
	public static int[] attrIds192 = new int[]
	{
			16843039, 2130968618, 2130969626, 2130969659, 2130969662, 2130969663, 2130970060,
			2130970520
	};
	public static int[] attrIds193 = new int[]
	{
			16842930, 16843126, 16843131, 16843362, 2130970684
	};
	/**
	 * Two entries. 2130969890 at position 1 is position 0 of attrIds211.
	 */
	public static int[] attrIds194 = new int[]
	{
			16842960, 2130969890
	};
	public static int[] attrIds195 = new int[]
	{
			16843036, 16843156, 16843157, 16843158, 16843532, 16843533
	};
	public static int[] attrIds196 = new int[]
	{
			16843161
	};
	public static int[] attrIds197 = new int[]
	{
			2130970004
	};
	/**
	 * Fourteen entries. 16843074 is at position 2 here.
	 */
	public static int[] attrIds198 = new int[]
	{
			16843044, 16843045, 16843074, 2130970838, 2130970876, 2130970925, 2130970926, 2130970930,
			2130971031, 2130971032, 2130971033, 2130971077, 2130971084, 2130971085
	};
	public static int[] attrIds199 = new int[]
	{
			2130971147
	};
	public static int[] attrIds200 = new int[]
	{
			16842754, 16842994, 16843087
	};
	/**
	 * Twenty-six entries spanning 2130970933 to 2130970959 with 2130970956 left out. Position p
	 * holds 2130970933 + p up to p = 22 (2130970955). After that it is 2130970934 + p, so position
	 * 23 holds 2130970957.
	 */
	public static int[] attrIds201 = new int[]
	{
			2130970933, 2130970934, 2130970935, 2130970936, 2130970937, 2130970938, 2130970939,
			2130970940, 2130970941, 2130970942, 2130970943, 2130970944, 2130970945, 2130970946, 2130970947, 2130970948,
			2130970949, 2130970950, 2130970951, 2130970952, 2130970953, 2130970954, 2130970955, 2130970957, 2130970958,
			2130970959
	};
	/**
	 * Sixteen entries: twelve smaller ids, then four larger ones, in ascending order.
	 */
	public static int[] attrIds202 = new int[]
	{
			16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
			16843108, 16843692, 16844165, 2130970152, 2130970161, 2130970974, 2130971012
	};
	public static int[] attrIds203 = new int[]
	{
			16842901, 16842902, 16842903, 16843087, 16843105, 16843106, 16843107, 16843108, 16843692,
			2130969687, 2130969688, 2130971009, 2130971013, 2130971014
	};
	public static int[] attrIds204 = new int[]
	{
			2130971010
	};
	/**
	 * A long set that lists several short runs of consecutive ids, such as 2130969695 to
	 * 2130969705 near its start, in ascending order.
	 */
	public static int[] attrIds205 = new int[]
	{
			16842766, 16842906, 16843088, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699,
			2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969927, 2130969928, 2130969929,
			2130969930, 2130969931, 2130969932, 2130970067, 2130970068, 2130970069, 2130970070, 2130970071, 2130970072,
			2130970079, 2130970080, 2130970081, 2130970082, 2130970083, 2130970085, 2130970086, 2130970091, 2130970238,
			2130970239, 2130970240, 2130970241, 2130970249, 2130970250, 2130970251, 2130970252, 2130970618, 2130970619,
			2130970620, 2130970621, 2130970622, 2130970643, 2130970644, 2130970645, 2130970696, 2130970697, 2130970698,
			2130970818, 2130970821, 2130970886, 2130970887, 2130970888, 2130970889, 2130970890, 2130970915, 2130970916,
			2130970917
	};
	public static int[] attrIds206 = new int[]
	{
			16842804, 2130970073, 2130970074
	};
	/**
	 * Thirty entries: two smaller ids, then the larger ones. Several of them, such as 2130969894
	 * to 2130969899, also appear in attrIds1.
	 */
	public static int[] attrIds207 = new int[]
	{
			16842927, 16843072, 2130969725, 2130969848, 2130969849, 2130969894, 2130969895,
			2130969896, 2130969897, 2130969898, 2130969899, 2130970465, 2130970466, 2130970521, 2130970531, 2130970567,
			2130970568, 2130970684, 2130970909, 2130970910, 2130970911, 2130971051, 2130971053, 2130971054, 2130971055,
			2130971056, 2130971057, 2130971058, 2130971060, 2130971061
	};
	public static int[] attrIds208 = new int[]
	{
			16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130969662
	};
	public static int[] attrIds209 = new int[]
	{
			16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
			16843770, 16843840, 2130971086
	};
	public static int[] attrIds210 = new int[]
	{
			16842960, 2130969649, 2130969886, 2130969887, 2130970055, 2130970350, 2130970555,
			2130970623, 2130970884, 2130971087, 2130971089
	};
	public static int[] attrIds211 = new int[]
	{
			2130969890, 2130970730, 2130970731, 2130970732, 2130970733
	};
	public static int[] attrIds212 = new int[]
	{
			16842752, 16842970, 2130970609, 2130970612, 2130971023
	};
	/**
	 * Three entries, also found at positions 0, 6 and 7 of attrIds152.
	 */
	public static int[] attrIds213 = new int[]
	{
			16842964, 2130969662, 2130969663
	};
	public static int[] attrIds214 = new int[]
	{
			16842948
	};
	public static int[] attrIds215 = new int[]
	{
			16842960, 16842994, 16842995
	};
	/**
	 * Fifteen entries, with one smaller id at position 0.
	 */
	public static int[] attrIds216 = new int[]
	{
			16842960, 2130968581, 2130968582, 2130969831, 2130970055, 2130970268, 2130970269,
			2130970555, 2130970559, 2130970588, 2130970623, 2130970812, 2130971087, 2130971142, 2130971157
	};
	/**
	 * This is the last set, with a single entry. The same id also appears in attrIds113.
	 */
	public static int[] attrIds217 = new int[]
	{
			2130969885
	};
}
