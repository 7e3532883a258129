/*
 * Holds a fixed table of currencies. Each entry pairs a lookup id with a literal description,
 * Android string resource ids for the unit name and the decimal-part name (singular and plural), a
 * symbol, a decimal-place count, a drawable resource id and a crypto flag. Callers find an entry
 * by id through get, which scans the constants in declaration order and returns null when nothing
 * matches, and then read the values through plain getters. The name slots are int ids from the
 * app's generated R class, so the caller turns them into text through Android resources. Each
 * constant is built once during class initialization with final fields, so the table cannot change
 * at runtime.
 */
package com.quanerex.android.commons.core.i18n.model;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.mplay_tv.R;

/**
 * get, values() and ordinal() all follow the order of the constants below. Inserting or moving an
 * entry shifts the ordinal of every constant after it, which matters to any code that stores
 * ordinals instead of ids. A constant's name, as returned by name() and used by valueOf, is a
 * different key from its id string. Renaming a constant leaves get working but breaks any lookup
 * done by constant name.
 */
@Model
public enum Currency {

    /**
     * Every entry passes its arguments in this order: id, description, unit singular, unit plural,
     * decimal-part singular, decimal-part plural, symbol, decimal places, icon, crypto flag. This
     * entry uses 2 places and icon 0, the icon value every non-crypto entry passes. Only the four
     * crypto entries at the end carry a drawable.
     */
    REAL("BRL", "Real",
            R.string.commons_core_currency_real_singular,
            R.string.commons_core_currency_real_plural,
            R.string.commons_core_decimal_currency_centavo_singular,
            R.string.commons_core_decimal_currency_centavo_plural,
            "R$", 2, 0, false),

    /**
     * The symbol "$" is shared by many entries, among them PESO_CHILENO, PESO_MEXICANO,
     * PESO_ARGENTINO, ESCUDO_CABO_VERDE and most dollar entries. A symbol alone therefore cannot
     * pick out a currency; only id is unique across the table. This entry also takes its
     * decimal-part names from the centimo pair rather than the centavo pair.
     */
    PESO_URUGUAYO("UYU", "Peso Uruguayo",
                  R.string.commons_core_currency_peso_uruguayo_singular,
                  R.string.commons_core_currency_peso_uruguayo_plural,
                  R.string.commons_core_decimal_currency_centimo_singular,
                  R.string.commons_core_decimal_currency_centimo_plural,
                  "$", 2, 0, false),

    /**
     * This is one of the entries with 0 decimal places. The others are PESO_COLOMBIANO, GUARANI,
     * IENE, DONG, WON_COREANO, FRANC_GUINE_BISSAU, FRANC_GABAO, KORUNA_ICELAND, LIRA_LIBANO and
     * SHILLING_UGANDA. It still carries centavo decimal-part resource ids, because the table never
     * ties the presence of those ids to the place count.
     */
    PESO_CHILENO("CLP", "Peso Chileno",
                 R.string.commons_core_currency_peso_chileno_singular,
                 R.string.commons_core_currency_peso_chileno_plural,
                 R.string.commons_core_decimal_currency_centavo_singular,
                 R.string.commons_core_decimal_currency_centavo_plural,
                 "$", 0, 0, false),

    /**
     * Unit names come from a pair keyed to this entry alone, while the decimal-part names reuse
     * the centavo pair shared with most Latin American and dollar entries. Editing the centavo
     * strings changes the wording for all of those entries at once.
     */
    PESO_MEXICANO("MXN", "Peso Mexicano",
                  R.string.commons_core_currency_peso_mexicano_singular,
                  R.string.commons_core_currency_peso_mexicano_plural,
                  R.string.commons_core_decimal_currency_centavo_singular,
                  R.string.commons_core_decimal_currency_centavo_plural,
                  "$", 2, 0, false),

    /**
     * This entry has the same layout as PESO_MEXICANO, with its own unit-name pair, the centavo
     * decimal pair, symbol "$" and 2 places. Only the id "DOP" separates it in get.
     */
    PESO_DOMINICANO("DOP", "Peso Dominicano",
                    R.string.commons_core_currency_peso_dominicano_singular,
                    R.string.commons_core_currency_peso_dominicano_plural,
                    R.string.commons_core_decimal_currency_centavo_singular,
                    R.string.commons_core_decimal_currency_centavo_plural,
                    "$", 2, 0, false),

    /**
     * The symbol "B/." is several characters long. Symbols in this table run from a single
     * character up to strings such as "FCFA" and "MOP$", so code laying out a symbol cannot assume
     * one character.
     */
    BALBOA("PAB", "Balboa",
           R.string.commons_core_currency_balboa_singular,
           R.string.commons_core_currency_balboa_plural,
           R.string.commons_core_decimal_currency_centesimo_singular,
           R.string.commons_core_decimal_currency_centesimo_plural,
           "B/.", 2, 0, false),

    /**
     * Another 0-place entry. Its resource ids and symbol match those of other peso entries except
     * for its own unit-name pair, so the place count is the field that sets it apart when amounts
     * are shown.
     */
    PESO_COLOMBIANO("COP", "Peso Colombiano",
                    R.string.commons_core_currency_peso_colombiano_singular,
                    R.string.commons_core_currency_peso_colombiano_plural,
                    R.string.commons_core_decimal_currency_centavo_singular,
                    R.string.commons_core_decimal_currency_centavo_plural,
                    "$", 0, 0, false),

    /**
     * This entry and BOLIVAR_FUERTE share every resource id, the symbol "Bs." and 2 places. They
     * differ only in id and description, so get("VES") and get("VEF") return different constants
     * that render the same names.
     */
    BOLIVAR_SOBERANO("VES", "Bolivar soberano",
                     R.string.commons_core_currency_bolivar_singular,
                     R.string.commons_core_currency_bolivar_plural,
                     R.string.commons_core_decimal_currency_centavo_singular,
                     R.string.commons_core_decimal_currency_centavo_plural,
                     "Bs.", 2, 0, false),
    /**
     * This entry is the counterpart of BOLIVAR_SOBERANO and matches it in every field except id
     * and description. Looking it up by symbol or by resource id could not tell the two apart.
     */
    BOLIVAR_FUERTE("VEF", "Bolivar fuerte",
            R.string.commons_core_currency_bolivar_singular,
            R.string.commons_core_currency_bolivar_plural,
            R.string.commons_core_decimal_currency_centavo_singular,
            R.string.commons_core_decimal_currency_centavo_plural,
            "Bs.", 2, 0, false),

    /**
     * The symbol "S/" ends in a slash. Decimal-part names use the centimo pair, as for
     * PESO_URUGUAYO, COLONES and GUARANI.
     */
    SOLES("PEN", "Soles",
          R.string.commons_core_currency_sol_singular,
          R.string.commons_core_currency_sol_plural,
          R.string.commons_core_decimal_currency_centimo_singular,
          R.string.commons_core_decimal_currency_centimo_plural,
          "S/", 2, 0, false),

    /**
     * The symbol is a single non-ASCII character, so any storage or transport of getSymbol()
     * output must keep a Unicode-capable encoding.
     */
    COLONES("CRC", "Colones",
            R.string.commons_core_currency_colon_singular,
            R.string.commons_core_currency_colon_plural,
            R.string.commons_core_decimal_currency_centimo_singular,
            R.string.commons_core_decimal_currency_centimo_plural,
            "¢", 2, 0, false),

    /**
     * This entry has 2 places and symbol "$", the same as PESO_URUGUAYO apart from the
     * decimal-part pair (centavo here, centimo there) and its own unit-name pair.
     */
    PESO_ARGENTINO("ARS", "Peso Argentino",
                   R.string.commons_core_currency_peso_argentino_singular,
                   R.string.commons_core_currency_peso_argentino_plural,
                   R.string.commons_core_decimal_currency_centavo_singular,
                   R.string.commons_core_decimal_currency_centavo_plural,
                   "$", 2, 0, false),

    /**
     * This entry shares the centavo decimal pair and 2 places with PESO_CHILENO but has its own
     * unit names and the symbol "UF". get("CLF") and get("CLP") return different constants, and
     * the two differ in places (2 here, 0 there).
     */
    UNIDAD_DE_FOMENTO("CLF", "Unidad de Fomento",
                      R.string.commons_core_currency_fomento_singular,
                      R.string.commons_core_currency_fomento_plural,
                      R.string.commons_core_decimal_currency_centavo_singular,
                      R.string.commons_core_decimal_currency_centavo_plural,
                      "UF", 2, 0, false),

    /**
     * The symbol "Bs" has no trailing dot, while the bolivar entries use "Bs.". A plain string
     * comparison of symbols treats them as different values.
     */
    BOLIVIANO("BOB", "Boliviano",
              R.string.commons_core_currency_boliviano_singular,
              R.string.commons_core_currency_boliviano_plural,
              R.string.commons_core_decimal_currency_centavo_singular,
              R.string.commons_core_decimal_currency_centavo_plural,
              "Bs", 2, 0, false),

    /**
     * This entry has 0 decimal places but uses the centimo decimal pair. The symbol is a single
     * non-ASCII character.
     */
    GUARANI("PYG", "Guaraní",
            R.string.commons_core_currency_guarani_singular,
            R.string.commons_core_currency_guarani_plural,
            R.string.commons_core_decimal_currency_centimo_singular,
            R.string.commons_core_decimal_currency_centimo_plural,
            "₲", 0, 0, false),

    /**
     * The resource keys are used exactly as named. Apart from its own unit-name pair, this entry
     * has the common layout: centavo decimal pair, 2 places, icon 0, not crypto.
     */
    QUETZAL("GTQ", "Quetzal Guatemalteco",
            R.string.commons_core_currency_quatzal_singular,
            R.string.commons_core_currency_quatzal_plural,
            R.string.commons_core_decimal_currency_centavo_singular,
            R.string.commons_core_decimal_currency_centavo_plural,
            "Q", 2, 0, false),

    /**
     * The symbol "L" is shared with LEK_ALBANO and LEU_MOLDAVIA, which is another case where a
     * symbol maps to several ids.
     */
    LEMPIRA("HNL", "Lempira",
            R.string.commons_core_currency_lempira_singular,
            R.string.commons_core_currency_lempira_plural,
            R.string.commons_core_decimal_currency_centavo_singular,
            R.string.commons_core_decimal_currency_centavo_plural,
            "L", 2, 0, false),

    CORDOBA("NIO", "Córdoba",
            R.string.commons_core_currency_cordoba_singular,
            R.string.commons_core_currency_cordoba_plural,
            R.string.commons_core_decimal_currency_centavo_singular,
            R.string.commons_core_decimal_currency_centavo_plural,
            "C$", 2, 0, false),

    /**
     * Decimal-part names come from the cent pair. That pair is also used by RUPIA_MAURICIO,
     * SHILLING_UGANDA and RAND_AFRICA_SUL; the dollar entries use the centavo pair instead.
     */
    EURO("EUR", "Euros",
         R.string.commons_core_currency_euro_singular,
         R.string.commons_core_currency_euro_plural,
         R.string.commons_core_decimal_currency_cent_singular,
         R.string.commons_core_decimal_currency_cent_plural,
         "€", 2, 0, false),

    CUBAN("CUC", "",
          R.string.commons_core_currency_cubano_singular,
          R.string.commons_core_currency_cubano_plural,
          R.string.commons_core_decimal_currency_centavo_singular,
          R.string.commons_core_decimal_currency_centavo_plural,
          "$", 2, 0, false),

    /**
     * The symbol is shared with DINAR_IRAN. The riyal unit-name pair is shared with
     * RIYAL_ARABIA_SAUDITA, while RIYAL_OMANI and DINAR_IRAN use a separately keyed rial pair, so
     * editing one pair does not change the other.
     */
    RIYAL_CATARI("QAR", "Riyal",
                 R.string.commons_core_currency_riyal_singular,
                 R.string.commons_core_currency_riyal_plural,
                 R.string.commons_core_decimal_currency_dirham_singular,
                 R.string.commons_core_decimal_currency_dirham_plural,
                 "﷼", 2, 0, false),

    /**
     * The libra name pair is shared with LIBRA_EGIPCIA, POUND_FALKLANDS, POUND_ILHA_DE_MAN,
     * POUND_JERSEY and LIRA_LIBANO. The symbol "£" also appears on POUND_GUERNSEY and
     * LIBRA_GIBRALTAR, which use the separate pound pair.
     */
    LIBRA("GBP", "Libra",
          R.string.commons_core_currency_libra_singular,
          R.string.commons_core_currency_libra_plural,
          R.string.commons_core_decimal_currency_penny_singular,
          R.string.commons_core_decimal_currency_penny_plural,
          "£", 2, 0, false),

    /**
     * The symbol "zł" has two characters. Its decimal-part names come from a grosz pair that no
     * other entry uses.
     */
    ZLOTY("PLN", "Zloty",
          R.string.commons_core_currency_zloty_singular,
          R.string.commons_core_currency_zloty_plural,
          R.string.commons_core_decimal_currency_grosz_singular,
          R.string.commons_core_decimal_currency_grosz_plural,
          "zł", 2, 0, false),

    /**
     * This entry has its own unit and decimal-part pairs and a single-character symbol, with 2
     * places.
     */
    BAHT_TAILANDES("THB", "Baht",
                   R.string.commons_core_currency_baht_singular,
                   R.string.commons_core_currency_baht_plural,
                   R.string.commons_core_decimal_currency_satang_singular,
                   R.string.commons_core_decimal_currency_satang_plural,
                   "฿", 2, 0, false),

    /**
     * The coroa name pair is shared with COROA_SUECA, COROA_DINAMARQUESA, COROA_NORUEGUESA and
     * KORUNA_ICELAND. Only the decimal-part pair, symbol, id and description tell these entries
     * apart.
     */
    COROA_TCHECA("CZK", "Coroa Tcheca",
                 R.string.commons_core_currency_coroa_singular,
                 R.string.commons_core_currency_coroa_plural,
                 R.string.commons_core_decimal_currency_haler_singular,
                 R.string.commons_core_decimal_currency_haler_plural,
                 "Kč", 2, 0, false),

    /**
     * The symbol "¥" is shared with YUAN, but this entry has 0 places where YUAN has 2. The sen
     * decimal pair is shared with RIEL, RUPIAH and RINGGIT.
     */
    IENE("JPY", "Iene",
         R.string.commons_core_currency_iene_singular,
         R.string.commons_core_currency_iene_plural,
         R.string.commons_core_decimal_currency_sen_singular,
         R.string.commons_core_decimal_currency_sen_plural,
         "¥", 0, 0, false),

    /**
     * This entry shares its description "Dirham" and dirham name pair with DIRHAM_MARROQUINO. The
     * fils decimal pair is shared with DINAR_KUWAIT, DINAR_IRAQUE and DINAR_BAHREIN.
     */
    DIRHAM("AED", "Dirham",
           R.string.commons_core_currency_dirham_singular,
           R.string.commons_core_currency_dirham_plural,
           R.string.commons_core_decimal_currency_fils_singular,
           R.string.commons_core_decimal_currency_fils_plural,
           "د.إ", 2, 0, false),

    /**
     * The symbol "kr" is shared with COROA_DINAMARQUESA, COROA_NORUEGUESA and KORUNA_ICELAND. The
     * ore decimal pair is shared with the first two of those.
     */
    COROA_SUECA("SEK", "Coroa Sueca",
                R.string.commons_core_currency_coroa_singular,
                R.string.commons_core_currency_coroa_plural,
                R.string.commons_core_decimal_currency_ore_singular,
                R.string.commons_core_decimal_currency_ore_plural,
                "kr", 2, 0, false),

    /**
     * This entry has 3 decimal places, like DINAR_KUWAIT, DINAR_TUNISIA, RIYAL_OMANI, DINAR_IRAQUE
     * and DINAR_BAHREIN. The dinar name pair is also used by DINAR_SERBIA, DENAR_MACEDONIA and
     * DINAR_ARGELIA with 2 places, so the place count cannot be inferred from the name resource.
     */
    DINAR_JORDANO("JOD", "Dinar",
                  R.string.commons_core_currency_dinar_singular,
                  R.string.commons_core_currency_dinar_plural,
                  R.string.commons_core_decimal_currency_piastra_singular,
                  R.string.commons_core_decimal_currency_piastra_plural,
                  "د.ا", 3, 0, false),

    /**
     * This entry uses the libra name pair and the "£" symbol like LIBRA, but takes its
     * decimal-part names from the piastra pair it shares with DINAR_JORDANO.
     */
    LIBRA_EGIPCIA("EGP", "Libra Egípcia",
                  R.string.commons_core_currency_libra_singular,
                  R.string.commons_core_currency_libra_plural,
                  R.string.commons_core_decimal_currency_piastra_singular,
                  R.string.commons_core_decimal_currency_piastra_plural,
                  "£", 2, 0, false),

    /**
     * This entry matches COROA_SUECA in unit names, decimal-part names, symbol and places. Only
     * the id and description differ.
     */
    COROA_DINAMARQUESA("DKK", "Coroa Dinamarquesa",
                       R.string.commons_core_currency_coroa_singular,
                       R.string.commons_core_currency_coroa_plural,
                       R.string.commons_core_decimal_currency_ore_singular,
                       R.string.commons_core_decimal_currency_ore_plural,
                       "kr", 2, 0, false),

    /**
     * The symbol equals the id "CHF", as it does for every crypto entry. The franco name pair is
     * shared with FRANCO_POLINESIA and is keyed apart from the franc pair used by the CFA and
     * other franc entries.
     */
    FRANCO_SUICO("CHF", "Franco Suíço",
                 R.string.commons_core_currency_franco_singular,
                 R.string.commons_core_currency_franco_plural,
                 R.string.commons_core_decimal_currency_rappen_singular,
                 R.string.commons_core_decimal_currency_rappen_plural,
                 "CHF", 2, 0, false),

    /**
     * The description "Florim" is identical to that of FLORIM_ARUBA, and the florim name pair is
     * shared with FLORIM_ARUBA and GUILDER_CURACAO. Descriptions are therefore not unique keys.
     */
    FORINT_HUNGARO("HUF", "Florim",
                   R.string.commons_core_currency_florim_singular,
                   R.string.commons_core_currency_florim_plural,
                   R.string.commons_core_decimal_currency_filler_singular,
                   R.string.commons_core_decimal_currency_filler_plural,
                   "Ft", 2, 0, false),

    HRYVNIA("UAH", "Hryvnia",
            R.string.commons_core_currency_hryvnia_singular,
            R.string.commons_core_currency_hryvnia_plural,
            R.string.commons_core_decimal_currency_kopeck_singular,
            R.string.commons_core_decimal_currency_kopeck_plural,
            "₴", 2, 0, false),

    /**
     * This entry shares "¥" with IENE but has 2 places. Its decimal-part names come from its own
     * fen pair.
     */
    YUAN("CNY", "Yuan",
         R.string.commons_core_currency_yuan_singular,
         R.string.commons_core_currency_yuan_plural,
         R.string.commons_core_decimal_currency_fen_singular,
         R.string.commons_core_decimal_currency_fen_plural,
         "¥", 2, 0, false),

    LIRA_TURCA("TRY", "Lira Turca",
               R.string.commons_core_currency_lira_singular,
               R.string.commons_core_currency_lira_plural,
               R.string.commons_core_decimal_currency_kurus_singular,
               R.string.commons_core_decimal_currency_kurus_plural,
               "₺", 2, 0, false),

    /**
     * This entry shares its description "Dirham" and dirham name pair with DIRHAM. The id, symbol
     * and decimal-part pair (centime here, fils there) differ. The centime pair is shared with
     * FRANCO_POLINESIA.
     */
    DIRHAM_MARROQUINO("MAD", "Dirham",
                      R.string.commons_core_currency_dirham_singular,
                      R.string.commons_core_currency_dirham_plural,
                      R.string.commons_core_decimal_currency_centime_singular,
                      R.string.commons_core_decimal_currency_centime_plural,
                      "د.م.", 2, 0, false),

    FLORIM_ARUBA("AWG", "Florim",
                 R.string.commons_core_currency_florim_singular,
                 R.string.commons_core_currency_florim_plural,
                 R.string.commons_core_decimal_currency_centavo_singular,
                 R.string.commons_core_decimal_currency_centavo_plural,
                 "ƒ", 2, 0, false),

    /**
     * The symbol "лв" is shared with SOM_UZBEQUISTAO, whose name and decimal-part pairs are
     * different.
     */
    LEV_BULGARO("BGN", "Lev",
                R.string.commons_core_currency_lev_singular,
                R.string.commons_core_currency_lev_plural,
                R.string.commons_core_decimal_currency_stotinki_singular,
                R.string.commons_core_decimal_currency_stotinki_plural,
                "лв", 2, 0, false),

    /**
     * This entry uses the franco name pair, the centime decimal pair and 2 places. It shares no
     * symbol with FRANCO_SUICO.
     */
    FRANCO_POLINESIA("XPF", "Franco",
                     R.string.commons_core_currency_franco_singular,
                     R.string.commons_core_currency_franco_plural,
                     R.string.commons_core_decimal_currency_centime_singular,
                     R.string.commons_core_decimal_currency_centime_plural,
                     "₣", 2, 0, false),

    /**
     * This entry has 0 places and a single-character symbol. Its hao decimal pair is not used by
     * any other entry.
     */
    DONG("VND", "Dong",
         R.string.commons_core_currency_dong_singular,
         R.string.commons_core_currency_dong_plural,
         R.string.commons_core_decimal_currency_hao_singular,
         R.string.commons_core_decimal_currency_hao_plural,
         "₫", 0, 0, false),

    /**
     * This entry has 0 places. Its decimal-part names come from a jeon pair used only here.
     */
    WON_COREANO("KRW", "Won",
                R.string.commons_core_currency_won_singular,
                R.string.commons_core_currency_won_plural,
                R.string.commons_core_decimal_currency_jeon_singular,
                R.string.commons_core_decimal_currency_jeon_plural,
                "₩", 0, 0, false),

    RIEL("KHR", "Riel",
         R.string.commons_core_currency_riel_singular,
         R.string.commons_core_currency_riel_plural,
         R.string.commons_core_decimal_currency_sen_singular,
         R.string.commons_core_decimal_currency_sen_plural,
         "៛", 2, 0, false),

    /**
     * This entry shares the sen decimal pair with IENE, RIEL and RINGGIT, but unlike IENE it has 2
     * places.
     */
    RUPIAH("IDR", "Rupia",
           R.string.commons_core_currency_rupia_singular,
           R.string.commons_core_currency_rupia_plural,
           R.string.commons_core_decimal_currency_sen_singular,
           R.string.commons_core_decimal_currency_sen_plural,
           "Rp", 2, 0, false),

    COROA_NORUEGUESA("NOK", "Coroa Norueguesa",
                     R.string.commons_core_currency_coroa_singular,
                     R.string.commons_core_currency_coroa_plural,
                     R.string.commons_core_decimal_currency_ore_singular,
                     R.string.commons_core_decimal_currency_ore_plural,
                     "kr", 2, 0, false),

    LEK_ALBANO("ALL", "Lek",
               R.string.commons_core_currency_lek_singular,
               R.string.commons_core_currency_lek_plural,
               R.string.commons_core_decimal_currency_qindarka_singular,
               R.string.commons_core_decimal_currency_qindarka_plural,
               "L", 2, 0, false),

    RINGGIT("MYR", "Ringgit",
            R.string.commons_core_currency_ringgit_singular,
            R.string.commons_core_currency_ringgit_plural,
            R.string.commons_core_decimal_currency_sen_singular,
            R.string.commons_core_decimal_currency_sen_plural,
            "RM", 2, 0, false),

    SHEKEL("ILS", "Shekel",
           R.string.commons_core_currency_shekel_singular,
           R.string.commons_core_currency_shekel_plural,
           R.string.commons_core_decimal_currency_agora_singular,
           R.string.commons_core_decimal_currency_agora_plural,
           "₪", 2, 0, false),

    /**
     * This entry shares the leu name pair, the bani decimal pair and the description "Leu" with
     * LEU_MOLDAVIA. The two differ only in id and symbol ("lei" here, "L" there).
     */
    LEU_ROMENO("RON", "Leu",
               R.string.commons_core_currency_leu_singular,
               R.string.commons_core_currency_leu_plural,
               R.string.commons_core_decimal_currency_bani_singular,
               R.string.commons_core_decimal_currency_bani_plural,
               "lei", 2, 0, false),

    /**
     * The shilling name pair is shared with SHILLING_QUENIA and SHILLING_UGANDA. This entry and
     * SHILLING_QUENIA take the centavo decimal pair, while SHILLING_UGANDA takes the cent pair.
     */
    SHILLING_TANZANIA("TZS", "Shilling",
                      R.string.commons_core_currency_shilling_singular,
                      R.string.commons_core_currency_shilling_plural,
                      R.string.commons_core_decimal_currency_centavo_singular,
                      R.string.commons_core_decimal_currency_centavo_plural,
                      "Sh", 2, 0, false),

    ARIARY_MALAGASY("MGA", "Ariary",
                    R.string.commons_core_currency_ariary_singular,
                    R.string.commons_core_currency_ariary_plural,
                    R.string.commons_core_decimal_currency_iraimbilanja_singular,
                    R.string.commons_core_decimal_currency_iraimbilanja_plural,
                    "Ar", 2, 0, false),

    RUPEE_NEPAL("NPR", "Rúpia Nepalesa",
                R.string.commons_core_currency_rupee_singular,
                R.string.commons_core_currency_rupee_plural,
                R.string.commons_core_decimal_currency_paisa_singular,
                R.string.commons_core_decimal_currency_paisa_plural,
                "₨", 2, 0, false),

    /**
     * This entry and FRANC_GABAO share the description "Franco CFA", all four resource ids and 0
     * places. Only the id and the symbol ("Fr" here, "FCFA" there) differ.
     */
    FRANC_GUINE_BISSAU("XOF", "Franco CFA",
                       R.string.commons_core_currency_franc_singular,
                       R.string.commons_core_currency_franc_plural,
                       R.string.commons_core_decimal_currency_centavo_singular,
                       R.string.commons_core_decimal_currency_centavo_plural,
                       "Fr", 0, 0, false),

    LEONE_SIERRA_LEONE("SLE", "Leone",
                       R.string.commons_core_currency_leone_singular,
                       R.string.commons_core_currency_leone_plural,
                       R.string.commons_core_decimal_currency_centavo_singular,
                       R.string.commons_core_decimal_currency_centavo_plural,
                       "Le", 2, 0, false),

    /**
     * The symbol "лв" is shared with LEV_BULGARO. The tiyn decimal pair is shared with
     * TENGE_CAZAQUISTAO and is keyed apart from the tiyin pair used by SOM_QUIRGUIZISTAO.
     */
    SOM_UZBEQUISTAO("UZS", "Som Uzbeque",
                    R.string.commons_core_currency_som_singular,
                    R.string.commons_core_currency_som_plural,
                    R.string.commons_core_decimal_currency_tiyn_singular,
                    R.string.commons_core_decimal_currency_tiyn_plural,
                    "лв", 2, 0, false),

    KWACHA_ZAMBIA("ZMW", "Kwacha",
                  R.string.commons_core_currency_kwacha_singular,
                  R.string.commons_core_currency_kwacha_plural,
                  R.string.commons_core_decimal_currency_ngwee_singular,
                  R.string.commons_core_decimal_currency_ngwee_plural,
                  "ZK", 2, 0, false),

    /**
     * This entry is the twin of FRANC_GUINE_BISSAU apart from id and symbol. Its four-character
     * symbol "FCFA" is one of the longest in the table.
     */
    FRANC_GABAO("XAF", "Franco CFA",
                R.string.commons_core_currency_franc_singular,
                R.string.commons_core_currency_franc_plural,
                R.string.commons_core_decimal_currency_centavo_singular,
                R.string.commons_core_decimal_currency_centavo_plural,
                "FCFA", 0, 0, false),

    DALASI_GAMBIA("GMD", "Dalasi",
                  R.string.commons_core_currency_dalasi_singular,
                  R.string.commons_core_currency_dalasi_plural,
                  R.string.commons_core_decimal_currency_butu_singular,
                  R.string.commons_core_decimal_currency_butu_plural,
                  "D", 2, 0, false),

    /**
     * This entry uses the libra name pair, the penny decimal pair and "£", the same as LIBRA in
     * every field but id and description.
     */
    POUND_FALKLANDS("FKP", "Libra das Ilhas Malvinas",
                    R.string.commons_core_currency_libra_singular,
                    R.string.commons_core_currency_libra_plural,
                    R.string.commons_core_decimal_currency_penny_singular,
                    R.string.commons_core_decimal_currency_penny_plural,
                    "£", 2, 0, false),

    /**
     * The symbol "MOP$" ends in the same "$" used elsewhere, so a check such as endsWith("$")
     * would match this entry along with the plain "$" ones.
     */
    PATACA_MACAU("MOP", "Pataca",
                 R.string.commons_core_currency_pataca_singular,
                 R.string.commons_core_currency_pataca_plural,
                 R.string.commons_core_decimal_currency_avo_singular,
                 R.string.commons_core_decimal_currency_avo_plural,
                 "MOP$", 2, 0, false),

    TAKA_BANGLADESH("BDT", "Taka",
                    R.string.commons_core_currency_taka_singular,
                    R.string.commons_core_currency_taka_plural,
                    R.string.commons_core_decimal_currency_poisha_singular,
                    R.string.commons_core_decimal_currency_poisha_plural,
                    "৳", 2, 0, false),

    /**
     * This entry has 3 places and the fils decimal pair. For this entry a scale of 3 means 10^3 =
     * 1,000 smallest steps per whole unit, compared with 100 for the 2-place entries.
     */
    DINAR_KUWAIT("KWD", "Dinar do Kuwait",
                 R.string.commons_core_currency_dinar_singular,
                 R.string.commons_core_currency_dinar_plural,
                 R.string.commons_core_decimal_currency_fils_singular,
                 R.string.commons_core_decimal_currency_fils_plural,
                 "د.ك", 3, 0, false),

    TALA_SAMOA("WST", "Tala",
               R.string.commons_core_currency_tala_singular,
               R.string.commons_core_currency_tala_plural,
               R.string.commons_core_decimal_currency_sene_singular,
               R.string.commons_core_decimal_currency_sene_plural,
               "T", 2, 0, false),

    CEDI_GHANA("GHS", "Cedi",
               R.string.commons_core_currency_cedi_singular,
               R.string.commons_core_currency_cedi_plural,
               R.string.commons_core_decimal_currency_pesewa_singular,
               R.string.commons_core_decimal_currency_pesewa_plural,
               "₵", 2, 0, false),

    /**
     * This entry matches LEU_ROMENO in description and both resource pairs. The symbol "L" is
     * shared with LEMPIRA and LEK_ALBANO.
     */
    LEU_MOLDAVIA("MDL", "Leu",
                 R.string.commons_core_currency_leu_singular,
                 R.string.commons_core_currency_leu_plural,
                 R.string.commons_core_decimal_currency_bani_singular,
                 R.string.commons_core_decimal_currency_bani_plural,
                 "L", 2, 0, false),

    /**
     * This entry has 3 places and takes its decimal-part names from a milieme pair used only here.
     */
    DINAR_TUNISIA("TND", "Dinar Tunisiano",
                  R.string.commons_core_currency_dinar_singular,
                  R.string.commons_core_currency_dinar_plural,
                  R.string.commons_core_decimal_currency_milieme_singular,
                  R.string.commons_core_decimal_currency_milieme_plural,
                  "د.ت", 3, 0, false),

    /**
     * This entry uses the dinar name pair with 2 places. Its Cyrillic symbol is several characters
     * long.
     */
    DINAR_SERBIA("RSD", "Dinar Sérvio",
                 R.string.commons_core_currency_dinar_singular,
                 R.string.commons_core_currency_dinar_plural,
                 R.string.commons_core_decimal_currency_para_singular,
                 R.string.commons_core_decimal_currency_para_plural,
                 "Дин.", 2, 0, false),

    KINA_PAPUA_NOVA_GUINE("PGK", "Kina",
                          R.string.commons_core_currency_kina_singular,
                          R.string.commons_core_currency_kina_plural,
                          R.string.commons_core_decimal_currency_toea_singular,
                          R.string.commons_core_decimal_currency_toea_plural,
                          "K", 2, 0, false),

    PULA_BOTSANA("BWP", "Pula",
                 R.string.commons_core_currency_pula_singular,
                 R.string.commons_core_currency_pula_plural,
                 R.string.commons_core_decimal_currency_thebe_singular,
                 R.string.commons_core_decimal_currency_thebe_plural,
                 "P", 2, 0, false),

    /**
     * This entry shares the florim name pair and the symbol "ƒ" with FLORIM_ARUBA. The
     * decimal-part pair differs: centimo here, centavo there.
     */
    GUILDER_CURACAO("ANG", "Florim Antilhano",
                    R.string.commons_core_currency_florim_singular,
                    R.string.commons_core_currency_florim_plural,
                    R.string.commons_core_decimal_currency_centimo_singular,
                    R.string.commons_core_decimal_currency_centimo_plural,
                    "ƒ", 2, 0, false),

    KWANZA_ANGOLA("AOA", "Kwanza",
                  R.string.commons_core_currency_kwanza_singular,
                  R.string.commons_core_currency_kwanza_plural,
                  R.string.commons_core_decimal_currency_centimo_singular,
                  R.string.commons_core_decimal_currency_centimo_plural,
                  "Kz", 2, 0, false),

    /**
     * The rupee name pair is shared with RUPEE_NEPAL, RUPEE_SRI_LANKA, RUPEE_PAKISTAO, RUPEE_INDIA
     * and RUPIA_MAURICIO. All of these except RUPEE_INDIA also use the symbol "₨".
     */
    RUPEE_SEYCHELLES("SCR", "Rúpia Seychelles",
                     R.string.commons_core_currency_rupee_singular,
                     R.string.commons_core_currency_rupee_plural,
                     R.string.commons_core_decimal_currency_centavo_singular,
                     R.string.commons_core_decimal_currency_centavo_plural,
                     "₨", 2, 0, false),

    /**
     * The constant name mixes case. name() returns it exactly as written and valueOf is
     * case-sensitive, so it is looked up by constant name only in this exact form.
     */
    Rufiyaa_MALDIVAS("MVR", "Rufiyaa",
                     R.string.commons_core_currency_rufiyaa_singular,
                     R.string.commons_core_currency_rufiyaa_plural,
                     R.string.commons_core_decimal_currency_lari_singular,
                     R.string.commons_core_decimal_currency_lari_plural,
                     "Rf", 2, 0, false),

    /**
     * This entry has 0 places while the other coroa entries have 2, even though all of them share
     * the coroa name pair. Its decimal-part names come from an aurar pair used only here.
     */
    KORUNA_ICELAND("ISK", "Coroa Islandesa",
                   R.string.commons_core_currency_coroa_singular,
                   R.string.commons_core_currency_coroa_plural,
                   R.string.commons_core_decimal_currency_aurar_singular,
                   R.string.commons_core_decimal_currency_aurar_plural,
                   "kr", 0, 0, false),

    FRANC_BURUNDI("BIF", "Franco Burundês",
                  R.string.commons_core_currency_franc_singular,
                  R.string.commons_core_currency_franc_plural,
                  R.string.commons_core_decimal_currency_centavo_singular,
                  R.string.commons_core_decimal_currency_centavo_plural,
                  "Fbu", 2, 0, false),

    /**
     * The symbol "Br" is plain ASCII. The kapeyka decimal pair is used by no other entry.
     */
    RUBLE_BELARUS("BYN", "Rúblia",
                  R.string.commons_core_currency_ruble_singular,
                  R.string.commons_core_currency_ruble_plural,
                  R.string.commons_core_decimal_currency_kapeyka_singular,
                  R.string.commons_core_decimal_currency_kapeyka_plural,
                  "Br", 2, 0, false),

    FRANC_RUANDA("RWF", "Franco Ruandense",
                 R.string.commons_core_currency_franc_singular,
                 R.string.commons_core_currency_franc_plural,
                 R.string.commons_core_decimal_currency_centavo_singular,
                 R.string.commons_core_decimal_currency_centavo_plural,
                 "R₣", 2, 0, false),

    /**
     * The constant name contains a non-ASCII letter, which Java identifiers allow. name() returns
     * it with that letter, so any source file or stored value that refers to the constant by name
     * must keep an encoding that preserves it.
     */
    MANAT_AZERBAIJÃO("AZN", "Manat",
                     R.string.commons_core_currency_manat_singular,
                     R.string.commons_core_currency_manat_plural,
                     R.string.commons_core_decimal_currency_qepik_singular,
                     R.string.commons_core_decimal_currency_qepik_plural,
                     "₼", 2, 0, false),

    /**
     * This entry and POUND_JERSEY share the libra name pair, the penning decimal pair and "£".
     * Only id and description separate them.
     */
    POUND_ILHA_DE_MAN("IMP", "Libra da Ilha de Man",
                      R.string.commons_core_currency_libra_singular,
                      R.string.commons_core_currency_libra_plural,
                      R.string.commons_core_decimal_currency_penning_singular,
                      R.string.commons_core_decimal_currency_penning_plural,
                      "£", 2, 0, false),

    /**
     * This entry has 3 places and uses the rial name pair shared with DINAR_IRAN, which is keyed
     * apart from the riyal pair of RIYAL_CATARI.
     */
    RIYAL_OMANI("OMR", "Rial Omani",
                R.string.commons_core_currency_rial_singular,
                R.string.commons_core_currency_rial_plural,
                R.string.commons_core_decimal_currency_baisa_singular,
                R.string.commons_core_decimal_currency_baisa_plural,
                "ر.ع.", 3, 0, false),

    POUND_JERSEY("JEP", "Libra de Jersey",
                 R.string.commons_core_currency_libra_singular,
                 R.string.commons_core_currency_libra_plural,
                 R.string.commons_core_decimal_currency_penning_singular,
                 R.string.commons_core_decimal_currency_penning_plural,
                 "£", 2, 0, false),

    RUPEE_SRI_LANKA("LKR", "Rúpia do Sri Lanka",
                    R.string.commons_core_currency_rupee_singular,
                    R.string.commons_core_currency_rupee_plural,
                    R.string.commons_core_decimal_currency_centavo_singular,
                    R.string.commons_core_decimal_currency_centavo_plural,
                    "₨", 2, 0, false),

    /**
     * This entry uses the libra name pair with 0 places. Its decimal-part names come from the
     * piastre pair, which is keyed apart from the piastra pair.
     */
    LIRA_LIBANO("LBP", "Libra Libanesa",
                R.string.commons_core_currency_libra_singular,
                R.string.commons_core_currency_libra_plural,
                R.string.commons_core_decimal_currency_piastre_singular,
                R.string.commons_core_decimal_currency_piastre_plural,
                "ل.ل.", 0, 0, false),

    RUPEE_PAKISTAO("PKR", "Rúpia Paquistanesa",
                   R.string.commons_core_currency_rupee_singular,
                   R.string.commons_core_currency_rupee_plural,
                   R.string.commons_core_decimal_currency_paisa_singular,
                   R.string.commons_core_decimal_currency_paisa_plural,
                   "₨", 2, 0, false),

    /**
     * This entry uses the rupee name pair and the paisa decimal pair like RUPEE_PAKISTAO and
     * RUPEE_NEPAL, but has its own symbol "₹" rather than "₨".
     */
    RUPEE_INDIA("INR", "Rúpia Indiana",
                R.string.commons_core_currency_rupee_singular,
                R.string.commons_core_currency_rupee_plural,
                R.string.commons_core_decimal_currency_paisa_singular,
                R.string.commons_core_decimal_currency_paisa_plural,
                "₹", 2, 0, false),

    BIRR_ETIOPIA("ETB", "Birr",
                 R.string.commons_core_currency_birr_singular,
                 R.string.commons_core_currency_birr_plural,
                 R.string.commons_core_decimal_currency_santim_singular,
                 R.string.commons_core_decimal_currency_santim_plural,
                 "ብር", 2, 0, false),

    SHILLING_QUENIA("KES", "Shilling Queniano",
                    R.string.commons_core_currency_shilling_singular,
                    R.string.commons_core_currency_shilling_plural,
                    R.string.commons_core_decimal_currency_centavo_singular,
                    R.string.commons_core_decimal_currency_centavo_plural,
                    "Ksh", 2, 0, false),

    /**
     * This entry has 3 places and uses the dinar name pair and the fils decimal pair.
     */
    DINAR_IRAQUE("IQD", "Dinar Iraquiano",
                 R.string.commons_core_currency_dinar_singular,
                 R.string.commons_core_currency_dinar_plural,
                 R.string.commons_core_decimal_currency_fils_singular,
                 R.string.commons_core_decimal_currency_fils_plural,
                 "ع.د.", 3, 0, false),

    DENAR_MACEDONIA("MKD", "Dinar Macedônio",
                    R.string.commons_core_currency_dinar_singular,
                    R.string.commons_core_currency_dinar_plural,
                    R.string.commons_core_decimal_currency_dime_singular,
                    R.string.commons_core_decimal_currency_dime_plural,
                    "\u0434\u0435\u043d", 2, 0, false),

    FRANC_REPUBLICA_DEMOCRATICA_CONGO("CDF", "Franco Congolês",
                                      R.string.commons_core_currency_franc_singular,
                                      R.string.commons_core_currency_franc_plural,
                                      R.string.commons_core_decimal_currency_centavo_singular,
                                      R.string.commons_core_decimal_currency_centavo_plural,
                                      "Fc", 2, 0, false),

    LARI_GEORGIA("GEL", "Lari",
                 R.string.commons_core_currency_lari_singular,
                 R.string.commons_core_currency_lari_plural,
                 R.string.commons_core_decimal_currency_tetri_singular,
                 R.string.commons_core_decimal_currency_tetri_plural,
                 "₾", 2, 0, false),

    /**
     * This entry has 3 places, uses the dinar name pair and the fils decimal pair, and matches
     * DINAR_IRAQUE in all fields but id, description and symbol.
     */
    DINAR_BAHREIN("BHD", "Dinar do Bahrein",
                  R.string.commons_core_currency_dinar_singular,
                  R.string.commons_core_currency_dinar_plural,
                  R.string.commons_core_decimal_currency_fils_singular,
                  R.string.commons_core_decimal_currency_fils_plural,
                  "د.ب", 3, 0, false),

    KIP_LAOS("LAK", "Kip",
             R.string.commons_core_currency_kip_singular,
             R.string.commons_core_currency_kip_plural,
             R.string.commons_core_decimal_currency_att_singular,
             R.string.commons_core_decimal_currency_att_plural,
             "₭", 2, 0, false),

    NGULTRUM_BHUTAO("BTN", "Ngultrum",
                    R.string.commons_core_currency_ngultrum_singular,
                    R.string.commons_core_currency_ngultrum_plural,
                    R.string.commons_core_decimal_currency_chhertum_singular,
                    R.string.commons_core_decimal_currency_chhertum_plural,
                    "Nu.", 2, 0, false),

    /**
     * This entry is the only user of the generic peso name pair. The other peso entries each carry
     * their own country-specific pair.
     */
    PESO_FILIPINAS("PHP", "Peso Filipinense",
                   R.string.commons_core_currency_peso_singular,
                   R.string.commons_core_currency_peso_plural,
                   R.string.commons_core_decimal_currency_centavo_singular,
                   R.string.commons_core_decimal_currency_centavo_plural,
                   "₱", 2, 0, false),

    KYAT_MIANMAR("MMK", "Kyat",
                 R.string.commons_core_currency_kyat_singular,
                 R.string.commons_core_currency_kyat_plural,
                 R.string.commons_core_decimal_currency_pyat_singular,
                 R.string.commons_core_decimal_currency_pyat_plural,
                 "K", 2, 0, false),

    NAIRA_NIGERIA("NGN", "Naira",
                  R.string.commons_core_currency_naira_singular,
                  R.string.commons_core_currency_naira_plural,
                  R.string.commons_core_decimal_currency_kobo_singular,
                  R.string.commons_core_decimal_currency_kobo_plural,
                  "₦", 2, 0, false),

    FRANC_GUINE("GNF", "Franco Guineano",
                R.string.commons_core_currency_franc_singular,
                R.string.commons_core_currency_franc_plural,
                R.string.commons_core_decimal_currency_centavo_singular,
                R.string.commons_core_decimal_currency_centavo_plural,
                "Fg", 2, 0, false),

    /**
     * This entry uses the dinar name pair with 2 places and the centavo decimal pair, unlike the
     * 3-place dinar entries that use fils or milieme.
     */
    DINAR_ARGELIA("DZD", "Dinar Argelino",
                  R.string.commons_core_currency_dinar_singular,
                  R.string.commons_core_currency_dinar_plural,
                  R.string.commons_core_decimal_currency_centavo_singular,
                  R.string.commons_core_decimal_currency_centavo_plural,
                  "د.ج.", 2, 0, false),

    METICAL_MOZAMBIQUE("MZN", "Metical",
                       R.string.commons_core_currency_metical_singular,
                       R.string.commons_core_currency_metical_plural,
                       R.string.commons_core_decimal_currency_centavo_singular,
                       R.string.commons_core_decimal_currency_centavo_plural,
                       "MT", 2, 0, false),

    /**
     * This entry shares the riyal name pair with RIYAL_CATARI. Its decimal-part names come from a
     * halalah pair used only here.
     */
    RIYAL_ARABIA_SAUDITA("SAR", "Rial Saudita",
                         R.string.commons_core_currency_riyal_singular,
                         R.string.commons_core_currency_riyal_plural,
                         R.string.commons_core_decimal_currency_halalah_singular,
                         R.string.commons_core_decimal_currency_halalah_plural,
                         "ر.س", 2, 0, false),

    /**
     * This entry uses the pound name pair, shared only with LIBRA_GIBRALTAR and keyed apart from
     * the libra pair. Editing one pair does not update the other, even though all of these entries
     * show "£".
     */
    POUND_GUERNSEY("GGP", "Pound de Guernsey",
                   R.string.commons_core_currency_pound_singular,
                   R.string.commons_core_currency_pound_plural,
                   R.string.commons_core_decimal_currency_penning_singular,
                   R.string.commons_core_decimal_currency_penning_plural,
                   "£", 2, 0, false),

    /**
     * This entry uses the rupee name pair with the cent decimal pair, where the other rupee
     * entries use paisa or centavo.
     */
    RUPIA_MAURICIO("MUR", "Rúpia Mauriciana",
                   R.string.commons_core_currency_rupee_singular,
                   R.string.commons_core_currency_rupee_plural,
                   R.string.commons_core_decimal_currency_cent_singular,
                   R.string.commons_core_decimal_currency_cent_plural,
                   "₨", 2, 0, false),

    TENGE_CAZAQUISTAO("KZT", "Tenge",
                      R.string.commons_core_currency_tenge_singular,
                      R.string.commons_core_currency_tenge_plural,
                      R.string.commons_core_decimal_currency_tiyn_singular,
                      R.string.commons_core_decimal_currency_tiyn_plural,
                      "₸", 2, 0, false),

    DRAM_ARMENIA("AMD", "Dram",
                 R.string.commons_core_currency_dram_singular,
                 R.string.commons_core_currency_dram_plural,
                 R.string.commons_core_decimal_currency_luma_singular,
                 R.string.commons_core_decimal_currency_luma_plural,
                 "֏", 2, 0, false),

    /**
     * This entry has its own litas and centas pairs and 2 places. Nothing in the table marks an
     * entry as out of use, so get("LTL") resolves like any other id.
     */
    LITAS_LITUANIA("LTL", "Litas",
                   R.string.commons_core_currency_litas_singular,
                   R.string.commons_core_currency_litas_plural,
                   R.string.commons_core_decimal_currency_centas_singular,
                   R.string.commons_core_decimal_currency_centas_plural,
                   "Lt", 2, 0, false),

    /**
     * This entry has 0 places and the cent decimal pair. It shares the shilling name pair with
     * SHILLING_TANZANIA and SHILLING_QUENIA, which both have 2 places.
     */
    SHILLING_UGANDA("UGX", "Shilling Ugandense",
                    R.string.commons_core_currency_shilling_singular,
                    R.string.commons_core_currency_shilling_plural,
                    R.string.commons_core_decimal_currency_cent_singular,
                    R.string.commons_core_decimal_currency_cent_plural,
                    "USh", 0, 0, false),

    MARCA_BOSNIA("BAM", "Marco",
                 R.string.commons_core_currency_marco_singular,
                 R.string.commons_core_currency_marco_plural,
                 R.string.commons_core_decimal_currency_fening_singular,
                 R.string.commons_core_decimal_currency_fening_plural,
                 "KM", 2, 0, false),

    /**
     * The unit names come from the rial pair shared with RIYAL_OMANI. The decimal-part pair is the
     * separately keyed decimal dinar pair, not the dinar unit-name pair.
     */
    DINAR_IRAN("IRR", "Rial Iraniano",
               R.string.commons_core_currency_rial_singular,
               R.string.commons_core_currency_rial_plural,
               R.string.commons_core_decimal_currency_dinar_singular,
               R.string.commons_core_decimal_currency_dinar_plural,
               "﷼", 2, 0, false),

    SOM_QUIRGUIZISTAO("KGS", "Som",
                      R.string.commons_core_currency_som_singular,
                      R.string.commons_core_currency_som_plural,
                      R.string.commons_core_decimal_currency_tiyin_singular,
                      R.string.commons_core_decimal_currency_tiyin_plural,
                      "\u0441", 2, 0, false),

    TUGRIK_MONGOLIA("MNT", "Tugrik",
                    R.string.commons_core_currency_tugrik_singular,
                    R.string.commons_core_currency_tugrik_plural,
                    R.string.commons_core_decimal_currency_mongol_singular,
                    R.string.commons_core_decimal_currency_mongol_plural,
                    "₮", 2, 0, false),

    /**
     * This entry shares the pound name pair, the penning decimal pair and "£" with POUND_GUERNSEY.
     */
    LIBRA_GIBRALTAR("GIP", "Libra de Gibraltar",
                    R.string.commons_core_currency_pound_singular,
                    R.string.commons_core_currency_pound_plural,
                    R.string.commons_core_decimal_currency_penning_singular,
                    R.string.commons_core_decimal_currency_penning_plural,
                    "£", 2, 0, false),

    GOURDE_HAITI("HTG", "Gourde",
                 R.string.commons_core_currency_gourde_singular,
                 R.string.commons_core_currency_gourde_plural,
                 R.string.commons_core_decimal_currency_centavo_singular,
                 R.string.commons_core_decimal_currency_centavo_plural,
                 "G", 2, 0, false),

    /**
     * The symbol "$" is shared with the peso and dollar entries. The escudo name pair is used only
     * here.
     */
    ESCUDO_CABO_VERDE("CVE", "Escudo de Cabo Verde",
                      R.string.commons_core_currency_escudo_singular,
                      R.string.commons_core_currency_escudo_plural,
                      R.string.commons_core_decimal_currency_centavo_singular,
                      R.string.commons_core_decimal_currency_centavo_plural,
                      "$", 2, 0, false),

    RAND_AFRICA_SUL("ZAR", "Rand",
                    R.string.commons_core_currency_rand_singular,
                    R.string.commons_core_currency_rand_plural,
                    R.string.commons_core_decimal_currency_cent_singular,
                    R.string.commons_core_decimal_currency_cent_plural,
                    "R", 2, 0, false),

    /**
     * The symbol "US$" separates this entry from the many "$" entries. The decimal-part names come
     * from the centavo pair, not from the cent pair used by EURO.
     */
    DOLLAR("USD", "Dolar",
           R.string.commons_core_currency_dollar_singular,
           R.string.commons_core_currency_dollar_plural,
           R.string.commons_core_decimal_currency_centavo_singular,
           R.string.commons_core_decimal_currency_centavo_plural,
           "US$", 2, 0, false),

    /**
     * From here to DOLLAR_FIJI, each dollar entry has its own unit-name pair, but all of them
     * share the centavo decimal pair and 2 places, and most use "$". Changing the centavo strings
     * affects every one of them.
     */
    DOLAR_AUSTRALIANO("AUD", "Dólar Australiano",
                      R.string.commons_core_currency_australian_dollar_singular,
                      R.string.commons_core_currency_australian_dollar_plural,
                      R.string.commons_core_decimal_currency_centavo_singular,
                      R.string.commons_core_decimal_currency_centavo_plural,
                      "$", 2, 0, false),

    DOLAR_CANADENSE("CAD", "Dólar Canadense",
                    R.string.commons_core_currency_canadian_dollar_singular,
                    R.string.commons_core_currency_canadian_dollar_plural,
                    R.string.commons_core_decimal_currency_centavo_singular,
                    R.string.commons_core_decimal_currency_centavo_plural,
                    "$", 2, 0, false),

    DOLAR_CARIBENHO_ORIENTAL("XCD", "Dólar do Caribe Oriental",
                             R.string.commons_core_currency_grenadian_dollar_singular,
                             R.string.commons_core_currency_grenadian_dollar_plural,
                             R.string.commons_core_decimal_currency_centavo_singular,
                             R.string.commons_core_decimal_currency_centavo_plural,
                             "$", 2, 0, false),

    DOLAR_NEOZELANDES("NZD", "Dólar Neozelandês",
                      R.string.commons_core_currency_new_zealand_dollar_singular,
                      R.string.commons_core_currency_new_zealand_dollar_plural,
                      R.string.commons_core_decimal_currency_centavo_singular,
                      R.string.commons_core_decimal_currency_centavo_plural,
                      "$", 2, 0, false),

    DOLAR_JAMAICANO("JMD", "Dólar Jamaicano",
                    R.string.commons_core_currency_jamaican_dollar_singular,
                    R.string.commons_core_currency_jamaican_dollar_plural,
                    R.string.commons_core_decimal_currency_centavo_singular,
                    R.string.commons_core_decimal_currency_centavo_plural,
                    "$", 2, 0, false),

    DOLAR_CINGAPURA("SGD", "Dólar de Cingapura",
                    R.string.commons_core_currency_singapore_dollar_singular,
                    R.string.commons_core_currency_singapore_dollar_plural,
                    R.string.commons_core_decimal_currency_centavo_singular,
                    R.string.commons_core_decimal_currency_centavo_plural,
                    "$", 2, 0, false),

    DOLAR_BELIZE("BZD", "Dólar de Belize",
                 R.string.commons_core_currency_belize_dollar_singular,
                 R.string.commons_core_currency_belize_dollar_plural,
                 R.string.commons_core_decimal_currency_centavo_singular,
                 R.string.commons_core_decimal_currency_centavo_plural,
                 "$", 2, 0, false),

    DOLLAR_BAHAMAS("BSD", "Dólar das Bahamas",
                   R.string.commons_core_currency_bahamas_dollar_singular,
                   R.string.commons_core_currency_bahamas_dollar_plural,
                   R.string.commons_core_decimal_currency_centavo_singular,
                   R.string.commons_core_decimal_currency_centavo_plural,
                   "$", 2, 0, false),

    DOLLAR_LIBERIA("LRD", "Dólar da Libéria",
                   R.string.commons_core_currency_liberian_dollar_singular,
                   R.string.commons_core_currency_liberian_dollar_plural,
                   R.string.commons_core_decimal_currency_centavo_singular,
                   R.string.commons_core_decimal_currency_centavo_plural,
                   "$", 2, 0, false),

    DOLLAR_GUYANA("GYD", "Dólar Guyanense",
                  R.string.commons_core_currency_guyanese_dollar_singular,
                  R.string.commons_core_currency_guyanese_dollar_plural,
                  R.string.commons_core_decimal_currency_centavo_singular,
                  R.string.commons_core_decimal_currency_centavo_plural,
                  "$", 2, 0, false),

    /**
     * The symbol "NT$" is one of the few dollar symbols with a prefix. DOLLAR_HONG_KONG uses "HK$"
     * in the same way.
     */
    DOLLAR_TAIWAN("TWD", "Dólar Novo Taiwanês",
                  R.string.commons_core_currency_taiwanese_dollar_singular,
                  R.string.commons_core_currency_taiwanese_dollar_plural,
                  R.string.commons_core_decimal_currency_centavo_singular,
                  R.string.commons_core_decimal_currency_centavo_plural,
                  "NT$", 2, 0, false),

    DOLLAR_SURINAME("SRD", "Dólar Surinamês",
                    R.string.commons_core_currency_suriname_dollar_singular,
                    R.string.commons_core_currency_suriname_dollar_plural,
                    R.string.commons_core_decimal_currency_centavo_singular,
                    R.string.commons_core_decimal_currency_centavo_plural,
                    "$", 2, 0, false),

    DOLLAR_BRUNEI("BND", "Dólar Bruneano",
                  R.string.commons_core_currency_brunei_dollar_singular,
                  R.string.commons_core_currency_brunei_dollar_plural,
                  R.string.commons_core_decimal_currency_centavo_singular,
                  R.string.commons_core_decimal_currency_centavo_plural,
                  "$", 2, 0, false),

    DOLLAR_TRINIDAD("TTD", "Dólar de Trinidad e Tobago",
                    R.string.commons_core_currency_trinidad_dollar_singular,
                    R.string.commons_core_currency_trinidad_dollar_plural,
                    R.string.commons_core_decimal_currency_centavo_singular,
                    R.string.commons_core_decimal_currency_centavo_plural,
                    "$", 2, 0, false),

    DOLLAR_NAMIBIA("NAD", "Dólar Namibiano",
                   R.string.commons_core_currency_namibian_dollar_singular,
                   R.string.commons_core_currency_namibian_dollar_plural,
                   R.string.commons_core_decimal_currency_centavo_singular,
                   R.string.commons_core_decimal_currency_centavo_plural,
                   "$", 2, 0, false),

    DOLLAR_ILHAS_CAYMAN("KYD", "Dólar das Ilhas Cayman",
                        R.string.commons_core_currency_cayman_dollar_singular,
                        R.string.commons_core_currency_cayman_dollar_plural,
                        R.string.commons_core_decimal_currency_centavo_singular,
                        R.string.commons_core_decimal_currency_centavo_plural,
                        "$", 2, 0, false),

    /**
     * The symbol "HK$" separates this entry from the plain "$" entries, though a substring search
     * for "$" still matches it.
     */
    DOLLAR_HONG_KONG("HKD", "Dólar de Hong Kong",
                     R.string.commons_core_currency_hong_kong_dollar_singular,
                     R.string.commons_core_currency_hong_kong_dollar_plural,
                     R.string.commons_core_decimal_currency_centavo_singular,
                     R.string.commons_core_decimal_currency_centavo_plural,
                     "HK$", 2, 0, false),

    DOLLAR_BARBADENSE("BBD", "Dólar Barbadense",
                      R.string.commons_core_currency_barbadian_dollar_singular,
                      R.string.commons_core_currency_barbadian_dollar_plural,
                      R.string.commons_core_decimal_currency_centavo_singular,
                      R.string.commons_core_decimal_currency_centavo_plural,
                      "$", 2, 0, false),

    DOLLAR_BERMUDAS("BMD", "Dólar Bermudense",
                    R.string.commons_core_currency_bermudian_dollar_singular,
                    R.string.commons_core_currency_bermudian_dollar_plural,
                    R.string.commons_core_decimal_currency_centavo_singular,
                    R.string.commons_core_decimal_currency_centavo_plural,
                    "$", 2, 0, false),

    /**
     * This is the last non-crypto entry. Everything after it passes true for the crypto flag and a
     * drawable for the icon.
     */
    DOLLAR_FIJI("FJD", "Dólar Fijiano",
                R.string.commons_core_currency_fijian_dollar_singular,
                R.string.commons_core_currency_fijian_dollar_plural,
                R.string.commons_core_decimal_currency_centavo_singular,
                R.string.commons_core_decimal_currency_centavo_plural,
                "$", 2, 0, false),

    /**
     * In each crypto entry, three name slots point at the shared commons_core_empty_string
     * resource and only the decimal-part plural slot carries a coin-specific resource. The symbol
     * equals the id, there are 8 places (10^8 = 100,000,000 smallest steps per unit as a scale)
     * and the icon is a real drawable id.
     */
    BITCOIN("BTC", "", R.string.commons_core_empty_string,
            R.string.commons_core_empty_string,
            R.string.commons_core_empty_string,
            R.string.commons_core_decimal_currency_bitcoin,
            "BTC", 8, R.drawable.commons_core_currency_btc, true),

    /**
     * This entry has the same layout as BITCOIN: the shared empty_string resource in three name
     * slots, a coin-specific decimal plural resource, 8 places and its own drawable.
     */
    ETHEREUM("ETH", "", R.string.commons_core_empty_string,
             R.string.commons_core_empty_string,
             R.string.commons_core_empty_string,
             R.string.commons_core_decimal_currency_eth,
            "ETH", 8, R.drawable.commons_core_currency_eth, true),

    /**
     * This entry also follows the crypto layout: symbol equal to id, 8 places, a drawable icon and
     * the crypto flag true.
     */
    MERCADO_COIN("MCN", "", R.string.commons_core_empty_string,
                 R.string.commons_core_empty_string,
                 R.string.commons_core_empty_string,
                 R.string.commons_core_decimal_currency_meli,
                "MCN", 8, R.drawable.commons_core_currency_meli, true),

    /**
     * The id "USDP" has four characters, so ids in this table are not all three letters long. The
     * semicolon after this constant ends the list, and the fields and methods follow.
     */
    STABLE_COIN("USDP", "", R.string.commons_core_empty_string,
            R.string.commons_core_empty_string,
            R.string.commons_core_empty_string,
            R.string.commons_core_decimal_currency_usdp,
                "USDP", 8, R.drawable.commons_core_currency_usdp, true);

    /**
     * This is the lookup key for get, which compares it with String.equals, so matching is exact
     * and case-sensitive. It is unique across all entries, which makes it the only field that
     * identifies a constant.
     */
    private final String id;
    /**
     * This is a literal string, not a resource id, so it is not localized. It repeats across
     * entries (for example "Dirham", "Florim", "Leu", "Franco CFA") and is empty for CUBAN and the
     * crypto entries.
     */
    private final String description;
    /**
     * This is an R.string id for the unit name in singular. Many entries share the same id, so the
     * text it resolves to is not specific to one currency.
     */
    private final int singularDescription;
    /**
     * This is the R.string id for the unit name in plural. Nothing in this enum chooses between
     * singular and plural; that choice is left to the caller.
     */
    private final int pluralDescription;
    /**
     * This is the R.string id for the decimal-part name in singular. For crypto entries it is the
     * shared empty_string resource.
     */
    private final int decimalSingularDescription;
    /**
     * This is the R.string id for the decimal-part name in plural. In crypto entries it is the
     * only name slot that carries a coin-specific resource.
     */
    private final int decimalPluralDescription;
    /**
     * This is the display symbol, stored as given. It is not unique ("$", "£", "kr", "¥", "₨" and
     * others repeat), so it cannot be used to look up a constant.
     */
    private final String symbol;
    /**
     * This is the place count, stored as given and never checked. Values in this table are 0, 2, 3
     * and 8. Used as a scale, 2 gives 10^2 = 100 steps per whole unit.
     */
    private final int decimalPlaces;
    /**
     * This is an R.drawable id for the crypto entries and 0 for every other entry, so a check for
     * 0 separates entries that have an icon from those that do not.
     */
    private final int icon;
    /**
     * This is true only for the last four constants. In this table it coincides with a nonzero
     * icon and 8 places, but the constructor keeps the three fields independent, so a new entry
     * has to set them consistently itself.
     */
    private final boolean isCrypto;

    /**
     * Enum constructors are implicitly private. This one runs once per constant, in declaration
     * order, while the class initializes. It performs no validation, so a null string or a
     * negative place count would be stored unchanged.
     */
    Currency(final String id,
             final String description,
             final int singularDescription,
             final int pluralDescription,
             final int decimalSingularDescription,
             final int decimalPluralDescription,
             final String symbol,
             final int decimalPlaces,
             final int icon,
             final boolean isCrypto) {
        // These are straight copies into final fields. Each value stays fixed for the life of the
        // process.
        this.id = id;
        this.description = description;
        this.singularDescription = singularDescription;
        this.pluralDescription = pluralDescription;
        this.decimalSingularDescription = decimalSingularDescription;
        this.decimalPluralDescription = decimalPluralDescription;
        this.symbol = symbol;
        this.decimalPlaces = decimalPlaces;
        this.icon = icon;
        this.isCrypto = isCrypto;
    }

    /**
     * Scans the constants in declaration order and returns the first whose id equals the argument.
     * Because ids are unique, that first match is the only one. values() returns a fresh array
     * copy on each call and the scan is linear, so a late entry such as STABLE_COIN is compared
     * against every earlier id first. For example, get("BRL") returns REAL on the first
     * comparison, while get("brl") returns null because the match is case-sensitive.
     */
    public static Currency get(String id) {
        for (Currency currency : Currency.values()) {
            // equals is called on the stored id, not on the argument. A null argument therefore
            // fails each comparison instead of throwing NullPointerException.
            if (currency.id.equals(id)) {
                return currency;
            }
        }
        // This is reached for null, empty or unlisted ids. Unlike valueOf, which throws
        // IllegalArgumentException on an unknown name, this method reports absence with null, so
        // callers must check the result.
        return null;
    }

    /**
     * Returns the stored count unchanged. For example, IENE gives 0, REAL gives 2, DINAR_KUWAIT
     * gives 3 and BITCOIN gives 8.
     */
    public int getDecimalPlaces() {
        return decimalPlaces;
    }

    /**
     * Returns a resource id, not text; the caller resolves it through Android resources. For
     * crypto entries this is the one name slot not set to the empty_string resource.
     */
    public int getDecimalPluralDescription() {
        return decimalPluralDescription;
    }

    /**
     * Returns a resource id. For the crypto entries it points at the shared empty_string resource.
     */
    public int getDecimalSingularDescription() {
        return decimalSingularDescription;
    }

    /**
     * Returns the literal passed to the constructor, unchanged and not localized.
     */
    public String getDescription() {
        return description;
    }

    /**
     * Returns a drawable resource id for the crypto entries and 0 for all others.
     */
    public int getIcon() {
        return icon;
    }

    /**
     * Returns the key that get accepts. Since ids are unique, get(c.getId()) returns c for every
     * constant c.
     */
    public String getId() {
        return id;
    }

    /**
     * Returns a resource id that many entries share (for example the coroa or dinar pair), so the
     * resolved text may not name one country's currency.
     */
    public int getPluralDescription() {
        return pluralDescription;
    }

    /**
     * Returns the singular counterpart of getPluralDescription. Entries that share a plural id
     * also share this one.
     */
    public int getSingularDescription() {
        return singularDescription;
    }

    /**
     * Returns the stored symbol, which may be several characters long or non-ASCII, and which may
     * be shared with other entries.
     */
    public String getSymbol() {
        return symbol;
    }

    /**
     * Returns true only for BITCOIN, ETHEREUM, MERCADO_COIN and STABLE_COIN.
     */
    public boolean isCrypto() {
        return isCrypto;
    }
}
