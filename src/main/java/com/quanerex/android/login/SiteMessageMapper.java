/*
 * Chooses a site message string from a site code and the app's platform. getSiteMessage reduces
 * the platform to a payments flag and parses the site text. getSiteMessageRes then looks the site
 * up in one of two parallel tables of string resources, one for payments platforms and one for the
 * rest. Both tables cover the same eighteen site codes and fall back to their MLA entry for any
 * other code.
 */
package com.quanerex.android.login;

import android.content.Context;

import com.quanerex.android.commons.core.model.SiteId;

public final class SiteMessageMapper {
    public final int getSiteMessageRes(boolean payments, SiteId siteId) {
        int messageRes;
        // The flag picks the table, and within it each listed site maps to its own resource:
        // payments with MLB gives paymentsSiteMessageMlb, and non-payments with MLB gives
        // siteMessageMlb.
        if (payments) {
            // Switching on a null enum throws NullPointerException, so siteId must be non-null.
            switch (siteId) {
                case MLA:
                    messageRes = LoginStrings.paymentsSiteMessageMla;
                    break;
                case MBO:
                    messageRes = LoginStrings.paymentsSiteMessageMbo;
                    break;
                case MLB:
                    messageRes = LoginStrings.paymentsSiteMessageMlb;
                    break;
                case MLC:
                    messageRes = LoginStrings.paymentsSiteMessageMlc;
                    break;
                case MCO:
                    messageRes = LoginStrings.paymentsSiteMessageMco;
                    break;
                case MCR:
                    messageRes = LoginStrings.paymentsSiteMessageMcr;
                    break;
                case MRD:
                    messageRes = LoginStrings.paymentsSiteMessageMrd;
                    break;
                case MEC:
                    messageRes = LoginStrings.paymentsSiteMessageMec;
                    break;
                case MGT:
                    messageRes = LoginStrings.paymentsSiteMessageMgt;
                    break;
                case MHN:
                    messageRes = LoginStrings.paymentsSiteMessageMhn;
                    break;
                case MLM:
                    messageRes = LoginStrings.paymentsSiteMessageMlm;
                    break;
                case MNI:
                    messageRes = LoginStrings.paymentsSiteMessageMni;
                    break;
                case MPA:
                    messageRes = LoginStrings.paymentsSiteMessageMpa;
                    break;
                case MPE:
                    messageRes = LoginStrings.paymentsSiteMessageMpe;
                    break;
                case MPY:
                    messageRes = LoginStrings.paymentsSiteMessageMpy;
                    break;
                case MSV:
                    messageRes = LoginStrings.paymentsSiteMessageMsv;
                    break;
                case MLU:
                    messageRes = LoginStrings.paymentsSiteMessageMlu;
                    break;
                case MLV:
                    messageRes = LoginStrings.paymentsSiteMessageMlv;
                    break;
                // Any site code not listed above uses this table's MLA message.
                default:
                    messageRes = LoginStrings.paymentsSiteMessageMla;
                    break;
            }
        } else {
            switch (siteId) {
                case MLA:
                    messageRes = LoginStrings.siteMessageMla;
                    break;
                case MBO:
                    messageRes = LoginStrings.siteMessageMbo;
                    break;
                case MLB:
                    messageRes = LoginStrings.siteMessageMlb;
                    break;
                case MLC:
                    messageRes = LoginStrings.siteMessageMlc;
                    break;
                case MCO:
                    messageRes = LoginStrings.siteMessageMco;
                    break;
                case MCR:
                    messageRes = LoginStrings.siteMessageMcr;
                    break;
                case MRD:
                    messageRes = LoginStrings.siteMessageMrd;
                    break;
                case MEC:
                    messageRes = LoginStrings.siteMessageMec;
                    break;
                case MGT:
                    messageRes = LoginStrings.siteMessageMgt;
                    break;
                case MHN:
                    messageRes = LoginStrings.siteMessageMhn;
                    break;
                case MLM:
                    messageRes = LoginStrings.siteMessageMlm;
                    break;
                case MNI:
                    messageRes = LoginStrings.siteMessageMni;
                    break;
                case MPA:
                    messageRes = LoginStrings.siteMessageMpa;
                    break;
                case MPE:
                    messageRes = LoginStrings.siteMessageMpe;
                    break;
                case MPY:
                    messageRes = LoginStrings.siteMessageMpy;
                    break;
                case MSV:
                    messageRes = LoginStrings.siteMessageMsv;
                    break;
                case MLU:
                    messageRes = LoginStrings.siteMessageMlu;
                    break;
                case MLV:
                    messageRes = LoginStrings.siteMessageMlv;
                    break;
                // Same fallback for the non-payments table, so both tables give a message for
                // every non-null SiteId.
                default:
                    messageRes = LoginStrings.siteMessageMla;
                    break;
            }
        }
        return messageRes;
    }

    public String getSiteMessage(Context context, String siteIdText, Platform platform) {
        String platformId;
        // Whatever this returns reaches the switch in getSiteMessageRes, which needs a non-null
        // value.
        SiteId siteId = SiteId.valueOfCheckingNullability(siteIdText);
        // Only the two platforms in the first case group count as payments, and every other
        // platform takes the default branch; a null platform throws NullPointerException here.
        switch (platform) {
            case MERCADO_PAGO_SMART_POS:
            case MERCADO_PAGO:
                platformId = Platform.MERCADO_PAGO.id;
                break;
            default:
                platformId = Platform.MERCADO_LIBRE.id;
                break;
        }
        // The chosen id is compared back to the payments id to form the flag, so the flag is true
        // exactly for the first case group; a first-group platform with the site text for MCO
        // yields the string for paymentsSiteMessageMco.
        return context.getString(getSiteMessageRes(platformId.equals(Platform.MERCADO_PAGO.id), siteId));
    }
}
