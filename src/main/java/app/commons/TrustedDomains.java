/*
 * Decides whether a URL string's host is one of a fixed list of domains or a subdomain of one. The
 * string must first match the platform web-URL pattern. Its parsed host must then match the
 * domain-name pattern before the suffix check runs.
 */
package app.commons;

import android.net.Uri;
import android.util.Patterns;

import java.util.Arrays;
import java.util.List;

public abstract class TrustedDomains {

    /**
     * Fixed-size list from Arrays.asList: entries can be replaced but not added or removed.
     */
    public static final List TRUSTED_DOMAINS = Arrays.asList("alphamart.example", "betamart.example", "alphamart-ar.example", "betamart-br.example", "alphamart-mx.example", "alphamart-pe.example", "alphamart-cr.example", "alphamart-pa.example", "alphamart-cl.example", "alphamart-uy.example", "alphamart-co.example", "alphamart-ve.example", "alphamart-ec.example", "alphamart-do.example", "alphamart-gt.example", "alphamart-bo.example", "alphamart-hn.example", "alphamart-ni.example", "alphamart-sv.example", "alphamart-py.example", "gammastores-ar.example", "gammastores-br.example", "gammastores-mx.example", "gammastores-cl.example", "gammastores-co.example", "gammastores-ve.example", "deltapay.example", "deltapay-ar.example", "deltapay-br.example", "deltapay-co.example", "deltapay-cl.example", "deltapay-mx.example", "deltapay-pe.example", "deltapay-uy.example", "deltapay-ve.example", "epsilonautos-mx.example", "zetacars.example", "zetacars-ve.example", "zetacars-co.example", "etahomes.example", "etahomes-ve.example", "etahomes-co.example", "thetabikes.example", "thetabikes-ve.example", "thetabikes-co.example", "iotaboats.example", "iotaboats-ve.example", "iotaboats-co.example", "kappaproperty.example", "lambdaestates.example", "murealty.example", "nuadmin.example", "safe.xicdn.example", "xicdn.example");

    public static boolean isTrustedUrl(String url) {
        return isUrlInDomains(url, TRUSTED_DOMAINS);
    }

    public static boolean isUrlInDomains(String url, Iterable domains) {
        String host;
        // Rejects strings that are not URL-shaped before parsing; a null url throws here.
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            return false;
        }
        try {
            // A parse failure counts as no match rather than propagating.
            host = Uri.parse(url).getHost();
        } catch (RuntimeException unused) {
            return false;
        }
        // A URL whose parsed host is null yields false.
        if (host != null && Patterns.DOMAIN_NAME.matcher(host).matches()) {
            // Elements of domains are cast to String, so a non-String element throws
            // ClassCastException.
            for (String domain : (Iterable<String>) domains) {
                // Matching is case-sensitive. Requiring the leading dot means
                // shop.alphamart.example matches alphamart.example but xalphamart.example does
                // not.
                if (domain.equals(host) || host.endsWith("." + domain)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
}
