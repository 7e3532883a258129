/*
 * Known error codes, each pairing a number with a team prefix; numbers repeat across teams.
 */
package com.quanerex.android.errorhandler.v2.configure

enum class TeamsErrorCodes(val errorCode: Int, val teamCode: String) {
    // LGN
    LGN47(47, "LGN"),
    LGN48(48, "LGN"),
    LGN53(53, "LGN"),
    // DAT
    DAT18(18, "DAT"),
    DAT48(48, "DAT");

    companion object {

        /**
         * Matches the constant name, such as "LGN47", not errorCode.
         */
        fun isKnownCode(code: String): Boolean {
            return TeamsErrorCodes.values()
                .any { teamCodeEnum: TeamsErrorCodes? -> teamCodeEnum?.name == code }
        }

        /**
         * ("DAT", 18) gives "DAT18"; (null, null) gives "Unknown TeamNo Number".
         */
        fun buildTeamLabel(teamCode: String?, no: Int?): String =
            "${teamCode ?: "Unknown Team"}${no?.toString() ?: "No Number"}"
    }
}
