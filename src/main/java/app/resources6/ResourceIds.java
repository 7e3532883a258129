/*
 * Holds fixed tables of integer attribute ids as static int arrays, plus static int fields that
 * each record a position inside one of those arrays. A caller picks one id out of a group by
 * pairing an array with an index field that shares its name prefix, as in
 * styleableSet026[styleableSet026Index15]. The class has no methods, so every lookup happens in
 * calling code. All members are static and are set once, in textual order, when the class is first
 * initialized; no field's initializer reads another field, so that order changes no value.
 */
package app.resources6;

/**
 * Attribute id arrays for styled views, together with the positions of single
 * attributes inside them. Each index field is named after the array it indexes.
 */
public abstract class ResourceIds {
  /**
   * Every index field holds the number its name ends with, and it is meant for the array named by
   * its prefix. Here 15 selects the sixteenth entry of styleableSet026. The field is static but
   * not final, so it is not a compile-time constant. It cannot be a case label in a switch, and a
   * store into it changes the value for every reader in the process.
   */
  public static int styleableSet026Index15=15;
  public static int styleableSet031Index6=6;
  /**
   * styleableSet050 has three entries, and its fields cover positions 0, 1 and 2 with no gap. Any
   * value of 3 or more used against it would throw ArrayIndexOutOfBoundsException.
   */
  public static int styleableSet050Index0=0;
  public static int styleableSet070Index6=6;
  /**
   * styleableSet104 has 22 entries. Its fields cover position 0 and positions 2 through 21, so no
   * named field reaches position 1, which holds 16842788. Code needing that entry must use a
   * literal 1 or add a field. Inserting an id into the array would make every later field here
   * point one slot too low.
   */
  public static int styleableSet104Index0=0;
  /**
   * styleableSet115 has 26 entries, 23 consecutive ids followed by three more after a gap of one.
   * Its fields run from 0 to 25 with none missing, so Index25 is the last valid position.
   */
  public static int styleableSet115Index12=12;
  /**
   * styleableSet118 has 63 entries. Its fields cover 0 through 52 and 55 through 62, and no field
   * reaches 53 or 54, where 2130970818 and 2130970821 sit. Index62 is the final entry, so any
   * index above it fails the bounds check.
   */
  public static int styleableSet118Index21=21;
  public static int styleableSet121Index6=6;
  public static int styleableSet026Index16=16;
  public static int styleableSet031Index7=7;
  public static int styleableSet050Index1=1;
  public static int styleableSet070Index7=7;
  public static int styleableSet104Index2=2;
  public static int styleableSet115Index13=13;
  public static int styleableSet118Index22=22;
  public static int styleableSet026Index17=17;
  public static int styleableSet031Index8=8;
  public static int styleableSet050Index2=2;
  public static int styleableSet070Index8=8;
  public static int styleableSet104Index3=3;
  public static int styleableSet115Index14=14;
  public static int styleableSet118Index23=23;
  /**
   * styleableSet019 has seven entries, and positions 0 through 6 each have a field. The array is
   * fully addressable by name.
   */
  public static int styleableSet019Index0=0;
  public static int styleableSet026Index18=18;
  public static int styleableSet031Index9=9;
  public static int styleableSet070Index9=9;
  /**
   * styleableSet089 has 23 entries, but its fields stop at 20. Positions 21 and 22 hold 2130970818
   * and 2130970821 and are reachable only by literal index.
   */
  public static int styleableSet089Index0=0;
  public static int styleableSet104Index4=4;
  public static int styleableSet115Index15=15;
  public static int styleableSet118Index24=24;
  public static int styleableSet019Index1=1;
  public static int styleableSet026Index19=19;
  public static int styleableSet031Index10=10;
  public static int styleableSet089Index1=1;
  public static int styleableSet104Index5=5;
  public static int styleableSet115Index16=16;
  public static int styleableSet118Index25=25;
  public static int styleableSet019Index2=2;
  public static int styleableSet026Index20=20;
  public static int styleableSet031Index11=11;
  /**
   * styleableSet071 has ten entries, and its fields 0 through 9 cover it completely. Its first
   * four ids are the same four that fill positions 1 to 4 of styleableSet068, so the same id can
   * sit at different positions in different arrays.
   */
  public static int styleableSet071Index0=0;
  public static int styleableSet089Index2=2;
  public static int styleableSet104Index6=6;
  public static int styleableSet115Index17=17;
  public static int styleableSet118Index26=26;
  public static int styleableSet019Index3=3;
  public static int styleableSet026Index21=21;
  public static int styleableSet031Index12=12;
  public static int styleableSet071Index1=1;
  public static int styleableSet089Index3=3;
  public static int styleableSet104Index7=7;
  public static int styleableSet115Index18=18;
  public static int styleableSet118Index27=27;
  public static int styleableSet019Index4=4;
  public static int styleableSet026Index22=22;
  public static int styleableSet031Index13=13;
  public static int styleableSet071Index2=2;
  public static int styleableSet089Index4=4;
  public static int styleableSet104Index8=8;
  public static int styleableSet115Index19=19;
  public static int styleableSet118Index28=28;
  public static int styleableSet019Index5=5;
  public static int styleableSet026Index23=23;
  public static int styleableSet031Index14=14;
  public static int styleableSet071Index3=3;
  public static int styleableSet089Index5=5;
  public static int styleableSet104Index9=9;
  public static int styleableSet115Index20=20;
  public static int styleableSet118Index29=29;
  public static int styleableSet019Index6=6;
  public static int styleableSet026Index24=24;
  public static int styleableSet031Index15=15;
  public static int styleableSet071Index4=4;
  public static int styleableSet089Index6=6;
  public static int styleableSet104Index10=10;
  public static int styleableSet115Index21=21;
  public static int styleableSet118Index30=30;
  public static int styleableSet026Index25=25;
  public static int styleableSet031Index16=16;
  public static int styleableSet071Index5=5;
  public static int styleableSet089Index7=7;
  public static int styleableSet104Index11=11;
  public static int styleableSet115Index22=22;
  public static int styleableSet118Index31=31;
  /**
   * styleableSet020 has nine entries, and its fields start at 1 and run to 8. Position 0, holding
   * 16843065, has no field here.
   */
  public static int styleableSet020Index1=1;
  public static int styleableSet026Index26=26;
  public static int styleableSet071Index6=6;
  public static int styleableSet089Index8=8;
  public static int styleableSet104Index12=12;
  public static int styleableSet115Index23=23;
  public static int styleableSet118Index32=32;
  public static int styleableSet020Index2=2;
  public static int styleableSet026Index27=27;
  /**
   * styleableSet032 has two entries, and fields for 0 and 1 cover both.
   */
  public static int styleableSet032Index0=0;
  public static int styleableSet071Index7=7;
  public static int styleableSet089Index9=9;
  public static int styleableSet104Index13=13;
  public static int styleableSet115Index24=24;
  public static int styleableSet118Index33=33;
  public static int styleableSet020Index3=3;
  public static int styleableSet026Index28=28;
  public static int styleableSet032Index1=1;
  public static int styleableSet071Index8=8;
  public static int styleableSet089Index10=10;
  public static int styleableSet104Index14=14;
  public static int styleableSet115Index25=25;
  public static int styleableSet118Index34=34;
  public static int styleableSet020Index4=4;
  public static int styleableSet026Index29=29;
  public static int styleableSet071Index9=9;
  public static int styleableSet089Index11=11;
  public static int styleableSet104Index15=15;
  public static int styleableSet118Index35=35;
  public static int styleableSet020Index5=5;
  public static int styleableSet026Index30=30;
  public static int styleableSet089Index12=12;
  public static int styleableSet104Index16=16;
  /**
   * styleableSet116 has 16 entries. Fields exist for 0 through 10, 12 and 14. Positions 11, 13 and
   * 15 (16844165, 2130970161, 2130971012) have none. Index14 is therefore not the last entry, and
   * reading position 15 needs a literal.
   */
  public static int styleableSet116Index0=0;
  public static int styleableSet118Index36=36;
  public static int styleableSet020Index6=6;
  public static int styleableSet026Index31=31;
  /**
   * styleableSet063 has exactly two entries, so its fields for 0 and 1 address all of it.
   */
  public static int styleableSet063Index0=0;
  /**
   * styleableSet072 has twelve entries. Fields cover 0 through 6, then jump to 10 and 11.
   * Positions 7, 8 and 9, which hold 2130970818, 2130970821 and 2130970895, have no field.
   */
  public static int styleableSet072Index0=0;
  public static int styleableSet089Index13=13;
  public static int styleableSet104Index17=17;
  public static int styleableSet116Index1=1;
  public static int styleableSet118Index37=37;
  public static int styleableSet020Index7=7;
  public static int styleableSet026Index32=32;
  public static int styleableSet063Index1=1;
  public static int styleableSet072Index1=1;
  public static int styleableSet089Index14=14;
  public static int styleableSet104Index18=18;
  public static int styleableSet116Index2=2;
  public static int styleableSet118Index38=38;
  public static int styleableSet020Index8=8;
  public static int styleableSet026Index33=33;
  public static int styleableSet072Index2=2;
  public static int styleableSet089Index15=15;
  public static int styleableSet104Index19=19;
  public static int styleableSet116Index3=3;
  public static int styleableSet118Index39=39;
  public static int styleableSet026Index34=34;
  public static int styleableSet072Index3=3;
  public static int styleableSet089Index16=16;
  public static int styleableSet104Index20=20;
  public static int styleableSet116Index4=4;
  public static int styleableSet118Index40=40;
  public static int styleableSet026Index35=35;
  public static int styleableSet072Index4=4;
  public static int styleableSet089Index17=17;
  public static int styleableSet104Index21=21;
  public static int styleableSet116Index5=5;
  public static int styleableSet118Index41=41;
  public static int styleableSet026Index36=36;
  public static int styleableSet072Index5=5;
  public static int styleableSet089Index18=18;
  public static int styleableSet116Index6=6;
  public static int styleableSet118Index42=42;
  /**
   * styleableSet023 has 13 entries, and its fields run from 0 to 11. Index11 reaches 2130970818,
   * while the last position, 12, holding 2130970821, has no field.
   */
  public static int styleableSet023Index0=0;
  public static int styleableSet026Index37=37;
  public static int styleableSet067Index0=0;
  public static int styleableSet072Index6=6;
  public static int styleableSet089Index19=19;
  public static int styleableSet116Index7=7;
  public static int styleableSet118Index43=43;
  public static int styleableSet023Index1=1;
  /**
   * Between styleableSet026Index37 and this field there is no Index38. In styleableSet026,
   * position 37 is 2130970818 and position 38 is 2130970821, so only the first of that pair is
   * reachable by a named field in this array.
   */
  public static int styleableSet026Index39=39;
  /**
   * This follows styleableSet072Index6 with no fields for 7, 8 or 9. Positions here are not dense,
   * so a caller cannot assume IndexN exists just because IndexN-1 and IndexN+1 do.
   */
  public static int styleableSet072Index10=10;
  public static int styleableSet089Index20=20;
  public static int styleableSet106Index0=0;
  public static int styleableSet116Index8=8;
  public static int styleableSet118Index44=44;
  public static int styleableSet023Index2=2;
  public static int styleableSet026Index40=40;
  public static int styleableSet068Index0=0;
  public static int styleableSet072Index11=11;
  public static int styleableSet106Index1=1;
  public static int styleableSet116Index9=9;
  public static int styleableSet118Index45=45;
  public static int styleableSet023Index3=3;
  public static int styleableSet026Index41=41;
  public static int styleableSet068Index1=1;
  public static int styleableSet106Index2=2;
  public static int styleableSet116Index10=10;
  public static int styleableSet118Index46=46;
  public static int styleableSet023Index4=4;
  /**
   * styleableSet044 and styleableSet046 both begin with 2130969674. This field and
   * styleableSet046Index0 therefore select the same id, but from two separate array objects.
   */
  public static int styleableSet044Index0=0;
  public static int styleableSet068Index2=2;
  public static int styleableSet073Index0=0;
  public static int styleableSet106Index3=3;
  /**
   * styleableSet116Index11 is absent, so after Index10 the next named position is 12. Index13 is
   * absent too, and the next one after 12 is this file's Index14.
   */
  public static int styleableSet116Index12=12;
  public static int styleableSet118Index47=47;
  public static int styleableSet023Index5=5;
  /**
   * styleableSet027 has seven entries, and its fields 0 through 6 cover all of them.
   */
  public static int styleableSet027Index0=0;
  public static int styleableSet044Index1=1;
  public static int styleableSet068Index3=3;
  public static int styleableSet073Index1=1;
  public static int styleableSet106Index4=4;
  public static int styleableSet116Index14=14;
  public static int styleableSet118Index48=48;
  public static int styleableSet023Index6=6;
  public static int styleableSet027Index1=1;
  public static int styleableSet068Index4=4;
  public static int styleableSet106Index5=5;
  public static int styleableSet118Index49=49;
  public static int styleableSet023Index7=7;
  public static int styleableSet027Index2=2;
  /**
   * styleableSet045 has 17 entries. Fields cover 0 to 12 and then 15 and 16. The unnamed positions
   * 13 and 14 hold 2130970818 and 2130970821, the same pair left without fields in styleableSet118
   * and styleableSet089.
   */
  public static int styleableSet045Index0=0;
  public static int styleableSet068Index5=5;
  public static int styleableSet074Index0=0;
  public static int styleableSet106Index6=6;
  /**
   * styleableSet117 holds a single id, so 0 is its only valid position.
   */
  public static int styleableSet117Index0=0;
  public static int styleableSet118Index50=50;
  public static int styleableSet023Index8=8;
  public static int styleableSet027Index3=3;
  public static int styleableSet045Index1=1;
  public static int styleableSet068Index6=6;
  public static int styleableSet074Index1=1;
  /**
   * styleableSet095 holds only 2130970514. The same id is at position 1 of styleableSet030, so
   * this field and styleableSet030Index1 pick equal values with different index numbers.
   */
  public static int styleableSet095Index0=0;
  public static int styleableSet106Index7=7;
  public static int styleableSet118Index51=51;
  public static int styleableSet023Index9=9;
  public static int styleableSet027Index4=4;
  public static int styleableSet045Index2=2;
  public static int styleableSet068Index7=7;
  public static int styleableSet118Index0=0;
  public static int styleableSet118Index52=52;
  public static int styleableSet023Index10=10;
  public static int styleableSet027Index5=5;
  public static int styleableSet045Index3=3;
  public static int styleableSet068Index8=8;
  public static int styleableSet075Index0=0;
  public static int styleableSet118Index1=1;
  /**
   * styleableSet118 jumps from Index52 straight to this field. With 63 entries, positions 55
   * through 62 are the last eight, and each has a field.
   */
  public static int styleableSet118Index55=55;
  public static int styleableSet023Index11=11;
  public static int styleableSet027Index6=6;
  public static int styleableSet045Index4=4;
  public static int styleableSet068Index9=9;
  public static int styleableSet075Index1=1;
  public static int styleableSet118Index2=2;
  public static int styleableSet118Index56=56;
  public static int styleableSet045Index5=5;
  public static int styleableSet068Index10=10;
  public static int styleableSet118Index3=3;
  public static int styleableSet118Index57=57;
  public static int styleableSet028Index0=0;
  public static int styleableSet045Index6=6;
  public static int styleableSet068Index11=11;
  public static int styleableSet076Index0=0;
  public static int styleableSet099Index0=0;
  public static int styleableSet118Index4=4;
  public static int styleableSet118Index58=58;
  /**
   * This is the only field for styleableSet025, whose 13 entries otherwise have no names here.
   * Position 3 holds 2130969765, after two 16843xxx ids and 2130969763.
   */
  public static int styleableSet025Index3=3;
  public static int styleableSet028Index1=1;
  public static int styleableSet045Index7=7;
  public static int styleableSet068Index12=12;
  public static int styleableSet076Index1=1;
  public static int styleableSet118Index5=5;
  public static int styleableSet118Index59=59;
  /**
   * styleableSet011 has eight entries, and its fields 0 through 7 cover every one.
   */
  public static int styleableSet011Index0=0;
  public static int styleableSet028Index2=2;
  public static int styleableSet045Index8=8;
  public static int styleableSet068Index13=13;
  public static int styleableSet076Index2=2;
  public static int styleableSet100Index0=0;
  public static int styleableSet118Index6=6;
  public static int styleableSet118Index60=60;
  public static int styleableSet011Index1=1;
  /**
   * For styleableSet026 the low fields are 0, 1 and then 3. Position 2, holding 16842904, has no
   * field, so its 42 entries are reachable by name only at 40 positions.
   */
  public static int styleableSet026Index0=0;
  public static int styleableSet045Index9=9;
  public static int styleableSet068Index14=14;
  public static int styleableSet118Index7=7;
  public static int styleableSet118Index61=61;
  public static int styleableSet011Index2=2;
  public static int styleableSet026Index1=1;
  public static int styleableSet029Index0=0;
  public static int styleableSet045Index10=10;
  public static int styleableSet068Index15=15;
  public static int styleableSet077Index0=0;
  public static int styleableSet118Index8=8;
  public static int styleableSet118Index62=62;
  public static int styleableSet011Index3=3;
  public static int styleableSet026Index3=3;
  public static int styleableSet029Index1=1;
  public static int styleableSet045Index11=11;
  public static int styleableSet068Index16=16;
  public static int styleableSet077Index1=1;
  public static int styleableSet102Index0=0;
  public static int styleableSet115Index0=0;
  public static int styleableSet118Index9=9;
  public static int styleableSet011Index4=4;
  public static int styleableSet026Index4=4;
  public static int styleableSet045Index12=12;
  /**
   * styleableSet068 has 21 entries. After Index16 the fields resume at 19 and end at 20, the last
   * entry. Positions 17 and 18 hold 2130970818 and 2130970821 and have no field.
   */
  public static int styleableSet068Index19=19;
  public static int styleableSet077Index2=2;
  public static int styleableSet102Index1=1;
  public static int styleableSet115Index1=1;
  public static int styleableSet118Index10=10;
  public static int styleableSet119Index0=0;
  public static int styleableSet011Index5=5;
  public static int styleableSet026Index5=5;
  public static int styleableSet030Index0=0;
  /**
   * After styleableSet045Index12 the next field is this one, so the pair at 13 and 14 is skipped.
   * Index16 is the array's final position.
   */
  public static int styleableSet045Index15=15;
  public static int styleableSet068Index20=20;
  public static int styleableSet102Index2=2;
  public static int styleableSet115Index2=2;
  public static int styleableSet118Index11=11;
  public static int styleableSet119Index1=1;
  public static int styleableSet011Index6=6;
  public static int styleableSet026Index6=6;
  public static int styleableSet030Index1=1;
  public static int styleableSet045Index16=16;
  public static int styleableSet102Index3=3;
  public static int styleableSet115Index3=3;
  public static int styleableSet118Index12=12;
  public static int styleableSet119Index2=2;
  public static int styleableSet011Index7=7;
  public static int styleableSet026Index7=7;
  public static int styleableSet030Index2=2;
  /**
   * styleableSet069 has three entries, and fields 0 through 2 cover it.
   */
  public static int styleableSet069Index0=0;
  /**
   * styleableSet079 has a single entry, so 0 is its only index.
   */
  public static int styleableSet079Index0=0;
  public static int styleableSet102Index4=4;
  public static int styleableSet115Index4=4;
  public static int styleableSet118Index13=13;
  public static int styleableSet026Index8=8;
  public static int styleableSet046Index0=0;
  public static int styleableSet069Index1=1;
  public static int styleableSet102Index5=5;
  public static int styleableSet115Index5=5;
  public static int styleableSet118Index14=14;
  public static int styleableSet026Index9=9;
  /**
   * styleableSet031 has 17 entries, and its fields 0 through 16 address every one of them.
   */
  public static int styleableSet031Index0=0;
  public static int styleableSet069Index2=2;
  public static int styleableSet102Index6=6;
  public static int styleableSet115Index6=6;
  public static int styleableSet118Index15=15;
  /**
   * styleableSet121 has seven entries, and fields 0 through 6 cover all. Its last id, 2130969662,
   * also begins the 213-range part of several other arrays.
   */
  public static int styleableSet121Index0=0;
  public static int styleableSet013Index0=0;
  public static int styleableSet026Index10=10;
  public static int styleableSet031Index1=1;
  public static int styleableSet047Index0=0;
  public static int styleableSet102Index7=7;
  public static int styleableSet115Index7=7;
  public static int styleableSet118Index16=16;
  public static int styleableSet121Index1=1;
  public static int styleableSet013Index1=1;
  public static int styleableSet026Index11=11;
  public static int styleableSet031Index2=2;
  public static int styleableSet047Index1=1;
  /**
   * styleableSet070 has ten entries, but there is no field for 0 or 5. Named fields reach
   * positions 1 to 4 and 6 to 9, skipping 16843277 at the front and 2130970575 in the middle.
   */
  public static int styleableSet070Index1=1;
  public static int styleableSet102Index8=8;
  public static int styleableSet115Index8=8;
  public static int styleableSet118Index17=17;
  public static int styleableSet121Index2=2;
  public static int styleableSet026Index12=12;
  public static int styleableSet031Index3=3;
  public static int styleableSet070Index2=2;
  public static int styleableSet102Index9=9;
  public static int styleableSet115Index9=9;
  public static int styleableSet118Index18=18;
  public static int styleableSet121Index3=3;
  public static int styleableSet026Index13=13;
  public static int styleableSet031Index4=4;
  public static int styleableSet070Index3=3;
  public static int styleableSet115Index10=10;
  public static int styleableSet118Index19=19;
  public static int styleableSet121Index4=4;
  public static int styleableSet026Index14=14;
  public static int styleableSet031Index5=5;
  public static int styleableSet070Index4=4;
  public static int styleableSet115Index11=11;
  public static int styleableSet118Index20=20;
  public static int styleableSet121Index5=5;
  /**
   * Each id array shown lists its values in ascending order with no repeats. Any 168xxxxx values
   * come first and any 213xxxxxxx values follow. That order fixes every position an index field
   * points at, so inserting or removing an id shifts all later positions, and each matching index
   * field after the change must move by one. styleableSet001 has no index field in this class.
   */
  public static int[] styleableSet001={2130969652, 2130969660, 2130969661, 2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130969978, 2130970025, 2130970026, 2130970060, 2130970237, 2130970244, 2130970253, 2130970254, 2130970258, 2130970287, 2130970315, 2130970465, 2130970570, 2130970684, 2130970707, 2130970708, 2130970909, 2130970912, 2130971051, 2130971062};
  /**
   * Several arrays hold a single id, such as this one and styleableSet003. For such arrays 0 is
   * the only legal index.
   */
  public static int[] styleableSet002={16842931};
  public static int[] styleableSet003={16843071};
  /**
   * This array has length zero and shares no storage with the others. Any index into it throws
   * ArrayIndexOutOfBoundsException, and code that loops over it runs zero times.
   */
  public static int[] styleableEmpty=new int[0];
  public static int[] styleableSet005={2130969652, 2130969660, 2130969846, 2130970237, 2130970912, 2130971062};
  public static int[] styleableSet006={2130970089, 2130970295};
  public static int[] styleableSet007={16842994, 2130969726, 2130969727, 2130970448, 2130970449, 2130970565, 2130970840, 2130970855};
  public static int[] styleableSet008={16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
  /**
   * styleableSet009, styleableSet010 and styleableSet110 all contain 16843161, at positions 1, 0
   * and 0 respectively. None of the three has an index field.
   */
  public static int[] styleableSet009={16842960, 16843161};
  public static int[] styleableSet010={16843161, 16843849, 16843850, 16843851};
  /**
   * styleableSet011 starts with three 168-range ids at positions 0 to 2, so styleableSet011Index3
   * is the first of its five 213-range ids.
   */
  public static int[] styleableSet011={16842964, 16843919, 16844096, 2130970060, 2130970090, 2130970436, 2130970437, 2130970900};
  public static int[] styleableSet012={2130970893, 2130970894, 2130970897, 2130970898};
  public static int[] styleableSet013={2130970427, 2130970428};
  public static int[] styleableSet014={16843033, 2130970882, 2130971048, 2130971050};
  public static int[] styleableSet015={16843074, 2130971042, 2130971043, 2130971044};
  public static int[] styleableSet016={16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
  public static int[] styleableSet017={16842804, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130970040, 2130970041, 2130970042, 2130970043, 2130970046, 2130970047, 2130970048, 2130970050, 2130970064, 2130970124, 2130970152, 2130970161, 2130970342, 2130970439, 2130970974, 2130971012};
  /**
   * This long array and styleableSet035, styleableSet036 and styleableSet038 have no index fields
   * here. Callers reading single entries from them must supply literal positions.
   */
  public static int[] styleableSet018={16842839, 16842926, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968594, 2130968595, 2130968596, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968614, 2130968615, 2130968616, 2130968621, 2130968637, 2130968638, 2130968639, 2130968640, 2130969643, 2130969690, 2130969719, 2130969720, 2130969721, 2130969722, 2130969723, 2130969729, 2130969730, 2130969793, 2130969802, 2130969855, 2130969856, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861, 2130969870, 2130969871, 2130969878, 2130969909, 2130970016, 2130970021, 2130970022, 2130970030, 2130970032, 2130970052, 2130970053, 2130970056, 2130970057, 2130970059, 2130970253, 2130970272, 2130970444, 2130970445, 2130970446, 2130970447, 2130970450, 2130970451, 2130970452, 2130970453, 2130970454, 2130970455, 2130970456, 2130970457, 2130970458, 2130970615, 2130970616, 2130970617, 2130970683, 2130970685, 2130970718, 2130970722, 2130970723, 2130970724, 2130970797, 2130970802, 2130970804, 2130970805, 2130970872, 2130970874, 2130970929, 2130970986, 2130970988, 2130970989, 2130970990, 2130970992, 2130970993, 2130970994, 2130970995, 2130971004, 2130971005, 2130971065, 2130971066, 2130971067, 2130971068, 2130971156, 2130971196, 2130971197, 2130971198, 2130971199, 2130971200, 2130971201, 2130971202, 2130971203, 2130971204, 2130971205};
  public static int[] styleableSet019={2130969653, 2130969664, 2130969666, 2130970256, 2130970522, 2130970578, 2130971154};
  public static int[] styleableSet020={16843065, 2130970242, 2130970288, 2130970536, 2130970826, 2130970829, 2130971078, 2130971081, 2130971083};
  public static int[] styleableSet021={2130969662, 2130970060, 2130970102, 2130970103, 2130970104, 2130970105, 2130970106, 2130970245, 2130970608, 2130970610, 2130970611};
  public static int[] styleableSet022={2130969662, 2130970060, 2130970307, 2130970310, 2130970312, 2130970313, 2130970316, 2130970328, 2130970329, 2130970330, 2130970341, 2130970531};
  public static int[] styleableSet023={16843840, 2130969662, 2130969676, 2130969677, 2130969678, 2130969679, 2130969680, 2130969682, 2130969683, 2130969684, 2130970177, 2130970818, 2130970821};
  public static int[] styleableSet024={2130968646};
  public static int[] styleableSet025={16843071, 16843072, 2130969763, 2130969765, 2130969766, 2130969769, 2130969770, 2130969775, 2130969900, 2130969901, 2130969903, 2130969904, 2130969906};
  /**
   * Taking styleableSet026Index37 as an example, it selects 2130970818 here. The same id is at
   * position 53 in styleableSet118 and at 21 in styleableSet089. An index field is valid only
   * against the array named in its prefix, and using it with another array returns an unrelated id
   * or runs out of bounds.
   */
  public static int[] styleableSet026={16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130969796, 2130969797, 2130969800, 2130969801, 2130969803, 2130969804, 2130969805, 2130969807, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969818, 2130969819, 2130969820, 2130969822, 2130969839, 2130969840, 2130969841, 2130969842, 2130969843, 2130969844, 2130969845, 2130970075, 2130970243, 2130970259, 2130970264, 2130970750, 2130970818, 2130970821, 2130970835, 2130971007, 2130971018};
  public static int[] styleableSet027={2130969795, 2130969814, 2130969815, 2130969816, 2130970810, 2130970856, 2130970858};
  public static int[] styleableSet028={2130970289, 2130970291, 2130970292};
  public static int[] styleableSet029={2130969834, 2130969837};
  public static int[] styleableSet030={2130969835, 2130970514, 2130970811};
  /**
   * The 17 entries here map one-to-one onto styleableSet031Index0 through Index16, so each slot
   * has exactly one named field.
   */
  public static int[] styleableSet031={2130969851, 2130969852, 2130969907, 2130970092, 2130970093, 2130970094, 2130970095, 2130970096, 2130970097, 2130970098, 2130970526, 2130970782, 2130970784, 2130970901, 2130971051, 2130971052, 2130971064};
  public static int[] styleableSet032={2130970356, 2130970357};
  public static int[] styleableSet033={16843173, 16843551, 16844359, 2130968647, 2130970338};
  public static int[] styleableSet034={16843015, 2130969724, 2130969731, 2130969732};
  public static int[] styleableSet035={16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130969624, 2130969625, 2130969670, 2130969671, 2130969672, 2130969788, 2130969888, 2130969889, 2130970039, 2130970128, 2130970129, 2130970130, 2130970131, 2130970132, 2130970133, 2130970134, 2130970135, 2130970136, 2130970137, 2130970138, 2130970139, 2130970140, 2130970142, 2130970143, 2130970144, 2130970145, 2130970146, 2130970231, 2130970358, 2130970359, 2130970360, 2130970361, 2130970362, 2130970363, 2130970364, 2130970365, 2130970366, 2130970367, 2130970368, 2130970369, 2130970370, 2130970371, 2130970372, 2130970373, 2130970374, 2130970375, 2130970376, 2130970377, 2130970378, 2130970379, 2130970380, 2130970381, 2130970382, 2130970383, 2130970384, 2130970385, 2130970386, 2130970387, 2130970388, 2130970389, 2130970390, 2130970391, 2130970392, 2130970393, 2130970394, 2130970395, 2130970396, 2130970397, 2130970398, 2130970399, 2130970400, 2130970401, 2130970402, 2130970403, 2130970405, 2130970406, 2130970410, 2130970411, 2130970412, 2130970413, 2130970414, 2130970415, 2130970416, 2130970419, 2130970431, 2130970557, 2130970558, 2130970623, 2130970639, 2130970677, 2130970712, 2130970713, 2130970714, 2130971086, 2130971088, 2130971090, 2130971161};
  public static int[] styleableSet036={16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130969670, 2130969671, 2130969672, 2130969788, 2130969826, 2130969827, 2130969828, 2130969829, 2130969830, 2130969885, 2130969888, 2130969889, 2130970128, 2130970129, 2130970130, 2130970131, 2130970132, 2130970133, 2130970134, 2130970135, 2130970136, 2130970137, 2130970138, 2130970139, 2130970140, 2130970142, 2130970143, 2130970144, 2130970145, 2130970146, 2130970231, 2130970349, 2130970358, 2130970359, 2130970360, 2130970361, 2130970362, 2130970363, 2130970364, 2130970365, 2130970366, 2130970367, 2130970368, 2130970369, 2130970370, 2130970371, 2130970372, 2130970373, 2130970374, 2130970375, 2130970376, 2130970377, 2130970378, 2130970379, 2130970380, 2130970381, 2130970382, 2130970383, 2130970384, 2130970385, 2130970386, 2130970387, 2130970388, 2130970389, 2130970390, 2130970391, 2130970392, 2130970393, 2130970394, 2130970395, 2130970396, 2130970397, 2130970398, 2130970399, 2130970400, 2130970401, 2130970402, 2130970403, 2130970405, 2130970406, 2130970410, 2130970411, 2130970412, 2130970413, 2130970414, 2130970415, 2130970416, 2130970419, 2130970425, 2130970431};
  public static int[] styleableSet037={2130969892, 2130970646};
  public static int[] styleableSet038={16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130969624, 2130969625, 2130969670, 2130969671, 2130969672, 2130969788, 2130969884, 2130969888, 2130969889, 2130970010, 2130970039, 2130970128, 2130970129, 2130970130, 2130970131, 2130970132, 2130970133, 2130970134, 2130970135, 2130970136, 2130970137, 2130970138, 2130970139, 2130970140, 2130970142, 2130970143, 2130970144, 2130970145, 2130970146, 2130970231, 2130970358, 2130970359, 2130970360, 2130970361, 2130970362, 2130970363, 2130970364, 2130970365, 2130970366, 2130970367, 2130970368, 2130970369, 2130970370, 2130970371, 2130970372, 2130970373, 2130970374, 2130970375, 2130970377, 2130970378, 2130970379, 2130970380, 2130970381, 2130970382, 2130970383, 2130970384, 2130970385, 2130970386, 2130970387, 2130970388, 2130970389, 2130970390, 2130970391, 2130970392, 2130970393, 2130970394, 2130970395, 2130970396, 2130970397, 2130970398, 2130970400, 2130970401, 2130970402, 2130970403, 2130970405, 2130970406, 2130970410, 2130970411, 2130970412, 2130970413, 2130970414, 2130970415, 2130970416, 2130970419, 2130970431, 2130970557, 2130970558, 2130970623, 2130970639, 2130970677, 2130970714, 2130971088, 2130971090};
  public static int[] styleableSet039={2130970337, 2130970899};
  public static int[] styleableSet040={16842931, 2130970353, 2130970354, 2130970355, 2130970404, 2130970417, 2130970418};
  public static int[] styleableSet041={2130969641, 2130969972, 2130969973, 2130969974, 2130969975, 2130969976, 2130969977, 2130969979, 2130969980, 2130969981, 2130970532};
  public static int[] styleableSet042={2130969636, 2130969638, 2130969667, 2130969854, 2130970044, 2130970175, 2130970871, 2130971025};
  public static int[] styleableSet043={2130969850, 2130970060, 2130970099, 2130970243, 2130970835, 2130970850};
  public static int[] styleableSet044={2130969674, 2130969675};
  /**
   * Counting from 0 over the 17 ids gives 2130970818 at 13 and 2130970821 at 14. Those are the two
   * positions with no styleableSet045 field.
   */
  public static int[] styleableSet045={16842766, 2130969662, 2130969663, 2130969689, 2130970060, 2130970075, 2130970107, 2130970108, 2130970243, 2130970257, 2130970524, 2130970701, 2130970750, 2130970818, 2130970821, 2130970835, 2130971145};
  public static int[] styleableSet046={2130969674};
  public static int[] styleableSet047={2130970324, 2130970441};
  public static int[] styleableSet048={2130970153, 2130970154, 2130970155, 2130970156, 2130970157, 2130970158, 2130970159};
  public static int[] styleableSet049={16844082, 16844083, 16844095, 16844143, 16844144, 2130970151, 2130970160, 2130970161, 2130970162, 2130971095};
  public static int[] styleableSet050={16843017, 16843264, 2130970170};
  public static int[] styleableSet051={16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
  public static int[] styleableSet052={16843173, 16844052};
  public static int[] styleableSet053={2130968649, 2130969685, 2130969706, 2130969908, 2130969968, 2130970279, 2130970280, 2130970281, 2130970283, 2130970602, 2130970753, 2130970759, 2130970777, 2130971185};
  public static int[] styleableSet054={2130970608, 2130970610, 2130970611};
  public static int[] styleableSet055={16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969971, 2130970172, 2130970557, 2130970559, 2130971086, 2130971088, 2130971090};
  public static int[] styleableSet056={16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969971, 2130970172, 2130970557, 2130970559, 2130971088, 2130971090, 2130971189, 2130971190, 2130971191, 2130971192, 2130971193};
  public static int[] styleableSet057={2130969971, 2130970039, 2130970172, 2130970335, 2130970559, 2130970623, 2130970627, 2130970628, 2130970629, 2130970630, 2130970861, 2130971088};
  public static int[] styleableSet058={16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130969971, 2130970172, 2130970557, 2130970559, 2130971088, 2130971090, 2130971188, 2130971189, 2130971190, 2130971191, 2130971192};
  public static int[] styleableSet059={2130970172, 2130970559, 2130970560, 2130970561, 2130970582, 2130970585, 2130970586, 2130971092, 2130971093, 2130971094, 2130971158, 2130971159, 2130971160};
  public static int[] styleableSet060={16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130969670, 2130969671, 2130969672, 2130969788, 2130969888, 2130969889, 2130970231, 2130970358, 2130970359, 2130970360, 2130970361, 2130970362, 2130970363, 2130970364, 2130970365, 2130970366, 2130970367, 2130970368, 2130970369, 2130970370, 2130970371, 2130970372, 2130970373, 2130970374, 2130970375, 2130970376, 2130970377, 2130970378, 2130970379, 2130970380, 2130970381, 2130970382, 2130970383, 2130970384, 2130970385, 2130970386, 2130970387, 2130970388, 2130970389, 2130970390, 2130970391, 2130970393, 2130970394, 2130970395, 2130970396, 2130970397, 2130970398, 2130970399, 2130970400, 2130970401, 2130970402, 2130970403, 2130970405, 2130970406, 2130970410, 2130970411, 2130970412, 2130970413, 2130970414, 2130970415, 2130970416, 2130970419, 2130970431, 2130970523, 2130970529, 2130970535, 2130970539};
  public static int[] styleableSet061={16842927, 16842948, 16843046, 16843047, 16843048, 2130970026, 2130970031, 2130970530, 2130970833};
  public static int[] styleableSet062={16842931, 16842996, 16842997, 16843137};
  public static int[] styleableSet063={2130970286, 2130970290};
  public static int[] styleableSet064={16843436, 16843437};
  public static int[] styleableSet065={2130969655, 2130969656, 2130969657, 2130969658};
  public static int[] styleableSet066={2130970491, 2130970492, 2130970493, 2130970494, 2130970495};
  public static int[] styleableSet067={16843296};
  /**
   * Counting from 0 over the 21 ids gives 2130970818 at 17 and 2130970821 at 18, the two positions
   * skipped by the styleableSet068 fields.
   */
  public static int[] styleableSet068={16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130969662, 2130969663, 2130969917, 2130970060, 2130970258, 2130970260, 2130970261, 2130970262, 2130970265, 2130970266, 2130970750, 2130970818, 2130970821, 2130970902, 2130970903};
  public static int[] styleableSet069={2130969794, 2130970810, 2130970858};
  public static int[] styleableSet070={16843277, 2130969990, 2130969991, 2130969992, 2130969993, 2130970575, 2130970720, 2130971206, 2130971207, 2130971208};
  public static int[] styleableSet071={16843191, 16843192, 16843193, 16843194, 2130970308, 2130970317, 2130970318, 2130970325, 2130970326, 2130970330};
  /**
   * Positions 7, 8 and 9 here, holding 2130970818, 2130970821 and 2130970895, are the ones no
   * styleableSet072 field names. The fields at 10 and 11 point at the final two ids.
   */
  public static int[] styleableSet072={16843237, 2130969768, 2130969796, 2130969798, 2130969799, 2130969800, 2130970750, 2130970818, 2130970821, 2130970895, 2130970902, 2130970903};
  /**
   * styleableSet073 and styleableSet074 have equal contents but are separate array objects. A
   * store into one is not seen through the other, and == between them is false while Arrays.equals
   * is true.
   */
  public static int[] styleableSet073={2130969731, 2130971147};
  public static int[] styleableSet074={2130969731, 2130971147};
  /**
   * styleableSet075 holds just the two ids that several larger arrays leave unnamed. Here fields 0
   * and 1 reach both.
   */
  public static int[] styleableSet075={2130970818, 2130970821};
  public static int[] styleableSet076={16843958, 16844159, 2130970439};
  public static int[] styleableSet077={16842804, 16844159, 2130970439};
  public static int[] styleableSet078={2130969836, 2130970336};
  public static int[] styleableSet079={2130970569};
  public static int[] styleableSet080={16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
  public static int[] styleableSet081={16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968597, 2130968617, 2130968619, 2130968648, 2130969893, 2130970265, 2130970266, 2130970581, 2130970827, 2130971070};
  public static int[] styleableSet082={16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130970699, 2130970907};
  public static int[] styleableSet083={2130970540, 2130970541, 2130970542, 2130970543, 2130970544, 2130970545};
  public static int[] styleableSet084={2130969624, 2130969625, 2130970039, 2130970556, 2130970558, 2130970623, 2130970712, 2130970713, 2130970714, 2130971088};
  public static int[] styleableSet085={2130970584, 2130970587};
  public static int[] styleableSet086={2130969631, 2130969970, 2130970349, 2130970546, 2130970557, 2130970836};
  public static int[] styleableSet087={2130969996, 2130970350};
  public static int[] styleableSet088={2130970970, 2130970971, 2130970972};
  /**
   * Counting from 0 over the 23 ids gives 2130970818 at 21 and 2130970821 at 22, the last two. No
   * styleableSet089 field reaches them.
   */
  public static int[] styleableSet089={16842964, 16842973, 16843039, 2130970060, 2130970234, 2130970307, 2130970309, 2130970311, 2130970312, 2130970313, 2130970314, 2130970317, 2130970318, 2130970319, 2130970320, 2130970321, 2130970322, 2130970323, 2130970327, 2130970330, 2130970531, 2130970818, 2130970821};
  public static int[] styleableSet090={2130969832, 2130970968};
  public static int[] styleableSet091={2130969642, 2130970036, 2130970037, 2130970038, 2130970438, 2130970519, 2130970528, 2130970562, 2130970573, 2130970589, 2130970752, 2130970877, 2130970878, 2130970879, 2130970880, 2130970881, 2130971073, 2130971074, 2130971075};
  public static int[] styleableSet092={16843126, 16843465, 2130970601};
  public static int[] styleableSet093={2130970892};
  public static int[] styleableSet094={16842972, 16843551, 2130970392, 2130970557, 2130971161};
  public static int[] styleableSet095={2130970514};
  public static int[] styleableSet096={2130970537, 2130971152};
  public static int[] styleableSet097={2130970607, 2130970613};
  public static int[] styleableSet098={16842948, 16842987, 16842993, 2130970115, 2130970116, 2130970117, 2130970118, 2130970119, 2130970351, 2130970747, 2130970870, 2130970883};
  public static int[] styleableSet099={2130970299};
  public static int[] styleableSet100={2130969681};
  public static int[] styleableSet101={16842970, 16843039, 16843296, 16843364, 2130969839, 2130969881, 2130969998, 2130970178, 2130970267, 2130970348, 2130970715, 2130970716, 2130970790, 2130970791, 2130970908, 2130970918, 2130971162};
  public static int[] styleableSet102={2130969912, 2130969913, 2130969914, 2130969915, 2130969916, 2130969922, 2130969923, 2130969924, 2130969925, 2130969926};
  public static int[] styleableSet103={2130969900, 2130969901, 2130969902, 2130969903, 2130969904, 2130969905, 2130969906, 2130970818, 2130970821, 2130970902, 2130970903};
  /**
   * Position 1 here holds 16842788, the one slot without a styleableSet104 field. The remaining 21
   * positions each have one.
   */
  public static int[] styleableSet104={16842766, 16842788, 16843078, 16843486, 16843487, 2130970232, 2130970233, 2130970339, 2130970340, 2130971026, 2130971027, 2130971028, 2130971029, 2130971030, 2130971039, 2130971040, 2130971041, 2130971045, 2130971078, 2130971079, 2130971080, 2130971082};
  public static int[] styleableSet105={2130970866, 2130970867, 2130970868};
  /**
   * styleableSet106 has eight entries, and fields 0 through 7 cover it fully.
   */
  public static int[] styleableSet106={16843039, 2130968618, 2130969626, 2130969659, 2130969662, 2130969663, 2130970060, 2130970520};
  public static int[] styleableSet107={16842930, 16843126, 16843131, 16843362, 2130970684};
  public static int[] styleableSet108={16842960, 2130969890};
  /**
   * styleableSet109 holds the same six ids, in the same order, as styleableSet008. It is still a
   * distinct array, so changes to one leave the other unchanged.
   */
  public static int[] styleableSet109={16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
  public static int[] styleableSet110={16843161};
  public static int[] styleableSet111={2130970004};
  public static int[] styleableSet112={16843044, 16843045, 16843074, 2130970838, 2130970876, 2130970925, 2130970926, 2130970930, 2130971031, 2130971032, 2130971033, 2130971077, 2130971084, 2130971085};
  public static int[] styleableSet113={2130971147};
  public static int[] styleableSet114={16842754, 16842994, 16843087};
  /**
   * Here the entries from 2130970933 to 2130970955 are consecutive, so index k maps to 2130970933
   * plus k for k up to 22. After 2130970955, one value is skipped and positions 23 to 25 hold
   * 2130970957 to 2130970959.
   */
  public static int[] styleableSet115={2130970933, 2130970934, 2130970935, 2130970936, 2130970937, 2130970938, 2130970939, 2130970940, 2130970941, 2130970942, 2130970943, 2130970944, 2130970945, 2130970946, 2130970947, 2130970948, 2130970949, 2130970950, 2130970951, 2130970952, 2130970953, 2130970954, 2130970955, 2130970957, 2130970958, 2130970959};
  /**
   * Counting from 0, position 11 is 16844165, 13 is 2130970161 and 15 is 2130971012. These are the
   * three positions in this array that no styleableSet116 field names.
   */
  public static int[] styleableSet116={16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130970152, 2130970161, 2130970974, 2130971012};
  public static int[] styleableSet117={2130971010};
  /**
   * This is the largest array with index fields: 63 entries, addressed by styleableSet118Index0
   * through Index62 except 53 and 54, where 2130970818 and 2130970821 sit.
   */
  public static int[] styleableSet118={16842766, 16842906, 16843088, 2130969695, 2130969696, 2130969697, 2130969698, 2130969699, 2130969700, 2130969701, 2130969702, 2130969703, 2130969704, 2130969705, 2130969927, 2130969928, 2130969929, 2130969930, 2130969931, 2130969932, 2130970067, 2130970068, 2130970069, 2130970070, 2130970071, 2130970072, 2130970079, 2130970080, 2130970081, 2130970082, 2130970083, 2130970085, 2130970086, 2130970091, 2130970238, 2130970239, 2130970240, 2130970241, 2130970249, 2130970250, 2130970251, 2130970252, 2130970618, 2130970619, 2130970620, 2130970621, 2130970622, 2130970643, 2130970644, 2130970645, 2130970696, 2130970697, 2130970698, 2130970818, 2130970821, 2130970886, 2130970887, 2130970888, 2130970889, 2130970890, 2130970915, 2130970916, 2130970917};
  public static int[] styleableSet119={16842804, 2130970073, 2130970074};
  public static int[] styleableSet120={16842927, 16843072, 2130969725, 2130969848, 2130969849, 2130969894, 2130969895, 2130969896, 2130969897, 2130969898, 2130969899, 2130970465, 2130970466, 2130970521, 2130970531, 2130970567, 2130970568, 2130970684, 2130970909, 2130970910, 2130970911, 2130971051, 2130971053, 2130971054, 2130971055, 2130971056, 2130971057, 2130971058, 2130971060, 2130971061};
  /**
   * All seven ids here have fields styleableSet121Index0 through Index6. The first six are
   * 168-range values and the last is 2130969662.
   */
  public static int[] styleableSet121={16842804, 16842965, 16842998, 16843071, 16843072, 16843087, 2130969662};
  public static int[] styleableSet122={16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130971086};
  /**
   * styleableSet123 through styleableSet128 have no index fields in this class. Their entries are
   * reachable only through literal positions.
   */
  public static int[] styleableSet123={16842960, 2130969649, 2130969886, 2130969887, 2130970055, 2130970350, 2130970555, 2130970623, 2130970884, 2130971087, 2130971089};
  public static int[] styleableSet124={2130969890, 2130970730, 2130970731, 2130970732, 2130970733};
  public static int[] styleableSet125={16842752, 16842970, 2130970609, 2130970612, 2130971023};
  public static int[] styleableSet126={16842964, 2130969662, 2130969663};
  /**
   * styleableSet127 has one entry, so any index other than 0 fails the bounds check.
   */
  public static int[] styleableSet127={16842948};
  /**
   * styleableSet128 has three ascending entries. Valid positions are 0, 1 and 2.
   */
  public static int[] styleableSet128={16842960, 16842994, 16842995};
}
