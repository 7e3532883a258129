package com.quanerex.android.login;

import android.content.Context;

import com.quanerex.android.commons.core.model.SiteId;

public final class SiteMessageMapper {
    /**
     * The flag selects the payments string set; any site not listed falls back to the MLA string
     * of that set.
     */
    public final int getSiteMessageRes(boolean z, SiteId siteId) {
        int i;
        if (z) {
            switch (siteId) {
                case MLA:
                    i = LoginStrings.paymentsSiteMessageMla;
                    break;
                case MBO:
                    i = LoginStrings.paymentsSiteMessageMbo;
                    break;
                case MLB:
                    i = LoginStrings.paymentsSiteMessageMlb;
                    break;
                case MLC:
                    i = LoginStrings.paymentsSiteMessageMlc;
                    break;
                case MCO:
                    i = LoginStrings.paymentsSiteMessageMco;
                    break;
                case MCR:
                    i = LoginStrings.paymentsSiteMessageMcr;
                    break;
                case MRD:
                    i = LoginStrings.paymentsSiteMessageMrd;
                    break;
                case MEC:
                    i = LoginStrings.paymentsSiteMessageMec;
                    break;
                case MGT:
                    i = LoginStrings.paymentsSiteMessageMgt;
                    break;
                case MHN:
                    i = LoginStrings.paymentsSiteMessageMhn;
                    break;
                case MLM:
                    i = LoginStrings.paymentsSiteMessageMlm;
                    break;
                case MNI:
                    i = LoginStrings.paymentsSiteMessageMni;
                    break;
                case MPA:
                    i = LoginStrings.paymentsSiteMessageMpa;
                    break;
                case MPE:
                    i = LoginStrings.paymentsSiteMessageMpe;
                    break;
                case MPY:
                    i = LoginStrings.paymentsSiteMessageMpy;
                    break;
                case MSV:
                    i = LoginStrings.paymentsSiteMessageMsv;
                    break;
                case MLU:
                    i = LoginStrings.paymentsSiteMessageMlu;
                    break;
                case MLV:
                    i = LoginStrings.paymentsSiteMessageMlv;
                    break;
                default:
                    i = LoginStrings.paymentsSiteMessageMla;
                    break;
            }
        } else {
            switch (siteId) {
                case MLA:
                    i = LoginStrings.siteMessageMla;
                    break;
                case MBO:
                    i = LoginStrings.siteMessageMbo;
                    break;
                case MLB:
                    i = LoginStrings.siteMessageMlb;
                    break;
                case MLC:
                    i = LoginStrings.siteMessageMlc;
                    break;
                case MCO:
                    i = LoginStrings.siteMessageMco;
                    break;
                case MCR:
                    i = LoginStrings.siteMessageMcr;
                    break;
                case MRD:
                    i = LoginStrings.siteMessageMrd;
                    break;
                case MEC:
                    i = LoginStrings.siteMessageMec;
                    break;
                case MGT:
                    i = LoginStrings.siteMessageMgt;
                    break;
                case MHN:
                    i = LoginStrings.siteMessageMhn;
                    break;
                case MLM:
                    i = LoginStrings.siteMessageMlm;
                    break;
                case MNI:
                    i = LoginStrings.siteMessageMni;
                    break;
                case MPA:
                    i = LoginStrings.siteMessageMpa;
                    break;
                case MPE:
                    i = LoginStrings.siteMessageMpe;
                    break;
                case MPY:
                    i = LoginStrings.siteMessageMpy;
                    break;
                case MSV:
                    i = LoginStrings.siteMessageMsv;
                    break;
                case MLU:
                    i = LoginStrings.siteMessageMlu;
                    break;
                case MLV:
                    i = LoginStrings.siteMessageMlv;
                    break;
                default:
                    i = LoginStrings.siteMessageMla;
                    break;
            }
        }
        return i;
    }

    /**
     * Both Mercado Pago platforms use the payments messages; every other platform uses the
     * standard set.
     */
    public String getSiteMessage(Context context, String str, Platform platform) {
        String str2;
        // The site id is parsed from the given string by SiteId before lookup.
        SiteId valueOfCheckingNullability = SiteId.valueOfCheckingNullability(str);
        switch (platform) {
            case MERCADO_PAGO_SMART_POS:
            case MERCADO_PAGO:
                str2 = Platform.MERCADO_PAGO.id;
                break;
            default:
                str2 = Platform.MERCADO_LIBRE.id;
                break;
        }
        return context.getString(getSiteMessageRes(str2.equals(Platform.MERCADO_PAGO.id), valueOfCheckingNullability));
    }
}
