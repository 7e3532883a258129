/*
 * Maps text codes to enum values: a currency code to AndesMoneyAmountCurrency and a size name to
 * AndesNorriLia. Both methods switch on the string's hash and then confirm with equals, so a match
 * must be exact and case-sensitive. Null, empty or unknown input never throws and falls back to a
 * fixed default.
 */
package app.ui.money2;

import com.quanerex.android.jaltebex.moneyamount.currency.AndesMoneyAmountCurrency;
import com.quanerex.android.jaltebex.moneyamount.size.AndesNorriLia;

public abstract class MoneyAmountMapper {

  /**
   * Returns the currency whose code equals the argument exactly. Null, empty, lowercase input such
   * as "usd", or an unlisted code all yield ARS.
   */
  public static final AndesMoneyAmountCurrency toCurrency(String argument) {
    if (argument != null && argument.length() != 0) {
      if (argument != null) {
        // Each case label is the String.hashCode of the code compared under it, and equals then
        // rules out other strings that share that hash. For "ARS" the hash is 65*31*31 + 82*31 +
        // 83 = 65090.
        switch (argument.hashCode()) {
          case 65090:
            if (argument.equals("ARS")) {
              return AndesMoneyAmountCurrency.ARS;
            }
            break;
          case 65941:
            if (argument.equals("BOB")) {
              return AndesMoneyAmountCurrency.BOB;
            }
            break;
          case 66044:
            if (argument.equals("BRL")) {
              return AndesMoneyAmountCurrency.BRL;
            }
            break;
          case 66813:
            if (argument.equals("CLF")) {
              return AndesMoneyAmountCurrency.CLF;
            }
            break;
          case 66823:
            if (argument.equals("CLP")) {
              return AndesMoneyAmountCurrency.CLP;
            }
            break;
          case 66916:
            if (argument.equals("COP")) {
              return AndesMoneyAmountCurrency.COP;
            }
            break;
          case 66996:
            if (argument.equals("CRC")) {
              return AndesMoneyAmountCurrency.CRC;
            }
            break;
          case 67089:
            if (argument.equals("CUC")) {
              return AndesMoneyAmountCurrency.CUC;
            }
            break;
          case 67877:
            if (argument.equals("DOP")) {
              return AndesMoneyAmountCurrency.DOP;
            }
            break;
          case 69026:
            if (argument.equals("EUR")) {
              return AndesMoneyAmountCurrency.EUR;
            }
            break;
          case 70916:
            if (argument.equals("GTQ")) {
              return AndesMoneyAmountCurrency.GTQ;
            }
            break;
          case 71686:
            if (argument.equals("HNL")) {
              return AndesMoneyAmountCurrency.HNL;
            }
            break;
          case 76803:
            if (argument.equals("MXN")) {
              return AndesMoneyAmountCurrency.MXN;
            }
            break;
          case 77300:
            if (argument.equals("NIO")) {
              return AndesMoneyAmountCurrency.NIO;
            }
            break;
          case 78961:
            if (argument.equals("PAB")) {
              return AndesMoneyAmountCurrency.PAB;
            }
            break;
          case 79097:
            if (argument.equals("PEN")) {
              return AndesMoneyAmountCurrency.PEN;
            }
            break;
          case 79710:
            if (argument.equals("PYG")) {
              return AndesMoneyAmountCurrency.PYG;
            }
            break;
          case 84326:
            if (argument.equals("USD")) {
              return AndesMoneyAmountCurrency.USD;
            }
            break;
          case 84529:
            if (argument.equals("UYU")) {
              return AndesMoneyAmountCurrency.UYU;
            }
            break;
          case 84855:
            if (argument.equals("VEF")) {
              return AndesMoneyAmountCurrency.VEF;
            }
            break;
          // The last case has no break because a mismatch here leaves the switch anyway and
          // reaches the ARS fallback.
          case 84868:
            if (argument.equals("VES")) {
              return AndesMoneyAmountCurrency.VES;
            }
        }
      }
    }

    // Reached when nothing matched, so ARS serves both as the fallback and as the real result for
    // "ARS".
    return AndesMoneyAmountCurrency.ARS;
  }

  /**
   * Returns the AndesNorriLia constant for an exact size name, from XXXSMALL up to XXLARGE.
   * XXXSMALL and XXSMALL both give SIZE_12, and null, empty or unknown names also get SIZE_12.
   */
  public static final AndesNorriLia toSize(String argument) {
    if (argument != null && argument.length() != 0) {
      if (argument != null) {
        switch (argument.hashCode()) {
          // Some labels are negative, as for "MEDIUM", because String.hashCode wraps around int
          // overflow; the labels are those raw values.
          case -2024701067:
            if (argument.equals("MEDIUM")) {
              return AndesNorriLia.SIZE_18;
            }
            break;
          case -1703396925:
            if (argument.equals("XLARGE")) {
              return AndesNorriLia.SIZE_24;
            }
            break;
          case -1696590961:
            if (argument.equals("XSMALL")) {
              return AndesNorriLia.SIZE_14;
            }
            break;
          case -912484325:
            if (argument.equals("XXLARGE")) {
              return AndesNorriLia.SIZE_32;
            }
            break;
          case -905678361:
            if (argument.equals("XXSMALL")) {
              return AndesNorriLia.SIZE_12;
            }
            break;
          case 72205083:
            if (argument.equals("LARGE")) {
              return AndesNorriLia.SIZE_20;
            }
            break;
          case 79011047:
            if (argument.equals("SMALL")) {
              return AndesNorriLia.SIZE_16;
            }
            break;
          case 2137775759:
            if (argument.equals("XXXSMALL")) {
              return AndesNorriLia.SIZE_12;
            }
        }
      }
    }

    // The fallback equals the XXSMALL and XXXSMALL result, so callers cannot tell an unrecognized
    // name from those sizes.
    return AndesNorriLia.SIZE_12;
  }
}
