/*
 * Pairs a site id with a regex that checks that site's legal identifier format.
 */
package com.quanerex.android.login.legalidentification.domain

import kotlin.text.Regex

enum class LegalIdentifiersBySite(
    val siteId: String,
    val regex: Regex
) {

    /**
     * Requires 7 or 8 digits in total, with dots, commas or spaces allowed between them;
     * 12.345.678 has 8 digits and matches.
     */
    DNI(
        siteId = "mla",
        regex = "^(?=(?:[^0-9]*[0-9]){7,8}[^0-9]*\$)[0-9., ]+\$".toRegex()
    ),
    /**
     * Accepts 123.456.789-01, 123456789-01 or 11 plain digits.
     */
    CPF(
        siteId = "mlb",
        regex = "^(\\b\\d{3}[.]\\d{3}[.]\\d{3}[-]\\d{2}\\b)|(\\b\\d{9}[-]\\d{2}\\b)|(\\b\\d{11}\\b)\$".toRegex()
    ),
    ;
}
